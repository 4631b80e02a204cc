package com.cydezo.lib.util;

import java.util.Locale;

/**
 * Colour ints as hex text without '#': RRGGBB, or AARRGGBB when the alpha byte is not 0. A null
 * colour is taken as white.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static String toHex(int color) {
        return (color >>> 24) != 0
                ? String.format(Locale.US, "%08X", color)
                : String.format(Locale.US, "%06X", color & 0xFFFFFF);
    }

    public static String toHex(Integer color) {
        return toHex(color == null ? 0xFFFFFF : color.intValue());
    }

    public static String toHexString(int color) {
        return toHex(color);
    }

    public static String toHexString(Integer color) {
        return toHex(color);
    }

    public static String intToHex(int color) {
        return toHex(color);
    }
}
