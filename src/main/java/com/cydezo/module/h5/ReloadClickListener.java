/*
 * Reload listener for the state view of HorAdsWebActivity. Tapping reload loads the activity's
 * injected URL again, not whatever URL the page last navigated to.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class ReloadClickListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorAdsWebActivity activity;

    ReloadClickListener(HorAdsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7098, new Class[]{}, Void.TYPE).isSupported)
            return;
        activity.reloadPage();
    }
}
