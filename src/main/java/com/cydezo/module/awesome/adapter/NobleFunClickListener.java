/*
 * Opens the link of the NobleFunBean.ListBean captured at construction by passing it, with the
 * clicked view, to NobleFunAdapter.openFunWebView.
 */
package com.cydezo.module.awesome.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.awesome.model.NobleFunBean;

public final class NobleFunClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NobleFunBean.ListBean bean;

    NobleFunClickListener(NobleFunBean.ListBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View sender) {
        // A Robust patch that reports isSupported handles the click instead.
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 6423, new Class[]{View.class}, Void.TYPE).isSupported) return;
        NobleFunAdapter.openFunWebView(bean, sender);
    }
}
