// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.FilterUtils: the filter library check; there is no native filter library here, so it only records the check.
package com.tencent.ttpic.util;

public final class FilterUtils {
    private static boolean checked;

    private FilterUtils() {
    }

    public static synchronized void checkLibraryInit() {
        checked = true;
    }
}
