package com.unicom.xiaowo.inner.ipflow.config;

import android.os.Build;

/**
 * Facts the requests carry.
 */
public class AppConstants {
    /** The Android API level. */
    public static final int sysVersion = Build.VERSION.SDK_INT;
}
