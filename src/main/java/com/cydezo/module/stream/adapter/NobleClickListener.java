/*
 * NobleAdapter builds one of these for each bound noble row, holding that row's ListBean. On click
 * it calls NobleAdapter.openUserPage, which routes to the user page for the bean's uid.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NobleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 贵族用户点击事件
 */
public final class NobleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NobleBean.ListBean bean;

    NobleClickListener(NobleBean.ListBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14322, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The bean is the one captured at bind time, so the page opened matches the row that was
        // bound.
        NobleAdapter.openUserPage(bean, v);
    }
}
