// Stand-in for the Lebo cast SDK's start-up (com.hpplay.core.LinkInitializer): keeps the app context and key it is given.
package com.hpplay.core;

import android.content.Context;

public final class LinkInitializer {
    private static Context context;
    private static String appKey;

    private LinkInitializer() {
    }

    public static synchronized void init(Context ctx, String key) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key;
    }

    /** The context init was given, null before it. */
    public static synchronized Context getContext() {
        return context;
    }
}
