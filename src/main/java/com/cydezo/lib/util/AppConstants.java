package com.cydezo.lib.util;

/** Unique request codes; see {@link RequestCodes}. */
public final class AppConstants {

    private AppConstants() {
    }

    public static int nextRequestCode() {
        return RequestCodes.next();
    }

    public static int newRequestCode() {
        return RequestCodes.next();
    }
}
