/*
 * Caches medal configuration in two maps: medal id to picture URL, and picture URL to the pixel
 * size of the loaded image. init passes a non-empty list to buildCache, which rebuilds the id map
 * at once. For each medal with a picture, buildCache also posts a MedalCacheTask through
 * ThreadUtils.runOnUiThread; the task requests a bitmap from Glide, and MedalBitmapTarget records
 * its width and height on arrival. So getPicUrl answers as soon as init returns, while
 * getImageSize gives null for a URL whose bitmap has not loaded yet. Every read and write of both
 * maps locks on MedalConfigCache.class, the lock getInstance also uses.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.MedalConfigBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.HashMap;
import java.util.List;

public class MedalConfigCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MedalConfigManager";

    private static MedalConfigCache instance;
    private Context appContext;
    private HashMap<String, String> picUrls;
    /**
     * Package-private so that MedalBitmapTarget can write to it. buildCache clears only picUrls,
     * so sizes recorded for earlier lists remain.
     */
    HashMap<String, MedalImageSize> imageSizes;

    public static MedalConfigCache getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4709, new Class[0], MedalConfigCache.class);
        if (proxy.isSupported) {
            return (MedalConfigCache) proxy.result;
        }
        // Checked once without the lock and again inside it, so threads racing on the first call
        // still create only one cache.
        if (instance == null) {
            synchronized (MedalConfigCache.class) {
                if (instance == null) {
                    instance = new MedalConfigCache(BaseApplication.getContext());
                }
            }
        }

        return instance;
    }

    private MedalConfigCache(Context ctx) {
        // Keeps the application-wide context rather than the one passed in, so the singleton does
        // not hold a shorter-lived context.
        appContext = ctx.getApplicationContext();
        picUrls = new HashMap<>();
        imageSizes = new HashMap<>();
    }

    public void init(List<MedalConfigBean> configs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 4710, new Class[]{List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.info(TAG, "init");
        // A null or empty list changes neither map and only logs.
        if (configs == null || configs.isEmpty()) {
            Logger.e(TAG, "configs == null");
            return;
        }

        buildCache(configs);
    }

    public boolean isEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4711, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (MedalConfigCache.class) {
            return picUrls.isEmpty() && imageSizes.isEmpty();
        }
    }

    private void buildCache(List<MedalConfigBean> configs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 4712, new Class[]{List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // 构造缓存
        if (configs == null || configs.isEmpty()) {
            Logger.e(TAG, "buildCache failed: configs == null");
            return;
        }

        synchronized (MedalConfigCache.class) {
            // Clearing and refilling under the lock means getPicUrl sees either the old map or the
            // complete new one. Each element must be non-null, since getId is called before any
            // check. For a repeated id, the later medal's picture wins.
            picUrls.clear();
            for (MedalConfigBean medal : configs) {
                picUrls.put(medal.getId(), medal.getPic());
                preloadImage(medal);
            }
        }

        // p is the list size and q is the map size. For example, 5 medals with one id repeated log
        // p=5q=4.
        Logger.info(TAG, "buildCache finished! p=" + configs.size() + "q=" + picUrls.size());
    }

    private void preloadImage(MedalConfigBean medal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{medal}, this, changeQuickRedirect, false, 4713, new Class[]{MedalConfigBean.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for null and for an empty string, so medals without a picture
        // never get a size entry.
        if (medal == null || TextUtils.isEmpty(medal.getPic())) {
            return;
        }
        // This only schedules the load; imageSizes gets its entry later, when the bitmap is
        // delivered.
        ThreadUtils.runOnUiThread(new MedalCacheTask(this, medal));
    }

    public String getPicUrl(String tid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tid}, this, changeQuickRedirect, false, 4714, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        synchronized (MedalConfigCache.class) {
            // Returns null both for an unknown id and for a medal stored with a null picture.
            return picUrls.get(tid);
        }
    }

    public MedalImageSize getImageSize(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4715, new Class[]{String.class}, MedalImageSize.class);
        if (proxy.isSupported) {
            return (MedalImageSize) proxy.result;
        }
        synchronized (MedalConfigCache.class) {
            // Returns the cached object itself, so changing its public fields alters the cached
            // size.
            return imageSizes.get(url);
        }
    }

    public static class MedalImageSize {
        public int width;
        public int height;

        public MedalImageSize(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    // Loads the medal picture as a bitmap and records its size
    public static class MedalCacheTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MedalConfigCache owner;
        final MedalConfigBean bean;

        MedalCacheTask(MedalConfigCache owner, MedalConfigBean medal) {
            this.owner = owner;
            this.bean = medal;
        }

        @Override
        public void run() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            com.bumptech.glide.Glide.with(BaseApplication.getContext()).load(bean.getPic()).asBitmap().into(new MedalBitmapTarget(this));
        }

        public static class MedalBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {
            public static ChangeQuickRedirect changeQuickRedirect;
            final MedalCacheTask task;

            MedalBitmapTarget(MedalCacheTask task) {
                this.task = task;
            }

            @Override
            public void onResourceReady(Object o, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                // The raw SimpleTarget type delivers the resource as Object. The cast to Bitmap
                // relies on the asBitmap() request made in run.
                cacheSize((Bitmap) o, glideAnimation);
            }

            public void cacheSize(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 4717, new Class[]{Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                synchronized (MedalConfigCache.class) {
                    // Keyed by picture URL, so medals that share a picture share one entry.
                    task.owner.imageSizes.put(task.bean.getPic(), new MedalImageSize(bitmap.getWidth(), bitmap.getHeight()));
                }

                Logger.e(TAG, "buildCache success for Url: " + task.bean.getPic());
            }
        }
    }
}
