// Stand-in for the Meizu push manager (com.meizu.cloud.pushsdk.PushManager): no Flyme push service here; keeps the tags and alias
// it is given on this device.
package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;
    private static String appId;
    private static String appKey;

    /** Keeps the app's keys; no push id ever comes back here. */
    public static synchronized void register(Context context, String appId, String appKey) {
        PushManager.appId = appId;
        PushManager.appKey = appKey;
    }

    public static synchronized void subScribeTags(Context context, String appId, String appKey, String pushId, String tag) {
        tags.add(tag);
    }

    public static synchronized void unSubScribeTags(Context context, String appId, String appKey, String pushId, String tag) {
        tags.remove(tag);
    }

    public static synchronized void unSubScribeAllTags(Context context, String appId, String appKey, String pushId) {
        tags.clear();
    }

    public static synchronized void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        PushManager.alias = alias;
    }

    public static synchronized void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        if (alias != null && alias.equals(PushManager.alias)) {
            PushManager.alias = null;
        }
    }
}
