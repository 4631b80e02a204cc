package com.cydezo.lib.util;

/** Cutting text; see {@link StringUtil}. */
public final class TextUtil {

    private TextUtil() {
    }

    public static String truncate(String text, int max) {
        return StringUtil.truncate(text, max);
    }
}
