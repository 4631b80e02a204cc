// Stand-in for the Alipay security SDK's token service (com.alipayzhima.apmobilesecuritysdk.face.a, obfuscated name): no security
// server here, so the callback gets an empty token.
package com.alipayzhima.apmobilesecuritysdk.face;

import android.content.Context;

import java.util.Map;

public class a {
    private static final a INSTANCE = new a();

    public static a a(Context context) {
        return INSTANCE;
    }

    public void a(int env, Map<String, String> args, d callback) {
        if (callback != null) {
            callback.onResult(new f());
        }
    }
}
