package cn.com.norvarex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

/**
 * Who the device is for the mall: a random id kept on the device (made once), its client and
 * language, the user agent, and whether it is online.
 */
public final class NorvarexDeviceUtil {
    private static final String PREFS = "norvarex_device";
    private static final String KEY_UUID = "device_uuid";

    private NorvarexDeviceUtil() {
    }

    public static synchronized UUID getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_UUID, null);
        if (saved != null) {
            try {
                return UUID.fromString(saved);
            } catch (IllegalArgumentException ignored) {
            }
        }
        UUID uuid = UUID.randomUUID();
        prefs.edit().putString(KEY_UUID, uuid.toString()).apply();
        return uuid;
    }

    /**
     * The client name: "android" and the system version.
     */
    public static String getClientId(Context context) {
        return "android_" + Build.VERSION.RELEASE;
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL : agent;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
