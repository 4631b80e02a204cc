/*
 * In-memory store of CacheEntry values, reached through one lazily created shared instance. Reads
 * remove and hide entries whose config marks them expired. Each write first calls trimCache, which
 * evicts at most one entry or empties the map, depending on heap use and entry count.
 */
package tv.fennevel.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

public class MemoryCache<T> implements CacheStore<T> {

    /**
     * Raw type, so one instance is shared by every element type T.
     */
    private static MemoryCache instance;
    private ArrayMap<String, CacheEntry<T>> entries = new ArrayMap<>();

    /**
     * Trimming runs before each insert and only above 50 entries, so a map of new keys settles at
     * 51 entries.
     */
    private final static int maxSize = 50;

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public CacheEntry<T> get(@NonNull String key) {
        CacheEntry<T> cacheEntry = entries.get(key);
        if (cacheEntry != null && cacheEntry.config != null) {
            if (CacheTimeUtil.isExpired(cacheEntry.timestamp, cacheEntry.config.cacheTime)) {
                remove(key);
                return null;
            }
        }
        return cacheEntry;
    }

    @Override
    public void put(@NonNull String key, @NonNull CacheEntry<T> entry) {
        trimCache();
        entries.put(key, entry);
    }

    @Override
    public void remove(@NonNull String key) {
        if (entries.containsKey(key))
            entries.remove(key);
    }

    @Override
    public void clear() {
        entries.clear();
    }

    /**
     * Drops the oldest entry when the heap is busy or the cache is full,
     * and clears everything when less than an eighth of the heap is available.
     */
    private void trimCache() {
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        long free = runtime.freeMemory();
        long total = runtime.totalMemory();
        // Example: max 256 MB, total 100 MB and free 10 MB trigger no eviction, and 256-100+10 =
        // 166 MB available is above max/8 = 32 MB, so nothing is cleared either.
        if (total > max >> 1 || free < total >> 4 || entries.size() > maxSize) {
            if (entries.size() > 1) {
                // Index 0 follows ArrayMap's internal order, which is sorted by key hash code.
                entries.removeAt(0);
            }
        } else if (max - total + free < max >> 3) {
            clear();
        }
    }
}
