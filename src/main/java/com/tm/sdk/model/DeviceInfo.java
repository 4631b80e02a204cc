package com.tm.sdk.model;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tm.sdk.utils.DeviceUtil;

/**
 * The device as the proxy reports it.
 */
public class DeviceInfo {
    private final String imei;
    private final String imsi;
    private final String resolution;

    public DeviceInfo(Context context) {
        this.imei = DeviceUtil.getDeviceId3(context);
        this.imsi = DeviceUtil.getSubscriberId2(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.resolution = dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getPlatform() {
        return "android " + Build.VERSION.RELEASE;
    }

    public String getResolution() {
        return resolution;
    }
}
