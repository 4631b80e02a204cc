/*
 * Defers JsInteraction.runOpenNewWeb for one URL captured at construction, so opening the new page
 * happens on whichever thread runs this Runnable.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JsOpenNewWebRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity.JsInteraction jsInteraction;
    private final String url;

    JsOpenNewWebRunnable(BrowserActivity.JsInteraction jsInteraction, String url) {
        this.jsInteraction = jsInteraction;
        this.url = url;
    }

    @Override
    public void run() {
        // When a patch handles run, the new page is not opened here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7060, new Class[0], void.class).isSupported) {
            return;
        }
        jsInteraction.runOpenNewWeb(url);
    }
}
