package com.prinonix.lib.util;

/**
 * Flag tests on the bit sets the claw server sends.
 */
public final class BitUtils {
    private BitUtils() {
    }

    /**
     * True when every bit of flag is set in value.
     */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
