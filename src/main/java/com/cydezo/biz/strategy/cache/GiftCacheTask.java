/*
 * Runnable that carries a context, a GiftConfig, the wifi-only flag and a callback, and on run
 * passes all four unchanged to GiftResourceCache.runGiftCacheBuild, so that build can run on
 * whatever thread executes this task.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

import la.ixlevel.live.models.GiftConfig;

/**
 * Detail: {@link GiftCacheTask} 礼物资源构建任务
 */

final class GiftCacheTask implements Runnable {
    private final Context context;
    private final GiftConfig config;
    private final boolean onlyWifi;
    private final ResourcePreloader.PreloadCallback callback;

    GiftCacheTask(Context context, GiftConfig config, boolean onlyWifi, ResourcePreloader.PreloadCallback callback) {
        this.context = context;
        this.config = config;
        this.onlyWifi = onlyWifi;
        this.callback = callback;
    }

    @Override
    public void run() {
        GiftResourceCache.runGiftCacheBuild(context, config, onlyWifi, callback);
    }
}
