package com.cydezo.biz.core.push;

import com.cydezo.biz.core.report.DeviceUtils;

/**
 * The push device token of this device ("" until push registered).
 */
public final class PushHelper {
    private PushHelper() {
    }

    public static String getDeviceToken() {
        return DeviceUtils.getPushToken();
    }
}
