package com.lorletec.adcore.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorletec.ads.LorletecController;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Builds the ad server's request url for a slot and logs the ad core's warnings and errors. */
public class HttpUtils {

    private static final String TAG = "LorletecAd";
    private final Context context;

    public HttpUtils(Context context) {
        this.context = context;
    }

    /**
     * The ad request for a slot on the app's ads host: slot id, size (when given), platform,
     * screen and package, and whether the test environment is on.
     */
    public String buildAdUrl(String slotId, String size) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Uri.Builder b = Uri.parse(EnvConfig.adsUrl == null ? "" : EnvConfig.adsUrl).buildUpon()
                .appendEncodedPath("lorletec/native")
                .appendQueryParameter("slot_id", slotId);
        if (size != null) {
            b.appendQueryParameter("size", size);
        }
        return b.appendQueryParameter("os", "android")
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("screen", dm.widthPixels + "x" + dm.heightPixels)
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("test", LorletecController.getEnvironment() ? "1" : "0")
                .build().toString();
    }

    public static void logWarning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
