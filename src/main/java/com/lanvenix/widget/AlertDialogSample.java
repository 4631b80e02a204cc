package com.lanvenix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message dialog with up to two buttons, built step by step and shown by show().
 */
public final class AlertDialogSample {
    private final AlertDialog.Builder builder;

    public AlertDialogSample(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogSample setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogSample setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogSample setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogSample setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
