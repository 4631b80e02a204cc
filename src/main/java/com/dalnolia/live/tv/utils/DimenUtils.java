package com.dalnolia.live.tv.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Size conversion and device helpers of the older screens.
 */
public class DimenUtils {

    /** The app's version name, used in the update package's file name. */
    public static final String appVersion = AndroidUtils.getVersionName();

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** URL-encodes text as UTF-8 (so a whole URL can travel as one query value). */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The device id the phone service reports; empty when it is not available or not allowed. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }

    /** The WebView user agent of this device, or the system http agent when WebView is missing. */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            String agent = System.getProperty("http.agent");
            return agent != null ? agent : "Android " + Build.VERSION.RELEASE;
        }
    }
}
