package com.dalnolia.live.tv.constant;

/**
 * @description 所有 Shared Preferences 数据的键存放在此
 */

public final class PreferenceKeys {

    /**设备码*/
    public static final String deviceCode = "deciveCode";

    /**局部存储*/
    public static final String localDataPrefs = "local_data";
    /**Cookies*/
    public static final String cookiePrefs = "CookiePrefsFile";
    /**首选项*/
    public static final String preferencePrefs = "the_people_tv_preference";
    /** config 文件 */
    public static final String configPrefs = "config";
    /**
     * Each value is a SharedPreferences file name. Changing one points reads at a new, empty file
     * and leaves saved data under the old name.
     */
    public static final String constantPrefs = "Constant";
    /** task center utils */
    public static final String taskCenterPrefs = "TaskCenterUtil_sharedPref";

    /**应用包名*/
    public static final String packageName = "com.dalnolia.live.tv";
}
