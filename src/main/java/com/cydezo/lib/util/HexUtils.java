package com.cydezo.lib.util;

/** Colour ints as hex text; see {@link ColorUtil}. */
public final class HexUtils {

    private HexUtils() {
    }

    public static String toHexString(int color) {
        return ColorUtil.toHex(color);
    }
}
