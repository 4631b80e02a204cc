package com.lanvenix.widget.dialog;

import android.content.DialogInterface;

/**
 * Builds and shows a progress dialog step by step; every with* call returns the builder.
 */
public interface ProgressDialogBuilder {
    ProgressDialogBuilder withTitle(String title);

    ProgressDialogBuilder withTitle(int titleId);

    ProgressDialogBuilder withMessage(String message);

    ProgressDialogBuilder withMessageRes(int resId);

    ProgressDialogBuilder withCancelable(boolean cancelable);

    ProgressDialogBuilder withCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    ProgressDialogBuilder withCancelListener(DialogInterface.OnCancelListener cancelListener);

    ProgressDialogBuilder withShowListener(DialogInterface.OnShowListener showListener);

    ProgressDialogBuilder withDismissListener(DialogInterface.OnDismissListener dismissListener);

    ProgressDialogBuilder withIndeterminate(boolean indeterminate);

    ProgressDialogBuilder setProgressRange(long max, long progress);

    ProgressDialogBuilder withProgressStyle(int style);

    ProgressDialogBuilder withProgressNumberFormat(String format);

    ProgressDialogBuilder show();

    boolean isShowing();

    void dismiss();

    void cancel();
}
