package com.fennevel.live.bizpush.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/** Registers with Xiaomi push on MIUI; the reg id comes back through DataTransferStation. */
public class XiaomiPushManager {
    private static XiaomiPushManager instance;
    private final Context context;

    private XiaomiPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized XiaomiPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new XiaomiPushManager(context);
        }
        return instance;
    }

    public void init(String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}
