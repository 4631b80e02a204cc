/*
 * Runnable that holds one welcome bean, its context and callback for a background thread; run
 * passes its silent flag as the checkNetwork argument of NobleWelcomeCache.runWelcomeDownload,
 * which checks Wi-Fi and then builds the cache.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

public final class NobleWelcomeTask implements Runnable {
    private final boolean silent;
    private final ResourcePreloader.PreloadCallback callback;
    private final Context context;
    private final NobleWelcomeBean bean;

    NobleWelcomeTask(boolean silent, ResourcePreloader.PreloadCallback callback, Context context, NobleWelcomeBean bean) {
        this.silent = silent;
        this.callback = callback;
        this.context = context;

        this.bean = bean;
    }

    @Override
    public void run() {
        NobleWelcomeCache.runWelcomeDownload(this.silent, this.callback, this.context, this.bean);
    }
}
