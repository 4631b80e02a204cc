package com.cydezo.lib.util;

import android.app.Activity;
import android.provider.Settings;

/** The system screen brightness. */
public final class BrightnessUtils {

    private BrightnessUtils() {
    }

    /** The system brightness, 0..255 (0 when it cannot be read). */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }
}
