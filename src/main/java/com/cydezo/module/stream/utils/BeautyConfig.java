/*
 * Holds six beauty-effect groups keyed 0 to 5, each with a ceiling of 100 and a default strength,
 * and reads the user's saved strengths and filter type from the "Constant" preference store.
 * getLevels falls back to getDefaultLevels when nothing is saved, and scaleLevel turns a
 * percentage into a group value through getMaxLevel.
 */
package com.cydezo.module.stream.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BeautyConfig {

    // 各分组最大值
    public static final int MAX_LEVEL_0 = 100;
    public static final int MAX_LEVEL_1 = 100;
    public static final int MAX_LEVEL_2 = 100;
    public static final int MAX_LEVEL_3 = 100;
    public static final int MAX_LEVEL_4 = 100;
    public static final int MAX_LEVEL_5 = 100;


    // 默认分组比例
    public static final int DEFAULT_LEVEL_0 = 36;
    public static final int DEFAULT_LEVEL_1 = 74;
    public static final int DEFAULT_LEVEL_2 = 30;
    public static final int DEFAULT_LEVEL_3 = 13;
    public static final int DEFAULT_LEVEL_4 = 11;
    public static final int DEFAULT_LEVEL_5 = 10;

    // 分组
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public static final int ALT_LEVEL_A = 10;
    public static final int ALT_LEVEL_B = ALT_LEVEL_A;
    public static final int ALT_LEVEL_C = 13;

    public static final int DEFAULT_TIMEOUT = 60;

    // 分组
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;

    /**
     * An unknown type returns 0, so scaleLevel also gives 0 for it.
     */
    public static int getMaxLevel(int type) {
        switch (type) {
            case TYPE_0:
                return MAX_LEVEL_0;
            case TYPE_1:
                return MAX_LEVEL_1;
            case TYPE_2:
                return MAX_LEVEL_2;
            case TYPE_3:
                return MAX_LEVEL_3;
            case TYPE_4:
                return MAX_LEVEL_4;
            case TYPE_5:
                return MAX_LEVEL_5;
            default:
                return 0;
        }
    }

    public static int scaleLevel(int type, int percent) {
        // Divides by a float and truncates toward zero. With every maximum at 100 the result
        // equals percent: type 1 at 74 gives 100 * 74 / 100F = 74.0, which is cast to 74.
        return (int) (getMaxLevel(type) * percent / 100F);
    }

    public static Map<Integer, Integer> getDefaultLevels() {
        // A TreeMap keeps entries ordered by group key 0 to 5 whatever the put order. A new map is
        // built on each call.
        Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
        map.put(TYPE_1, DEFAULT_LEVEL_1);
        map.put(TYPE_2, DEFAULT_LEVEL_2);
        map.put(TYPE_0, DEFAULT_LEVEL_0);
        map.put(TYPE_3, DEFAULT_LEVEL_3);
        map.put(TYPE_4, DEFAULT_LEVEL_4);
        map.put(TYPE_5, DEFAULT_LEVEL_5);
        return map;
    }

    public static Map<Integer, Integer> getLevels() {
        // The saved value is JSON text mapping group key to strength.
        String beautifyConfig = PreferenceHelper.getInstance("Constant").getString("PARAMS_BEAUTY_FACE");
        // Empty or missing text returns the defaults. Otherwise the JSON is parsed into a HashMap,
        // which, unlike the default TreeMap, has no key order.
        return TextUtils.isEmpty(beautifyConfig) ? getDefaultLevels() : JsonUtils.fromJson(beautifyConfig, new TypeToken<HashMap<Integer, Integer>>() {
        });
    }

    public static int getFilterType() {
        // Returns 0 when no filter type has been saved.
        return PreferenceHelper.getInstance("Constant").getInt("PARAMS_BEAUTY_FILTER_TYPE", 0);
    }

}
