// Stand-in for the Zego SDK's external capture factory (com.zego.zegoavkit2.ZegoVideoCaptureFactory): the engine asks it for a
// capture device when the preview starts and hands the device back when it is done.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {
    public abstract ZegoVideoCaptureDevice create(String deviceId);

    public abstract void destroy(ZegoVideoCaptureDevice device);
}
