package com.cydezo.lib.util;

/** Bit tests on int flags. */
public final class BitUtil {

    private BitUtil() {
    }

    /** True when bit number {@code index} (0 = lowest) of value is 1. */
    public static boolean isBitSet(int value, int index) {
        return index >= 0 && index < 32 && ((value >>> index) & 1) == 1;
    }

    /** True when any bit of mask is set in flags. */
    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }
}
