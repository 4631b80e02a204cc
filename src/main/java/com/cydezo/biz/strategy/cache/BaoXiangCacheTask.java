/*
 * Runnable that carries a context, one BaoXiang config list entry, the wifi-only flag and a
 * callback, and on run passes all four unchanged to BaoXiangResources.prepareCacheSync, so that
 * synchronous build can be run on whatever thread executes this task.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import com.dalnolia.live.tv.model.BaoXiangConfig;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

/**
 * Detail: {@link BaoXiangCacheTask} 宝箱资源构建任务
 */

final class BaoXiangCacheTask implements Runnable {
    private final Context context;
    private final BaoXiangConfig.BaoXiangConfigList config;
    private final boolean onlyWifi;
    private final ResourcePreloader.PreloadCallback callback;

    BaoXiangCacheTask(Context context, BaoXiangConfig.BaoXiangConfigList config, boolean onlyWifi, ResourcePreloader.PreloadCallback callback) {
        this.context = context;
        this.config = config;
        this.onlyWifi = onlyWifi;
        this.callback = callback;
    }

    @Override
    public void run() {
        BaoXiangResources.prepareCacheSync(context, config, onlyWifi, callback);
    }
}
