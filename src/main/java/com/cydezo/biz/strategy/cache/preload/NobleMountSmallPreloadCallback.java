/*
 * Tells the shared preloader that a small mount animation download has finished, so it clears its
 * loading flag and starts the next pending message.
 */
package com.cydezo.biz.strategy.cache.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NobleMountSmallPreloadCallback implements ResourcePreloader.PreloadCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final ResourcePreloader preloader;

    NobleMountSmallPreloadCallback(ResourcePreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public void onFinished() {
        // Runs only when no installed patch handles this call.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4575, new Class[0], Void.TYPE).isSupported) {
            this.preloader.onNobleMountSmallLoaded();
        }
    }
}
