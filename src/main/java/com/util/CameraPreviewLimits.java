package com.util;

import com.cydezo.lib.util.DeviceUtil;

/** Camera preview limits of the Qiniu pusher. */
public final class CameraPreviewLimits {

    private CameraPreviewLimits() {
    }

    /** A phone marked low-performance (by the anchor screen) follows the configured preview size. */
    public static boolean isPreviewLevelRestricted() {
        return AppPrefs.getInstance().getBoolean("flag_low_performance_phone", false);
    }

    /** Below high end the SDK's own preview size is kept. */
    public static boolean isPreviewSizeSelectionDisabled() {
        return !DeviceUtil.isHighEndDevice();
    }
}
