/*
 * Reload listener for the MultiStateView built in H5GameActivity.findViews; each reload action
 * calls loadPage on the activity it was built with, reloading the same webUrl, and keeps a strong
 * reference to that activity.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class H5ReloadListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final H5GameActivity activity;

    H5ReloadListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6678, new Class[0],
                void.class).isSupported) {
            return;
        }
        this.activity.loadPage();
    }
}
