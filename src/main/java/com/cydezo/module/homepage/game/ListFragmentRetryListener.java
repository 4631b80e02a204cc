/*
 * Reload listener for MultiStateView that calls the captured ListFragment's reloadData each time
 * onReload fires, unless the patch proxy reports the call handled.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class ListFragmentRetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * Target of every reload request.
     */
    private final ListFragment fragment;

    ListFragmentRetryListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7770, new Class[0], Void.TYPE).isSupported) { return; }
        fragment.reloadData();
    }
}
