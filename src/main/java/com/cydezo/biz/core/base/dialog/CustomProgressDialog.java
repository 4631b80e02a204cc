/*
 * Progress dialog with no title bar whose layout container has a MultiStateView attached in
 * transparent loading mode. Every constructor runs the same init, and a touch outside does not
 * close the dialog.
 */
package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;

import com.cydezo.biz.core.R;
import com.cydezo.lib.widget.MultiStateView;

public class CustomProgressDialog extends Dialog {
    private LinearLayout llLayout;
    private MultiStateView multiStateView;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        init();
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public CustomProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        llLayout = findViewById(R.id.ll_layout);
        multiStateView = MultiStateView.attachTo(llLayout);
        multiStateView.setTransparentLoading(true);
        setCanceledOnTouchOutside(false);
    }
}
