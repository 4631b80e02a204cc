/*
 * Runnable that carries one mount bean and its preload callback onto a worker thread, where run
 * hands both to MountSmallCache.prepareMountAnimation, which builds the cache and reports through
 * the callback.
 */
package com.cydezo.biz.strategy.cache;

import com.dalnolia.live.tv.model.MountAnimationBean;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

public final class MountDownloadTask implements Runnable {
    private final MountAnimationBean bean;
    private final ResourcePreloader.PreloadCallback callback;

    MountDownloadTask(MountAnimationBean bean, ResourcePreloader.PreloadCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        MountSmallCache.prepareMountAnimation(bean, callback);
    }
}
