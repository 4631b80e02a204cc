package com.fennevel.live.bizpush.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

/** Registers with Meizu push on Flyme; the push id comes back through DataTransferStation. */
public class MeizuPushManager {
    private static MeizuPushManager instance;
    private final Context context;

    private MeizuPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MeizuPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new MeizuPushManager(context);
        }
        return instance;
    }

    public void init(String appId, String appKey) {
        PushManager.register(context, appId, appKey);
    }
}
