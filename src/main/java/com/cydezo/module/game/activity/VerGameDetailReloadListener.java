/*
 * Reload listener that calls reloadPage on the VerGameDetailWebActivity it was built with each
 * time the MultiStateView reload action fires, keeping a strong reference to that activity.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class VerGameDetailReloadListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerGameDetailWebActivity activity;

    VerGameDetailReloadListener(VerGameDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0],
                void.class).isSupported) {
            return;
        }
        this.activity.reloadPage();
    }
}
