/*
 * Carries an image URL to JsInteraction.runSetShareImage, so setting the share image can be posted
 * as a Runnable rather than called directly.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JsShareImageRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity.JsInteraction jsInteraction;
    private final String imageUrl;

    JsShareImageRunnable(BrowserActivity.JsInteraction jsInteraction, String imageUrl) {
        this.jsInteraction = jsInteraction;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7057, new Class[0], void.class).isSupported) {
            return;
        }
        // The URL is passed on exactly as it was given to the constructor.
        jsInteraction.runSetShareImage(imageUrl);
    }
}
