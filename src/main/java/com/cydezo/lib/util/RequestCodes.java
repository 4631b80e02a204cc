package com.cydezo.lib.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for startActivityForResult that no two callers share. They count up from 0x1000
 * and stay within the 16 bits a FragmentActivity allows.
 */
public final class RequestCodes {

    private static final AtomicInteger NEXT = new AtomicInteger(0x1000);

    private RequestCodes() {
    }

    public static int next() {
        return NEXT.getAndIncrement() & 0xFFFF;
    }

    public static int generate() {
        return next();
    }

    public static int getRequestCode() {
        return next();
    }
}
