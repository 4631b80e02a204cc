package com.cydezo.lib.util;

/** Text lengths; see {@link StringUtil}. */
public final class TextLengthUtil {

    private TextLengthUtil() {
    }

    public static int getLength(String text) {
        return StringUtil.getLength(text);
    }

    public static int getCharLength(String text) {
        return StringUtil.getLength(text);
    }
}
