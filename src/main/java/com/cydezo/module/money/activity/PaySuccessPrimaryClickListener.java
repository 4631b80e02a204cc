/*
 * Turns a view click into a call to PaySuccessActivity.onCloseButtonClick and passes the clicked
 * view along.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * PaySuccessActivity 的按钮点击
 */
public final class PaySuccessPrimaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A strong reference, so the activity stays reachable while any view holds this listener.
     */
    private final PaySuccessActivity activity;

    PaySuccessPrimaryClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch handles the click, onCloseButtonClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12998, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onCloseButtonClick(v);
    }
}
