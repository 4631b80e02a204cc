package com.lanvenix.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows one alert at a time for a screen: a new alert replaces the one showing.
 */
public class DialogHelper {
    private final Context context;
    private AlertDialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * An alert with an optional title, the message and an OK button.
     */
    public void showAlert(CharSequence title, CharSequence message, DialogInterface.OnClickListener okListener) {
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
