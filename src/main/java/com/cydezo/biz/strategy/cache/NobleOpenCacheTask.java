/*
 * Wraps one noble-open download job as a Runnable so NobleOpenCache.downloadNobleOpen can hand it
 * to ThreadUtils.runAsync; run forwards the captured Wi-Fi flag, callback, context and bean to
 * NobleOpenCache.handleCacheTask.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

public final class NobleOpenCacheTask implements Runnable {
    private final boolean wifiOnly;
    private final ResourcePreloader.PreloadCallback callback;
    private final Context context;
    private final NobleOpenAnimationBean bean;

    NobleOpenCacheTask(boolean wifiOnly, ResourcePreloader.PreloadCallback callback, Context context, NobleOpenAnimationBean bean) {
        this.wifiOnly = wifiOnly;
        this.callback = callback;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void run() {
        NobleOpenCache.handleCacheTask(wifiOnly, callback, context, bean);
    }
}
