/*
 * Turns a view click into a call to BindingWechatActivity.onWechatBindClick and passes the clicked
 * view along.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BindingWechatActivity 的按钮点击
 */
public final class BindingWechatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A strong reference, so the activity stays reachable while a view holds this listener.
     */
    private final BindingWechatActivity activity;

    BindingWechatClickListener(BindingWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch handles the click, onWechatBindClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12874, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onWechatBindClick(v);
    }
}
