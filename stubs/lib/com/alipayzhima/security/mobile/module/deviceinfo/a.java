// Stand-in for the Alipay security SDK's device-info reader (com.alipayzhima.security.mobile.module.deviceinfo.a, obfuscated
// name): system version, brand and screen from the platform; no phone identifiers are read here.
package com.alipayzhima.security.mobile.module.deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    /** Android version. */
    public String j() {
        return Build.VERSION.RELEASE;
    }

    /** Brand. */
    public String i() {
        return Build.BRAND;
    }

    /** Screen size "width*height". */
    public String e(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** IMEI: not read. */
    public String a(Context context) {
        return "";
    }

    /** IMSI: not read. */
    public String b(Context context) {
        return "";
    }

    /** Phone number: not read. */
    public String c(Context context) {
        return "";
    }

    /** Network type name, "" when offline. */
    public String k(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
