package com.tm.sdk.model;

import android.content.Context;
import android.provider.Settings;

/**
 * The device in the proxy's current session: the device facts plus the network type the session
 * runs on (0 to 4, the index of the network profile) and the device's unique id.
 */
public class DeviceInfo2 extends DeviceInfo {
    private final int networkType;
    private final String ueid;

    public DeviceInfo2(Context context, int networkType) {
        super(context);
        this.networkType = networkType;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.ueid = id == null ? "" : id;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getTerminalResolution() {
        return getResolution();
    }

    public String getUeid() {
        return ueid;
    }
}
