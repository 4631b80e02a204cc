package tv.fennevel.analytics.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identifiers for the analytics fields.
 */
public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /**
     * The device's ANDROID_ID, or "" without a context.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
