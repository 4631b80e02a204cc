/*
 * Turns a view click into a call to BindingForeignMobileActivity.onNextClick and passes the
 * clicked view along.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BindingForeignMobileActivity 的按钮点击
 */
public final class BindingForeignMobileFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holding the activity keeps it reachable while any view still has this listener attached.
     */
    private final BindingForeignMobileActivity activity;

    BindingForeignMobileFirstClickListener(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch handles the click, onNextClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12858, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onNextClick(v);
    }
}
