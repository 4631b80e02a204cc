// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.AlgoUtils: geometry helpers.
package com.tencent.ttpic.util;

import android.graphics.PointF;

public final class AlgoUtils {
    private AlgoUtils() {
    }

    public static float getDistance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
