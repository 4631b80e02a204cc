/*
 * Background thread that drains a blocking deque of GoodEntry items and saves each one into a
 * GoodFileCache, one at a time in take order. take blocks while the deque is empty. cancel sets
 * quit and interrupts the thread, so a blocked take throws and the loop returns.
 */
package cn.com.norvarex.mall.cache;

import android.support.annotation.NonNull;

import cn.com.norvarex.common.cache.GoodFileCache;

import java.util.concurrent.BlockingDeque;

public class GoodCacheDispatcher extends Thread {

    private BlockingDeque cacheQueue;
    private GoodFileCache goodFileCache;
    private boolean quit = false;

    public GoodCacheDispatcher(@NonNull BlockingDeque cacheQueue, @NonNull GoodFileCache goodFileCache) {
        this.cacheQueue = cacheQueue;
        this.goodFileCache = goodFileCache;
    }

    public void cancel() {
        quit = true;
        this.interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            try {
                GoodFileCache.GoodEntry goodEntry = (GoodFileCache.GoodEntry) this.cacheQueue.take();
                if(goodEntry == null) continue;
                this.goodFileCache.save(goodEntry);
            } catch (InterruptedException e) {
                // An interrupt that does not come from cancel is swallowed, and the loop goes back
                // to waiting on take.
                if (quit) return;
            }
        }
    }
}
