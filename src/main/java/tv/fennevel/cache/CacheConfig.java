/*
 * Describes how long a cache entry stays valid, in milliseconds, and which storage level holds it,
 * with shared presets.
 */
package tv.fennevel.cache;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CacheConfig {
    /**
     * 1000 * 60 * 30 = 1,800,000 ms. A day is 48 of those, 86,400,000 ms, and a week is
     * 604,800,000 ms.
     */
    public static final long TIMEOUT_30_MIN = 1000 * 60 * 30;
    public static final long TIMEOUT_1_DAY = TIMEOUT_30_MIN * 48;
    public static final long TIMEOUT_1_WEEK = TIMEOUT_1_DAY * 7;
    public static final CacheConfig DEFAULT = new CacheConfig(TIMEOUT_30_MIN);
    public static final CacheConfig EXPIRE_IMMEDIATELY = new CacheConfig(0);
    public static final int LEVEL_MEMORY = 1;
    public static final int LEVEL_DISK = LEVEL_MEMORY << 1;
    public static final CacheConfig MEMORY_CACHE = new CacheConfig(TIMEOUT_30_MIN, LEVEL_MEMORY);
    public static final CacheConfig DISK_CACHE = new CacheConfig(TIMEOUT_30_MIN, LEVEL_DISK);

    @IntDef({LEVEL_MEMORY, LEVEL_DISK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
    }

    public long cacheTime;

    public int level; // cache level, memory or disk, or both

    /**
     * Leaves level at 0, which is neither LEVEL_MEMORY nor LEVEL_DISK; TwoLevelCache stores such
     * entries in both levels.
     */
    public CacheConfig(long timeout) {
        this.cacheTime = timeout;
    }

    public CacheConfig(long timeout, int level) {
        this.cacheTime = timeout;
        this.level = level;
    }

}
