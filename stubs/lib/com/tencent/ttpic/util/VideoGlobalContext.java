// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.VideoGlobalContext: the app context the SDK uses.
package com.tencent.ttpic.util;

import android.content.Context;

public final class VideoGlobalContext {
    private static Context context;

    private VideoGlobalContext() {
    }

    public static synchronized void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
