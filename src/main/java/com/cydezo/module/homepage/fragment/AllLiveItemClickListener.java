/*
 * Forwards each item tap from a BaseQuickAdapter list to AllLiveFragment.handleItemClick, passing
 * the same adapter, view and position, so all click handling stays in the fragment.
 */
package com.cydezo.module.homepage.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AllLiveItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AllLiveFragment fragment;

    AllLiveItemClickListener(AllLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // When a Robust hot patch claims this method, PatchProxy runs the patched body and reports
        // it as supported, and the delegation below is skipped.
        if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, changeQuickRedirect, false, 7605, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.handleItemClick(baseQuickAdapter, view, i);
    }
}
