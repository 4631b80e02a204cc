/*
 * Persists in shared preferences whether event tracking is enabled. The flag reads as enabled
 * until setEnabled(false) is stored.
 */
package tv.fennevel.analytics.util;

/**
 * 控制埋点是否启用
 */
public class EnableStore {

    public static void setEnabled(boolean enabled) {
        PrefsHelper helper = PrefsHelper.getInstance();
        helper.put(helper.getPrefs("sp_enable"),
                "sp_key_enable", enabled);
    }

    public static boolean isEnabled() {
        PrefsHelper helper = PrefsHelper.getInstance();
        return helper.getBoolean(helper.getPrefs("sp_enable"),
                "sp_key_enable", true);
    }

}
