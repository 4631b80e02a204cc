package com.cydezo.lib.util;

/**
 * Text helpers. Lengths count a character above U+007F as 2 and others as 1 (so a limit of 16
 * allows 16 Latin letters or 8 Chinese characters). Cutting keeps the first max characters and
 * adds "..." when anything was cut; null gives "".
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) > 0x7F ? 2 : 1;
        }
        return len;
    }

    public static int getTextLength(String text) {
        return getLength(text);
    }

    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max) + "...";
    }

    public static String ellipsize(String text, int max) {
        return truncate(text, max);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
