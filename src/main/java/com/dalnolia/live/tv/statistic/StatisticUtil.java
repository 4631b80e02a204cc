/*
 * Builds statistics events as string maps and sends each one as a GET request through
 * StatisticReqMsg and HttpTool. The page helpers fill category, action and the v1 to v5 values,
 * then hand the map to onEvent, which adds the platform code and, when one is saved, the current
 * room id. The remaining helpers turn screen orientation and network type into short codes.
 */
package com.dalnolia.live.tv.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.base.protocal.http.HttpTool;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.msg.StatisticReqMsg;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.QMSharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计模块
 */
public class StatisticUtil {

    public static final String KEY_PLATFOM = "p";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_ACTION = "a";
    public static final String KEY_CATEGORY = "c";
    public static final String KEY_V1 = "v1";
    public static final String KEY_V2 = "v2";
    public static final String KEY_V3 = "v3";
    public static final String KEY_V4 = "v4";
    public static final String KEY_V5 = "v5";

    public static final String KEY_SCREEN = "screen";
    public static final String KEY_NET = "net";
    public static final String KEY_CHANNEL = "ch";

    public static final String KEY_UID = "uid";
    public static final String KEY_ROOM_ID = "rid";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_LENGTH = "length";
    public static final String KEY_ROOM_CAT = "rcat";

    public static final String VALUE_PLATFOM = "1";

    /**
     * Entries are added to the caller's map itself; a null map is replaced with a new one holding
     * just the platform and, if set, the room id.
     */
    public static void onEvent(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(KEY_PLATFOM, VALUE_PLATFOM);

        // The room id comes from shared preferences with an empty default, and an empty value
        // means no rid key is sent.
        if (!TextUtils.isEmpty(getRoomId())) {
            map.put(KEY_ROOM_ID, getRoomId());
        }

        StatisticReqMsg reqMsg = new StatisticReqMsg(map);
        HttpTool.requestGet(reqMsg);
    }

    public static void onCreate(String v1) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_V1, v1);
        map.put(KEY_CATEGORY, "page");
        map.put(KEY_ACTION, "view");
        onEvent(map);
    }

    /**
     * len is sent as v4 in decimal text, so 1500 becomes "1500"; the action is leave, unlike the
     * view sent by onCreate.
     */
    public static void onDestory(String v1, long len) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_V1, v1);
        map.put(KEY_V4, len + "");
        map.put(KEY_CATEGORY, "page");
        map.put(KEY_ACTION, "leave");
        onEvent(map);
    }

    /**
     * Sends the same page category and view action as onCreate; null or empty v1 to v5 values are
     * omitted rather than sent blank.
     */
    public static void onClick(String v1, String v2, String v3, String v4, String v5) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CATEGORY, "page");
        map.put(KEY_ACTION, "view");
        if (!TextUtils.isEmpty(v1)) {
            map.put(KEY_V1, v1);
        }
        if (!TextUtils.isEmpty(v2)) {
            map.put(KEY_V2, v2);
        }
        if (!TextUtils.isEmpty(v3)) {
            map.put(KEY_V3, v3);
        }
        if (!TextUtils.isEmpty(v4)) {
            map.put(KEY_V4, v4);
        }
        if (!TextUtils.isEmpty(v5)) {
            map.put(KEY_V5, v5);
        }
        onEvent(map);
    }

    /**
     * The shorter overloads pass null for the trailing values, so those keys are left out of the
     * event.
     */
    public static void onClick(String v1, String v2, String v3, String v4) {
        onClick(v1, v2, v3, v4, null);
    }

    public static void onClick(String v1, String v2, String v3) {
        onClick(v1, v2, v3, null);
    }

    public static void onClick(String v1, String v2) {
        onClick(v1, v2, null);
    }

    /**
     * Returns "1" when DensityUtil reports a horizontal screen, otherwise "2".
     */
    public static String getScreenStatus(Context context) {
        return DensityUtil.isHorScreen(context)?"1":"2";
    }

    /**
     * Returns "0" only for a network type equal to "WIFI", and "1" for anything else, including
     * null.
     */
    public static String getNetStatus() {
        return "WIFI".equals(AndroidUtils.getNetworkType(FrameApplication.getApp()))?"0":"1";
    }


    /**
     * Reads current_room_id from QMSharedPreferences, defaulting to an empty string when none is
     * saved.
     */
    public static String getRoomId(){
        return new QMSharedPreferences().getString("current_room_id", "");
    }
}
