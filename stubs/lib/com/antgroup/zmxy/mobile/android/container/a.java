// Stand-in for the Zhima credit container's init/teardown entry (com.antgroup.zmxy.mobile.android.container.a, obfuscated name).
package com.antgroup.zmxy.mobile.android.container;

import android.content.Context;

public class a {
    private static Context context;

    public static synchronized void a(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static synchronized void c() {
        context = null;
    }
}
