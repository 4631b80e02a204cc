/*
 * Sends a view click to BindingForeignMobileActivity.onCountryCodeClick; the activity's other
 * buttons use separate listener classes that call different methods.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BindingForeignMobileActivity 的按钮点击
 */
public final class BindingForeignMobileClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity is set once in the constructor and stays the same for this listener's lifetime.
     */
    private final BindingForeignMobileActivity activity;

    BindingForeignMobileClickListener(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A patch reporting isSupported replaces the call to onCountryCodeClick.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12856, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.onCountryCodeClick(v);
    }
}
