// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.CameraInitListener: hears the camera texture the view created.
package com.tencent.ttpic.util;

import android.graphics.SurfaceTexture;

public interface CameraInitListener {
    void onSurfaceCreated(SurfaceTexture inputSurfaceTexture);
}
