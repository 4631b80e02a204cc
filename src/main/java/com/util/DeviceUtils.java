package com.util;

import com.cydezo.lib.util.DeviceUtil;

/** Device checks of the push settings. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Only a high-end device is moved to a higher push resolution. */
    public static boolean shouldAdjustResolution() {
        return DeviceUtil.isHighEndDevice();
    }
}
