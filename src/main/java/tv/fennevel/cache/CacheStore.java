/*
 * Key-value store for CacheEntry objects; get returns null on a miss.
 */
package tv.fennevel.cache;

import android.support.annotation.Nullable;

public interface CacheStore<T> {
    @Nullable
    CacheEntry<T> get(String key);

    void put(String key, CacheEntry<T> entry);

    void remove(String key);

    void clear();
}
