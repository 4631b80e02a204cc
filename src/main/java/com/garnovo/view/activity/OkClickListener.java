package com.garnovo.view.activity;

import android.app.Activity;
import android.content.DialogInterface;

/** The camera error dialog's button: leaves the scan screen. */
final class OkClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    OkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
