package com.cydezo.lib.util;

/** Unique request codes; see {@link RequestCodes}. */
public final class RequestCodeUtil {

    private RequestCodeUtil() {
    }

    public static int generate() {
        return RequestCodes.next();
    }
}
