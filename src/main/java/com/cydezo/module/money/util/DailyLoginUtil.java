/*
 * Tracks per user whether today's local date was already stored, using a preference key of the uid
 * followed by lastlogintime and a yyyy-MM-dd string.
 */
package com.cydezo.module.money.util;

import com.cydezo.lib.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyLoginUtil {
    /**
     * 判断一下用户上次登录的时间
     */
    public static boolean isFirstLoginToday(int uid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayTime = format.format(new Date());
        String lastLoginTime = PreferenceHelper.getDefault().getString(uid + "lastlogintime", "");
        // A missing entry reads as an empty string, so a user with no saved date counts as first
        // login.
        return !lastLoginTime.equals(todayTime);
    }

    /**
     * 存储登录时间
     */
    public static void saveLoginDate(int uid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(new Date());
        PreferenceHelper.getDefault().putString(uid + "lastlogintime", currentDate);
    }
}
