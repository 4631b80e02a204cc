package com.cydezo.biz.core.report;

/**
 * The push registration id of this device ("" until push registered), as DeviceUtils.getPushToken.
 */
public final class PushTokenProvider {
    private PushTokenProvider() {
    }

    public static String getToken() {
        return DeviceUtils.getPushToken();
    }
}
