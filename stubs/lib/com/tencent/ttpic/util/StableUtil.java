// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.StableUtil: averages that steady the face points and angles over frames.
package com.tencent.ttpic.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class StableUtil {
    private StableUtil() {
    }

    public static float getDistSquare(PointF a, PointF b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return dx * dx + dy * dy;
    }

    /** Point by point average of the frames' point lists (all of one length). */
    public static List<PointF> getAvgPoints(List<List<PointF>> history) {
        List<PointF> avg = new ArrayList<>();
        if (history == null || history.isEmpty()) {
            return avg;
        }
        int n = history.get(0).size();
        for (int i = 0; i < n; i++) {
            float x = 0;
            float y = 0;
            for (List<PointF> frame : history) {
                x += frame.get(i).x;
                y += frame.get(i).y;
            }
            avg.add(new PointF(x / history.size(), y / history.size()));
        }
        return avg;
    }

    /** Angle by angle average of the frames' angle lists, rounded. */
    public static List<Integer> getAvgAngles(List<List<Integer>> history) {
        List<Integer> avg = new ArrayList<>();
        if (history == null || history.isEmpty()) {
            return avg;
        }
        int n = history.get(0).size();
        for (int i = 0; i < n; i++) {
            int sum = 0;
            for (List<Integer> frame : history) {
                sum += frame.get(i);
            }
            avg.add(Math.round((float) sum / history.size()));
        }
        return avg;
    }
}
