/*
 * Runnable that carries one banner model and its callback and, when run, hands both to
 * ArticleResourceCache.dispatchArticle, so that synchronous build can run on the thread that
 * ThreadUtils.runAsync picks.
 */
package com.cydezo.biz.strategy.cache;

import com.dalnolia.live.tv.model.GiftBannerModel;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

/**
 * Detail: {@link ArticleCacheTask} 页面横幅构建调度任务
 */

final class ArticleCacheTask implements Runnable {
    private final GiftBannerModel config;
    private final ResourcePreloader.PreloadCallback callback;

    ArticleCacheTask(GiftBannerModel config, ResourcePreloader.PreloadCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArticleResourceCache.dispatchArticle(config, callback);
    }
}
