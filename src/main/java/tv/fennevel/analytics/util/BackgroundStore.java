/*
 * Persists one flag in shared preferences recording whether the app entered the background. Both
 * methods synchronize on the class, and the read defaults to false.
 */
package tv.fennevel.analytics.util;

/**
 * 进入后台标记；
 * 这里未进行多进程同步；
 */
public class BackgroundStore {

    public static synchronized void setEnterBackground(boolean background) {
        PrefsHelper helper = PrefsHelper.getInstance();
        helper.put(helper.getPrefs("sp_enter_background"),
                "sp_key_enter_background", background);
    }

    public static synchronized boolean isEnterBackground() {
        PrefsHelper helper = PrefsHelper.getInstance();
        return helper.getBoolean(helper.getPrefs("sp_enter_background"),
                "sp_key_enter_background", false);
    }
}
