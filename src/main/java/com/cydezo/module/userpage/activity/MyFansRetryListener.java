/*
 * Listens for the reload click of a MultiStateView and answers it by calling loadCurrentPage on
 * the MyFansActivity it was built with, unless a patch behind changeQuickRedirect takes over
 * onReload.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class MyFansRetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyFansActivity activity;

    MyFansRetryListener(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,15530,new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.loadCurrentPage();
    }
}
