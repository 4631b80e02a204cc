// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.VideoMaterialUtil: face-point helpers and the face action types.
package com.tencent.ttpic.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class VideoMaterialUtil {
    /** Face detection runs on the frame scaled by this. */
    public static final float SCALE_FACE_DETECT = 0.25f;

    public enum TRIGGER_TYPE {
        FACE_DETECT(1), MOUTH_OPEN(2), EYEBROWS_RAISE(3), BLINK(4), HEAD_SHAKE(5), KISS(6);

        public final int value;

        TRIGGER_TYPE(int value) {
            this.value = value;
        }
    }

    private VideoMaterialUtil() {
    }

    /** Fills out with the x,y pairs of points and returns it. */
    public static List<PointF> makeFacePoints(float[] points, List<PointF> out) {
        out.clear();
        for (int i = 0; i + 1 < points.length; i += 2) {
            out.add(new PointF(points[i], points[i + 1]));
        }
        return out;
    }

    public static List<PointF> copyList(List<PointF> points) {
        List<PointF> copy = new ArrayList<>();
        for (PointF p : points) {
            copy.add(new PointF(p.x, p.y));
        }
        return copy;
    }
}
