/*
 * Wraps one platform ProgressDialog, created in the constructor, behind the ProgressDialogBuilder
 * interface. Each interface method (with*, setProgressRange, show) forwards to a public setter of
 * the same class. That setter changes the dialog and returns this, so calls can be chained. The
 * context is held only weakly and is read back solely to resolve message resources. Configuration
 * is meant to come before show(), while isShowing, dismiss and cancel first check the dialog's
 * current state.
 */
package com.lanvenix.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvenix.widget.dialog.ProgressDialogBuilder;

import java.lang.ref.WeakReference;

public final class ProgressDialogSample implements ProgressDialogBuilder {
    
    @Override
    public ProgressDialogSample withTitle(String title) {
        return setTitle(title);
    }
    
    @Override
    public ProgressDialogSample withTitle(int titleId) {
        return setTitle(titleId);
    }
    
    @Override
    public ProgressDialogSample withMessage(String message) {
        return setMessage(message);
    }
    
    /**
     * Unlike withTitle(int), which passes the id straight to the dialog, this resolves the string
     * through the weakly held context in setMessage(int).
     */
    @Override
    public ProgressDialogSample withMessageRes(int resId) {
        return setMessage(resId);
    }
    
    @Override
    public ProgressDialogSample withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }
    
    @Override
    public ProgressDialogSample withCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        return setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
    
    @Override
    public ProgressDialogSample withCancelListener(DialogInterface.OnCancelListener cancelListener) {
        return setOnCancelListener(cancelListener);
    }
    
    @Override
    public ProgressDialogSample withShowListener(DialogInterface.OnShowListener showListener) {
        return setOnShowListener(showListener);
    }
    
    @Override
    public ProgressDialogSample withDismissListener(DialogInterface.OnDismissListener dismissListener) {
        return setOnDismissListener(dismissListener);
    }
    
    @Override
    public ProgressDialogSample withIndeterminate(boolean indeterminate) {
        return setIndeterminate(indeterminate);
    }
    
    /**
     * Argument order is max first, then progress; both are narrowed to int by setProgressValues.
     */
    @Override
    public ProgressDialogSample setProgressRange(long max, long progress) {
        return setProgressValues(max, progress);
    }
    
    @Override
    public ProgressDialogSample withProgressStyle(int style) {
        return setProgressStyle(style);
    }
    
    @Override
    public ProgressDialogSample withProgressNumberFormat(String format) {
        return setProgressNumberFormat(format);
    }
    
    @Override
    public ProgressDialogSample show() {
        return showDialog();
    }
    
    /**
     * Assigned once in the constructor and never reassigned here, so every setter works on the
     * same dialog instance.
     */
    private ProgressDialog dialog = null;
    /**
     * Weak, so this object does not keep the context alive; get() returns null once the context
     * has been collected.
     */
    private WeakReference<Context> contextRef;
    
    public ProgressDialogSample(Context context) {
        contextRef = new WeakReference<Context>(context);
        dialog = new ProgressDialog(context);
    }
    
    public ProgressDialogSample setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }
    
    public ProgressDialogSample setTitle(int titleId) {
        dialog.setTitle(titleId);
        return this;
    }
    
    public ProgressDialogSample setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }
    
    /**
     * Requires the context to still be reachable, because the resource is looked up through
     * contextRef rather than by the dialog.
     */
    public ProgressDialogSample setMessage(int resId) {
        dialog.setMessage(contextRef.get().getString(resId));
        return this;
    }
    
    public ProgressDialogSample setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
    
    public ProgressDialogSample setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }
    
    public ProgressDialogSample setOnCancelListener(final DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        return this;
    }
    
    public ProgressDialogSample setOnShowListener(DialogInterface.OnShowListener showListener) {
        dialog.setOnShowListener(showListener);
        return this;
    }
    
    public ProgressDialogSample setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        dialog.setOnDismissListener(dismissListener);
        return this;
    }
    
    public ProgressDialogSample setIndeterminate(boolean indeterminate) {
        dialog.setIndeterminate(indeterminate);
        return this;
    }
    
    /**
     * Both casts keep only the low 32 bits, so values past Integer.MAX_VALUE wrap; for example max
     * 3_000_000_000L becomes -1294967296. The max is set before progress, so the new progress is
     * checked against the new maximum.
     */
    public ProgressDialogSample setProgressValues(long max, long progress) {
        dialog.setMax((int) max);
        dialog.setProgress((int) progress);
        return this;
    }
    
    public ProgressDialogSample showDialog() {
        dialog.show();
        return this;
    }
    
    @Override
    public boolean isShowing() {
        // Reports false when there is no dialog, instead of throwing.
        return dialog != null ? dialog.isShowing() : false;
    }
    
    @Override
    public void dismiss() {
        // Acts only while the dialog is showing, so a second dismiss() or a dismiss() before
        // show() does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    @Override
    public void cancel() {
        // Same guard as dismiss(). A platform cancel also runs the listener given to
        // setOnCancelListener before dismissing.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }
    
    public ProgressDialogSample setProgressStyle(int style) {
        dialog.setProgressStyle(style);
        return this;
    }
    
    public ProgressDialogSample setProgressNumberFormat(String format) {
        dialog.setProgressNumberFormat(format);
        return this;
    }
}
