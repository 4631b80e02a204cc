package com.dalnolia.live.tv.utils;

import com.sylarix.FrameApplication;
import com.umeng.message.PushAgent;

/**
 * Start-up work of the older launcher (SplashActivity) once the push agent is enabled, and the
 * push device token the debug tools show.
 */
public class AppInitializer {

    /** Brings this device's push tags in line with the user's reminder list. */
    public static void init() {
        UmengTagUtils.updateTag(FrameApplication.getApp());
    }

    /** The push registration id of this device; empty until the push agent has registered. */
    public static String getDeviceToken() {
        String token = PushAgent.getInstance(FrameApplication.getApp()).getRegistrationId();
        return token == null ? "" : token;
    }
}
