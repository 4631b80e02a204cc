package com.dalnolia.live.tv.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.dalnolia.live.tv.statistic.LoggerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报error事件
 */
public class ErrorReportUtils {

    /**
     * 上报次数限制：只传一次
     */
    private static boolean isResport = false;

    /**
     * 上报错误信息
     *
     * @param action 行为类型标记
     * @param value text 错误信息
     */
    public static void reportMsg(String action, String value) {

        if (!isResport && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(value)) {
            Map<String, String> map = new HashMap<>();
            map.put("a", action + "");
            map.put("c", "error");
            map.put("v3", android.util.Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
            LoggerManager.onEvent(map);
            isResport = true;
        }
    }
}
