package com.garnovo.view.activity;

import android.app.Activity;
import android.view.View;

/** The back arrow: leaves the scan screen. */
final class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
