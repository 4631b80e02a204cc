package com.cydezo.lib.util;

/** Flag tests; see {@link BitUtil}. */
public final class BitUtils {

    private BitUtils() {
    }

    public static boolean hasFlag(int flags, int mask) {
        return BitUtil.hasFlag(flags, mask);
    }
}
