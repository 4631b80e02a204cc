/*
 * Tells whether a millisecond timestamp is older than a limit.
 */
package tv.fennevel.cache;

public class CacheTimeUtil {
    public static boolean isExpired(long timestamp, long timeLimit) {
        // The check is strictly greater: with limit 500 and timestamp 1000, now 1500 is still
        // valid and now 1501 is expired.
        return System.currentTimeMillis() - timestamp > timeLimit;
    }
}
