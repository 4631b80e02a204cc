package tv.fennevel.cache;

public class CacheEntry<T> {

    public T value;

    public long timestamp; // milliseconds

    public CacheConfig config;

    /**
     * Package-private, so entries are only created inside tv.fennevel.cache. Expiry compares
     * timestamp with System.currentTimeMillis().
     */
    CacheEntry(T value, long timestamp, CacheConfig config) {
        this.value = value;
        this.timestamp = timestamp;
        this.config = config;
    }
}
