package cm.qmtv.ut;

import com.cydezo.lib.util.log.Logger;

/**
 * Untagged debug logging through {@link Logger}.
 */
public final class UntaggedLogUtil {
    private UntaggedLogUtil() {
    }

    public static void log(Object msg) {
        Logger.log(msg);
    }
}
