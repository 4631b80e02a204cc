/*
 * Turns a view click into a call to BindingFinishActivity.onWithdrawClick and passes the clicked
 * view along.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BindingFinishActivity 的按钮点击
 */
public final class BindingFinishClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A strong reference, so the activity stays reachable for as long as any view holds this
     * listener.
     */
    private final BindingFinishActivity activity;

    BindingFinishClickListener(BindingFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch handles the click, onWithdrawClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12841, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onWithdrawClick(v);
    }
}
