/*
 * Turns a view click into a call to PaySuccessActivity.onBackButtonClick and passes the clicked
 * view along.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * PaySuccessActivity 的按钮点击
 */
public final class PaySuccessSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor; every click calls this same activity.
     */
    private final PaySuccessActivity activity;

    PaySuccessSecondaryClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A patch that reports isSupported replaces the onBackButtonClick call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12997, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onBackButtonClick(v);
    }
}
