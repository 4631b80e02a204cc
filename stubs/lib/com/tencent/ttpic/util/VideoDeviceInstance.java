// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.VideoDeviceInstance: the device model as MANUFACTURER_MODEL.
package com.tencent.ttpic.util;

import android.os.Build;

public final class VideoDeviceInstance {
    private static final VideoDeviceInstance INSTANCE = new VideoDeviceInstance();

    public static VideoDeviceInstance getInstance() {
        return INSTANCE;
    }

    public String getDeviceTypeName() {
        return (Build.MANUFACTURER + "_" + Build.MODEL).replace(' ', '_');
    }
}
