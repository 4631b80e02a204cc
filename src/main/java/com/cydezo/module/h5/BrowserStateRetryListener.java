/*
 * Connects the reload callback of a MultiStateView to BrowserActivity.reloadPage, so pressing
 * retry on a state view reloads the page of the captured activity.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class BrowserStateRetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity activity;

    BrowserStateRetryListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        // A patch that handles onReload replaces the reloadPage call.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7015, new Class[0], void.class).isSupported) {
            return;
        }
        activity.reloadPage();
    }
}
