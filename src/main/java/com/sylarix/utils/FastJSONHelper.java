package com.sylarix.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * fastjson helpers of the older code. The parse methods take JSON text or an already parsed
 * fastjson object and return null when there is nothing to parse or the JSON does not fit.
 */
public final class FastJSONHelper {
    private FastJSONHelper() {
    }

    private static String text(Object json) {
        if (json == null) {
            return null;
        }
        String s = json instanceof String ? (String) json : JSON.toJSONString(json);
        return s.trim().isEmpty() ? null : s;
    }

    public static <T> T parseToObject(Object json, Class<T> clazz) {
        String s = text(json);
        if (s == null) {
            return null;
        }
        try {
            return JSON.parseObject(s, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseToList(Object json, Class<T> clazz) {
        String s = text(json);
        if (s == null) {
            return null;
        }
        try {
            return JSON.parseArray(s, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray parseToJSONArray(Object json) {
        String s = text(json);
        if (s == null) {
            return null;
        }
        try {
            return JSON.parseArray(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJSONStr(Object object) {
        return JSON.toJSONString(object);
    }
}
