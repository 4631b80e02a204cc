/*
 * Static helpers that read and write plain, unencrypted values in one private SharedPreferences
 * file named "local_data". Each getter opens the file through the application context and returns
 * a fixed default when the key is absent. Each setter opens a fresh editor, stages one value and
 * commits synchronously, returning commit's success flag.
 */
package com.dalnolia.live.tv.utils;

import android.content.Context;

import com.sylarix.FrameApplication;

public class SPManager {
    private static final String  FILENAME = "local_data";
    /**
     * Assigned when the class is first loaded, so FrameApplication.getApp() must already return
     * the application by then.
     */
    public static Context        mContext = FrameApplication.getApp();
    /**
     * Key names kept here for callers that share this file.
     */
    public static final String   ADVERTISE_SPLASH_ANDROID_START = "advertise_splash_android_start";
    public static final String   CURRENT_ROOM_ID = "current_room_id";

    /**
     * 读取数据
     * 
     * @param propertyName
     */
    public static String getString(String propertyName) {
        // A missing key yields an empty string.
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getString(propertyName, "");
    }

    /**
     * 保存数据
     * 
     * @param propertyName
     * @param propertyValue
     * @return boolean
     */
    public static boolean setString(String propertyName, String propertyValue) {
        // Commits on the calling thread and returns true only if the write reached storage.
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().
                putString(propertyName, propertyValue).commit();
    }

    /**
     * 获取boolean 值
     * 
     * @param propertyName
     * @return boolean 不存在，返回true
     */
    public static boolean getBoolean(String propertyName) {
        // A missing key yields true, the same behaviour as getBooleanDefaultTrue.
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getBoolean(propertyName, true);
    }
    
    public static boolean getBooleanDefaultFalse(String propertyName) {
        // A missing key yields false.
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getBoolean(propertyName, false);
    }

    /**
     * 获取boolean 默认为true
     * @param propertyName
     */
    public static boolean getBooleanDefaultTrue(String propertyName){
    	return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    			.getBoolean(propertyName, true);
    }
    
    /**
     * 保存boolean 值
     * 
     * @param propertyName
     * @return boolean
     */
    public static boolean setBoolean(String propertyName, boolean blean) {
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putBoolean(propertyName, blean).commit();
    }

    public static long getLong(String propertyName) {
        // A missing key yields 0, as in getInt below.
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getLong(propertyName, 0L);
    }

    public static boolean setLong(String propertyName, long value) {
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putLong(propertyName, value).commit();
    }

    public static int getInt(String propertyName) {
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getInt(propertyName, 0);
    }

    public static boolean setInt(String propertyName, int value) {
        return mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putInt(propertyName, value).commit();
    }
}
