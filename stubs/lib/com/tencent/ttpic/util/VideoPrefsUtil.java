// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.VideoPrefsUtil: the SDK's preference file.
package com.tencent.ttpic.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class VideoPrefsUtil {
    private static SharedPreferences prefs;

    private VideoPrefsUtil() {
    }

    public static synchronized void init(Context context) {
        prefs = context.getSharedPreferences("ttpic_video_prefs", Context.MODE_PRIVATE);
    }
}
