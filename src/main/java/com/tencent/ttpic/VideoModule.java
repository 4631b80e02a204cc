/*
 * Hands the application context to VideoGlobalContext and VideoPrefsUtil for later use;
 * getVersionCode returns the fixed value 400.
 */
package com.tencent.ttpic;

import android.content.Context;

import com.tencent.ttpic.util.VideoGlobalContext;
import com.tencent.ttpic.util.VideoPrefsUtil;

public class VideoModule {

    public static void init(Context context) {
        VideoGlobalContext.setContext(context);
        VideoPrefsUtil.init(context);
    }

    public static int getVersionCode() {
        return 400;
    }
}
