/*
 * Holds a process-wide LRU cache of at most 100 entries. getInstance creates it lazily under
 * double-checked locking, and the volatile field makes the instance visible across threads.
 */
package la.ixlevel.live.core;

import android.support.v4.util.LruCache;

/**
 * 临时数据缓存
 */
public class TempCache extends LruCache {

    private static volatile TempCache instance;

    private TempCache(int maxSize) {
        super(maxSize);
    }

    public static TempCache getInstance() {
        if(instance == null) {
            synchronized (TempCache.class) {
                if(instance == null) {
                    instance = new TempCache(100);
                }
            }
        }
        return instance;
    }

}
