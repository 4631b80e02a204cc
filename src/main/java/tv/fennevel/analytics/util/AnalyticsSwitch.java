package tv.fennevel.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tv.fennevel.analytics.engine.AnalyticsApplication;

/**
 * Screen and device state read by the analytics fields and by the live room, which switches its
 * layout when the screen turns to landscape.
 */
public final class AnalyticsSwitch {

    private AnalyticsSwitch() {
    }

    /**
     * True while the screen is in landscape.
     */
    public static boolean isLandscape() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isEnabled() {
        return isLandscape();
    }

    public static boolean get() {
        return isLandscape();
    }

    /**
     * True while the screen is held upright (portrait).
     */
    public static boolean isPhone() {
        return !isLandscape();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Resources resources() {
        Context context = AnalyticsApplication.get();
        return context != null ? context.getResources() : Resources.getSystem();
    }
}
