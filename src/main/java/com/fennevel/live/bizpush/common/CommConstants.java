package com.fennevel.live.bizpush.common;

/**
 * The app's keys at the vendor push services. The vendors issue them per app; they are not part
 * of the sources, so they stay empty here and the vendor channels register without them.
 */
public final class CommConstants {
    public static final String XIAOMI_APP_ID = "";
    public static final String XIAOMI_APP_KEY = "";
    public static final String MEIZU_APP_ID = "";
    public static final String MEIZU_APP_KEY = "";

    private CommConstants() {
    }
}
