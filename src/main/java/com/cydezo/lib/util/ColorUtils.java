package com.cydezo.lib.util;

/** Colour ints as hex text; see {@link ColorUtil}. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static String toHexString(Integer color) {
        return ColorUtil.toHex(color);
    }
}
