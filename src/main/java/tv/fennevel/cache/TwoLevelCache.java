/*
 * Puts the memory cache and an optional DiskCache behind one CacheStore, choosing where to write
 * from the entry's CacheConfig level.
 */
package tv.fennevel.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TwoLevelCache<T> implements CacheStore<T> {

    private DiskCache diskCache;

    TwoLevelCache(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    @Nullable
    @Override
    public CacheEntry<T> get(@NonNull String key) {
        // Memory is checked first, and a disk hit is returned without being copied into memory.
        CacheEntry<T> memEntry = (CacheEntry<T>) MemoryCache.getInstance().get(key);
        if (memEntry != null) {
            return memEntry;
        }
        if (diskCache != null) {
            CacheEntry diskEntry = diskCache.get(key);
            if (diskEntry != null) {
                return diskEntry;
            }
        }
        return null;
    }

    @Override
    public void put(@NonNull String key, @NonNull CacheEntry<T> value) {
        CacheConfig config = value.config;
        // A null config falls back to DEFAULT, whose level is 0, so the entry goes to both stores.
        if (config == null) {
            config = CacheConfig.DEFAULT;
        }
        // Level 1 writes memory only and level 2 disk only; any other value, including 0 and the
        // combined 3, writes both. With no DiskCache, disk-only entries are dropped.
        if (config.level == CacheConfig.LEVEL_MEMORY) {
            MemoryCache.getInstance().put(key, value);
        } else if (config.level == CacheConfig.LEVEL_DISK) {
            if (diskCache != null) {
                diskCache.put(key, value);
            }
        } else {
            MemoryCache.getInstance().put(key, value);
            if (diskCache != null) {
                diskCache.put(key, value);
            }
        }
    }

    @Override
    public void remove(@NonNull String key) {
        // Removes from both levels, whichever one the entry was stored in.
        MemoryCache.getInstance().remove(key);
        if (diskCache != null) {
            diskCache.remove(key);
        }
    }

    @Override
    public void clear() {
        MemoryCache.getInstance().clear();
        if (diskCache != null) {
            diskCache.clear();
        }
    }
}
