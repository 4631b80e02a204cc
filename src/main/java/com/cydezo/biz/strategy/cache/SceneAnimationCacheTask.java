/*
 * Runnable handed to ThreadUtils.runAsync by SceneAnimationCache.downloadScene; run forwards the
 * bean and callback to SceneAnimationCache.runCacheTask on the worker thread.
 */
package com.cydezo.biz.strategy.cache;

import com.dalnolia.live.tv.model.SceneAnimationConfigBean;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

public final class SceneAnimationCacheTask implements Runnable {
    private final SceneAnimationConfigBean bean;
    private final ResourcePreloader.PreloadCallback callback;

    SceneAnimationCacheTask(SceneAnimationConfigBean bean, ResourcePreloader.PreloadCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        SceneAnimationCache.runCacheTask(bean, callback);
    }
}
