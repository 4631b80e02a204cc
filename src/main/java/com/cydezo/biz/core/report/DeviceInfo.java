package com.cydezo.biz.core.report;

/**
 * The "device" value sent with links: the push device token, as DeviceUtils.getPushToken.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDevice() {
        return DeviceUtils.getPushToken();
    }
}
