// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.face.RightEyeRangeDetector: how open the right eye is, from the face points; no face model is on this device, so it answers 0 (closed).
package com.tencent.ttpic.face;

import android.graphics.PointF;

import java.util.List;

public final class RightEyeRangeDetector {
    private static final RightEyeRangeDetector INSTANCE = new RightEyeRangeDetector();

    public static RightEyeRangeDetector getInstance() {
        return INSTANCE;
    }

    public float detectRange(List<PointF> facePoints) {
        return 0f;
    }
}
