/*
 * Bundles a ShareInfo and a share URL for JsInteraction.runShare, so the share call happens on
 * whichever thread runs this Runnable instead of the thread that built it.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.ShareInfo;

public final class JsShareInfoRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity.JsInteraction jsInteraction;
    private final ShareInfo shareInfo;
    private final String shareUrl;

    JsShareInfoRunnable(BrowserActivity.JsInteraction jsInteraction, ShareInfo shareInfo, String shareUrl) {
        this.jsInteraction = jsInteraction;
        this.shareInfo = shareInfo;
        this.shareUrl = shareUrl;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7056, new Class[0], void.class).isSupported) {
            return;
        }
        // Both values are fixed at construction, so every run shares the same content to the same
        // URL.
        jsInteraction.runShare(shareInfo, shareUrl);
    }
}
