package com.cydezo.lib.util;

import android.os.SystemClock;

/** Guards against repeated taps. */
public final class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    private ClickUtils() {
    }

    /** True when called again within 500 ms of the last call that returned false. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
