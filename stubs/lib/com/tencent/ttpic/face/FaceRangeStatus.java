// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.face.FaceRangeStatus: how open the eyes and mouth are, and whether the lips pout.
package com.tencent.ttpic.face;

public class FaceRangeStatus {
    public float leftEye;
    public float rightEye;
    public float mouth;
    public boolean isKiss;
}
