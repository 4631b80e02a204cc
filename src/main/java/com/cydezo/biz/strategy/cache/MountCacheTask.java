/*
 * Wraps one mount download as a Runnable that, when run, passes the bean and callback given at
 * construction to MountResourceCache.downloadMountFromApp.
 */
package com.cydezo.biz.strategy.cache;

import com.dalnolia.live.tv.model.MountAnimationBean;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;

public final class MountCacheTask implements Runnable {

    private final MountAnimationBean bean;
    private final ResourcePreloader.PreloadCallback callback;

    MountCacheTask(MountAnimationBean bean, ResourcePreloader.PreloadCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        MountResourceCache.downloadMountFromApp(bean, callback);
    }
}
