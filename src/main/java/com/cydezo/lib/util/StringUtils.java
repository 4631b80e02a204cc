package com.cydezo.lib.util;

import android.net.Uri;

/** Text lengths (see {@link StringUtil}) and file names from URLs. */
public final class StringUtils {

    private StringUtils() {
    }

    public static int getLength(String text) {
        return StringUtil.getLength(text);
    }

    public static int getTextLength(String text) {
        return StringUtil.getLength(text);
    }

    public static int getByteLength(String text) {
        return StringUtil.getLength(text);
    }

    /** The last path segment of the URL, without query or fragment ("" when there is none). */
    public static String toFileName(String url) {
        if (url == null) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
