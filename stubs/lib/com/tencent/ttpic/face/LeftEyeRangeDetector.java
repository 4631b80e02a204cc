// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.face.LeftEyeRangeDetector: how open the left eye is, from the face points; no face model is on this device, so it answers 0 (closed).
package com.tencent.ttpic.face;

import android.graphics.PointF;

import java.util.List;

public final class LeftEyeRangeDetector {
    private static final LeftEyeRangeDetector INSTANCE = new LeftEyeRangeDetector();

    public static LeftEyeRangeDetector getInstance() {
        return INSTANCE;
    }

    public float detectRange(List<PointF> facePoints) {
        return 0f;
    }
}
