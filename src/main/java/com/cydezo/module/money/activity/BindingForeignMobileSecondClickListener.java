/*
 * Turns a view click into a call to BindingForeignMobileActivity.onSendClick and passes the
 * clicked view along.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BindingForeignMobileActivity 的按钮点击
 */
public final class BindingForeignMobileSecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor; this listener always calls the same activity instance.
     */
    private final BindingForeignMobileActivity activity;

    BindingForeignMobileSecondClickListener(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A patch that reports isSupported replaces the onSendClick call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12857, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onSendClick(v);
    }
}
