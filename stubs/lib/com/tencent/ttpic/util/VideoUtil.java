// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.VideoUtil: small list and platform helpers.
package com.tencent.ttpic.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class VideoUtil {
    private VideoUtil() {
    }

    public static boolean indexOutOfBounds(List<?> list, int index) {
        return list == null || index < 0 || index >= list.size();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static List<Integer> arrayToList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int v : values) {
                list.add(v);
            }
        }
        return list;
    }

    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
