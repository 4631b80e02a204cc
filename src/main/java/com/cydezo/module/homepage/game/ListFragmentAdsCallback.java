/*
 * Ad-show listener bound to one ListFragment. Each onAdsShow call passes the shown AdsBean
 * straight to the fragment's onAdsExposed, unless the patch proxy reports the call handled.
 */
package com.cydezo.module.homepage.game;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.listener.AdsShowListener;

public final class ListFragmentAdsCallback implements AdsShowListener {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * Receiver of every ad-show notification, fixed at construction.
     */
    private final ListFragment fragment;

    ListFragmentAdsCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsShow(AdsBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, redirect, false, 7773, new Class[]{AdsBean.class}, Void.TYPE).isSupported) { return; }
        fragment.onAdsExposed(bean);
    }
}
