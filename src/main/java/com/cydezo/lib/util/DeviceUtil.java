package com.cydezo.lib.util;

import android.app.ActivityManager;
import android.content.Context;

/** Device class. */
public final class DeviceUtil {

    private static final long HIGH_END_MEMORY = 3L * 1024 * 1024 * 1024;

    private DeviceUtil() {
    }

    /** At least 4 cores and 3 GB of memory. */
    public static boolean isHighEndDevice() {
        if (Runtime.getRuntime().availableProcessors() < 4) {
            return false;
        }
        ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem >= HIGH_END_MEMORY;
    }
}
