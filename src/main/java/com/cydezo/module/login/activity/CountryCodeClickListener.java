/*
 * Forwards clicks on the country-code view to the VerifyMobileActivity it was built with, through
 * onCountryCodeClick. If the PatchProxy check reports the call as handled, the forward is skipped.
 */
package com.cydezo.module.login.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 国家代码点击事件监听
 */
public final class CountryCodeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyMobileActivity activity;

    CountryCodeClickListener(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12671, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onCountryCodeClick(v);
    }
}
