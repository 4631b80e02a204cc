/*
 * Runs preload messages one at a time through a process-wide singleton. enqueue starts a message
 * at once when the preloader is idle and queues it otherwise. load picks the cache routine for the
 * message type and passes it a callback object. When that callback fires, the matching Loaded
 * method clears loading and pollNext starts the next queued message. The loading flag and the
 * queue are the shared state, and enqueue and pollNext guard them with this instance's lock.
 */
package com.cydezo.biz.strategy.cache.preload;

import android.text.TextUtils;

import com.dalnolia.live.tv.model.BaoXiangConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.ArticleResourceCache;
import com.cydezo.biz.strategy.cache.BaoXiangResources;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.strategy.cache.MountSmallCache;
import com.cydezo.biz.strategy.cache.NobleOpenCache;
import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import com.cydezo.biz.strategy.cache.SceneAnimationCache;
import com.cydezo.biz.strategy.cache.TagResourceCache;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ResourcePreloader {
    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private static volatile ResourcePreloader instance = null;
    /**
     * FIFO order: queued messages are loaded in the order they were added.
     */
    private Queue<PreloadMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    // Only one message is loaded at a time; the others wait in pendingMessages.
    private volatile boolean loading;
    public static ChangeQuickRedirect patchRedirect;

    public interface PreloadCallback {
        void onFinished();
    }

    private ResourcePreloader() {
    }

    /**
     * Double-checked locking: the unlocked null test keeps later calls free of the lock, and the
     * second test inside the lock stops two threads from both creating an instance.
     */
    public static ResourcePreloader getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4567, new Class[0], ResourcePreloader.class);
        if (proxy.isSupported) {
            return (ResourcePreloader) proxy.result;
        }
        if (instance == null) {
            synchronized (ResourcePreloader.class) {
                if (instance == null) {
                    instance = new ResourcePreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so the loading check and the queue add cannot interleave with pollNext. Null
     * messages are ignored. Example: enqueue A and then B while idle; A starts at once, and if A
     * is still loading, B is queued and starts when A's callback fires.
     */
    public synchronized void enqueue(PreloadMessage preloadMessage) {
        if (PatchProxy.proxy(new Object[]{preloadMessage}, this, patchRedirect, false, 4568, new Class[]{PreloadMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (preloadMessage == null) {
            return;
        }
        if (!this.loading) {
            load(preloadMessage);
        } else {
            this.pendingMessages.add(preloadMessage);
        }
    }

    /**
     * Sets loading before any work starts, so an enqueue that arrives in the meantime queues its
     * message instead of starting a second load. Always called under the instance lock, from
     * either enqueue or pollNext.
     */
    private void load(final PreloadMessage preloadMessage) {
        if (PatchProxy.proxy(new Object[]{preloadMessage}, this, patchRedirect, false, 4569, new Class[]{PreloadMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loading = true;
        if (PreloadMessage.GIFT_TYPE.equals(preloadMessage.type)) {
            // A null payload means no callback will come, so the flag is cleared and the queue
            // advanced here. pollNext re-enters the same lock on this thread.
            if (preloadMessage.giftConfig == null) {
                this.loading = false;
                pollNext();
                return;
            }
            // The callback passed here calls onGiftLoaded when the cache reports that it has
            // finished. Every branch below follows the same pattern with its own callback class.
            GiftResourceCache.buildGiftCache(BaseApplication.getContext(), preloadMessage.giftConfig, preloadMessage.showEnabled, new GiftPreloadCallback(this));
        } else if (PreloadMessage.NOBLE_WELCOME_TYPE.equals(preloadMessage.type)) {
            if (preloadMessage.nobleWelcome == null) {
                this.loading = false;
                pollNext();
                return;
            }
            NobleWelcomeCache.downloadNobleWelcome(BaseApplication.getContext(), preloadMessage.nobleWelcome, preloadMessage.showEnabled, new NobleWelcomePreloadCallback(this));
        } else if (PreloadMessage.NOBLE_OPEN_TYPE.equals(preloadMessage.type)) {
            if (preloadMessage.nobleOpen == null) {
                this.loading = false;
                pollNext();
                return;
            }
            NobleOpenCache.downloadNobleOpen(BaseApplication.getContext(), preloadMessage.nobleOpen, preloadMessage.showEnabled, new NobleOpenPreloadCallback(this));
        } else if (PreloadMessage.NOBLE_MOUNT_TYPE.equals(preloadMessage.type)) {
            if (preloadMessage.mount == null) {
                this.loading = false;
                pollNext();
                return;
            }
            MountResourceCache.downloadMount(BaseApplication.getContext(), preloadMessage.mount, preloadMessage.showEnabled, new NobleMountPreloadCallback(this));
        } else if (PreloadMessage.NOBLE_MOUNT_SMALL_TYPE.equals(preloadMessage.type)) {
            // The small mount type reads the same mount payload as the full mount type and differs
            // only in the cache routine.
            if (preloadMessage.mount == null) {
                this.loading = false;
                pollNext();
                return;
            }
            MountSmallCache.downloadMountAnimation(BaseApplication.getContext(), preloadMessage.mount, preloadMessage.showEnabled, new NobleMountSmallPreloadCallback(this));
        } else if (PreloadMessage.NOBLE_BAO_XIANG_TYPE.equals(preloadMessage.type)) {
            if (preloadMessage.baoXiang == null) {
                this.loading = false;
                pollNext();
                return;
            }
            BaoXiangConfig.BaoXiangConfigList baoXiangConfigList = preloadMessage.baoXiang;
            // The fourth argument is true only when the config has a non-empty appIconSvga.
            BaoXiangResources.prepareCache(BaseApplication.getContext(), baoXiangConfigList, preloadMessage.showEnabled, !TextUtils.isEmpty(baoXiangConfigList.appIconSvga), new BaoXiangPreloadCallback(this));
        } else if (PreloadMessage.NOBLE_SCENE_TYPE.equals(preloadMessage.type)) {
            if (preloadMessage.scene == null) {
                this.loading = false;
                pollNext();
                return;
            }
            SceneAnimationCache.downloadScene(BaseApplication.getContext(), preloadMessage.scene, preloadMessage.showEnabled, new NobleScenePreloadCallback(this));
        } else if (PreloadMessage.NOBLE_TAG_ACROSS_TYPE.equals(preloadMessage.type)) {
            // The tag-across and article-across types both read giftBanner and differ only in
            // their cache routine and callback.
            if (preloadMessage.giftBanner == null) {
                this.loading = false;
                pollNext();
                return;
            }
            TagResourceCache.downloadTag(BaseApplication.getContext(), preloadMessage.giftBanner, preloadMessage.showEnabled, new TagAcrossPreloadCallback(this));
        } else if (PreloadMessage.NOBLE_ARTICLE_ACROSS_TYPE.equals(preloadMessage.type)) {
            if (preloadMessage.giftBanner == null) {
                this.loading = false;
                pollNext();
                return;
            }
            ArticleResourceCache.downloadArticle(BaseApplication.getContext(), preloadMessage.giftBanner, preloadMessage.showEnabled, new ArticleAcrossPreloadCallback(this));
        }
    }

    /**
     * Each Loaded method does the same two steps: mark the preloader idle, then start the next
     * queued message. These methods are not synchronized themselves; pollNext takes the lock.
     */
    final void onGiftLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onNobleWelcomeLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onNobleOpenLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onNobleMountLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onNobleMountSmallLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onBaoXiangLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onSceneLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onTagAcrossLoaded() {
        this.loading = false;
        pollNext();
    }

    final void onArticleAcrossLoaded() {
        this.loading = false;
        pollNext();
    }

    /**
     * Takes the instance lock so it cannot interleave with enqueue. It does nothing when the queue
     * is empty or when another load is still marked as running.
     */
    private synchronized void pollNext() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.pendingMessages.isEmpty() && !this.loading) {
            load(this.pendingMessages.poll());
        }
    }
}
