// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.face.MouthRangeDetector: how open the mouth is, from the face points; no face model is on this device, so it answers 0 (closed).
package com.tencent.ttpic.face;

import android.graphics.PointF;

import java.util.List;

public final class MouthRangeDetector {
    private static final MouthRangeDetector INSTANCE = new MouthRangeDetector();

    public static MouthRangeDetector getInstance() {
        return INSTANCE;
    }

    public float detectRange(List<PointF> facePoints) {
        return 0f;
    }
}
