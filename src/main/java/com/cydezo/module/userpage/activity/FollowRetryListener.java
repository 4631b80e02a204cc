/*
 * Links the reload action of a MultiStateView to MyFollowActivity.reload, so each onReload call
 * triggers one reload unless a hot patch takes the call.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class FollowRetryListener implements MultiStateView.OnClickReloadListener {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target of the reload; fixed at construction.
     */
    private final MyFollowActivity activity;

     FollowRetryListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15560, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs on whichever thread MultiStateView calls onReload from.
        activity.reload();
    }
}
