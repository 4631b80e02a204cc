/*
 * Runnable that TagResourceCache.downloadTag hands to ThreadUtils.runAsync; on run it passes its
 * banner model and callback to TagResourceCache.dispatchTag.
 */
package com.cydezo.biz.strategy.cache;

import com.dalnolia.live.tv.model.GiftBannerModel;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

/**
 * Detail: {@link TagCacheTask} 横幅构建调度任务
 */

final class TagCacheTask implements Runnable {
    private final GiftBannerModel config;
    private final ResourcePreloader.PreloadCallback callback;

    TagCacheTask(GiftBannerModel config, ResourcePreloader.PreloadCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        TagResourceCache.dispatchTag(config, callback);
    }
}
