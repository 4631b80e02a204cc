/*
 * Stores and reads the day-mode and simplify-mode switches as booleans in the "config" preference
 * store; until first written, day mode reads as on and simplify mode as off.
 */
package com.cydezo.module.live_room.util;

import com.cydezo.lib.util.PreferenceHelper;

public class DisplayModeUtil {

    public static void setDayMode(boolean isDayMode) {
        PreferenceHelper.getInstance("config").putBoolean("is_mode_day", isDayMode);
    }

    public static void setSimplifyMode(boolean isSimplifyMode) {
        PreferenceHelper.getInstance("config").putBoolean("is_mode_simplify", isSimplifyMode);
    }

    public static boolean isDayMode() {
        return PreferenceHelper.getInstance("config").getBoolean("is_mode_day", true);
    }

    public static boolean isSimplifyMode() {
        return PreferenceHelper.getInstance("config").getBoolean("is_mode_simplify", false);
    }
}
