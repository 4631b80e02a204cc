/*
 * Owns a file cache and the dispatcher thread that writes to it. The thread starts in the
 * constructor and is fed through an unbounded deque. add enqueues an entry and returns at once,
 * and the thread saves the entry later. cancel stops the thread and drops queued entries; clear
 * and getTotalSize act on the file cache directly.
 */
package cn.com.norvarex.mall.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.com.norvarex.common.cache.GoodFileCache;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class GoodCacheHelper {

    /**
     * Per helper, so each dispatcher takes only from its own helper's deque.
     */
    private BlockingDeque<GoodFileCache.GoodEntry> cacheQueue = new LinkedBlockingDeque<>();

    private GoodFileCache goodFileCache;

    private GoodCacheDispatcher cacheDispatcher;

    public GoodCacheHelper(@NonNull Context context) {
        this.goodFileCache = new GoodFileCache(context);
        this.cacheDispatcher = new GoodCacheDispatcher(this.cacheQueue, this.goodFileCache);
        this.cacheDispatcher.start();
    }

    public void cancel(){
        this.cacheDispatcher.cancel();
        // Clearing after cancel throws away queued entries that were never written.
        this.cacheQueue.clear();
    }

    public GoodFileCache.GoodEntry add(GoodFileCache.GoodEntry goodEntry){
        // The deque is unbounded, so add never blocks; a null entry throws NullPointerException.
        cacheQueue.add(goodEntry);
        return goodEntry;
    }

    public void clear(){
        this.goodFileCache.clear();
    }

    public int getTotalSize() {
        // Reads only the file cache, so entries still waiting in the queue are not counted.
        return this.goodFileCache.getSize();
    }

}
