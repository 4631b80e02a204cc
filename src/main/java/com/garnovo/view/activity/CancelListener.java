package com.garnovo.view.activity;

import android.app.Activity;
import android.content.DialogInterface;

/** Cancelling the camera error dialog leaves the scan screen. */
final class CancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
