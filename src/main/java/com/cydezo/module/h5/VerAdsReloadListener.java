/*
 * Reload listener for a VerAdsWebActivity's state view. Tapping reload calls that activity's
 * reloadPage, unless the PatchProxy check reports the call as supported.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class VerAdsReloadListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerAdsWebActivity activity;

    VerAdsReloadListener(VerAdsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7148, new Class[]{}, Void.TYPE).isSupported)
            return;
        activity.reloadPage();
    }
}
