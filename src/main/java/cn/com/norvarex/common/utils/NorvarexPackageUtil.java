package cn.com.norvarex.common.utils;

import android.content.Context;

/**
 * The host app's package.
 */
public final class NorvarexPackageUtil {
    private NorvarexPackageUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
