// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.CameraViewByte: the camera preview view fed by the camera's preview callback: each frame is drawn through the view's filters.
package com.tencent.ttpic;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

public class CameraViewByte extends TTCameraViewTex {

    public CameraViewByte(Context context) {
        super(context);
    }

    public CameraViewByte(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws a preview frame each time the camera delivers one. */
    public void setCameraCallBack(Camera camera) {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                showPreview();
            }
        });
    }
}
