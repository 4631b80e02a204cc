package com.live.zego;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.live.stream.utils.Logs;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * The one ZegoLiveRoom of the process, initialised on first use with the app id and sign from the
 * manifest meta-data (zego_app_id, zego_app_sign).
 */
public class ZegoSdkManager {
    private static final String TAG = "zego";
    private static ZegoSdkManager instance = null;

    private final ZegoLiveRoom liveRoom;

    private ZegoSdkManager(Context context) {
        long appId = 0;
        String appSign = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null) {
                appId = data.getInt("zego_app_id", 0);
                appSign = data.getString("zego_app_sign", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e(TAG, "no package info for zego config");
        }
        liveRoom = new ZegoLiveRoom();
        boolean ok = liveRoom.initSDK(appId, appSign.getBytes());
        Logs.i(TAG, "initSDK " + ok);
    }

    public static synchronized ZegoSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new ZegoSdkManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Brings the SDK up ahead of the first room, so its servers are resolved by then. */
    public static void logDnsAnalyze(Context context) {
        getInstance(context);
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    /** Frames for publishing come from factory (null: the SDK's own camera). */
    public void setCaptureDevice(ZegoVideoCaptureFactory factory) {
        ZegoLiveRoom.setVideoCaptureFactory(factory);
    }
}
