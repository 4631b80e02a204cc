// Part of the Zego SDK stand-in: how the live room (com.zego.zegoliveroom.ZegoLiveRoom) drives an external capture device,
// whose driving methods are protected to the app.
package com.zego.zegoavkit2;

public final class ZegoCaptureDriver {
    private ZegoCaptureDriver() {
    }

    public static void allocateAndStartPreview(ZegoVideoCaptureDevice device) {
        device.allocateAndStart(new ZegoVideoCaptureDevice.Client());
        device.startPreview();
    }

    public static void stopPreviewAndDeAllocate(ZegoVideoCaptureDevice device) {
        device.stopPreview();
        device.stopAndDeAllocate();
    }

    public static void startCapture(ZegoVideoCaptureDevice device) {
        device.startCapture();
    }

    public static void stopCapture(ZegoVideoCaptureDevice device) {
        device.stopCapture();
    }
}
