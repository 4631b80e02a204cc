package com.cydezo.lib.util;

/** Frees memory held for a room that is closed; see {@link MemoryUtil}. */
public final class ResourceCleaner {

    private ResourceCleaner() {
    }

    public static void release() {
        MemoryUtil.release();
    }
}
