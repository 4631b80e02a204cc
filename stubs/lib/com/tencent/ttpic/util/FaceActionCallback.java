// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.FaceActionCallback: hears a face action start or stop.
package com.tencent.ttpic.util;

public interface FaceActionCallback {
    void onActionDetected(int type, boolean detected);
}
