/*
 * Forwards clicks on its view to TakeActivity.onVerifyDialogClick with the clicked view.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    VerifyDialogClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view goes into the Robust argument array; with no patch claiming the call,
        // onVerifyDialogClick runs with that view.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14010, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onVerifyDialogClick(view);
        }
    }
}
