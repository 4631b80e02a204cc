/*
 * Click listener for the verify button. It forwards the click to
 * VerifyMobileActivity.onVerifyClick, which reads the mobile and code fields and sends the
 * validation request; the PatchProxy check may claim the call first.
 */
package com.cydezo.module.login.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *点击监听
 */
public final class VerifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyMobileActivity activity;

    VerifyClickListener(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12670, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onVerifyClick(v);
    }
}
