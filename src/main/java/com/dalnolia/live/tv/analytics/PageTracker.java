package com.dalnolia.live.tv.analytics;

import com.dalnolia.live.tv.statistic.LoggerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' page and click statistics, sent through LoggerManager: pages viewed and
 * left, clicks, shares and free-form events (category, action, values v1...v6).
 */
public class PageTracker {

    public static void onPageStart(String page) {
        LoggerManager.view(page);
    }

    public static void onPageStart(String page, String title) {
        LoggerManager.view(page);
    }

    public static void onPageEnd(String page) {
        LoggerManager.leave(page);
    }

    public static void pageStart(String page) {
        onPageStart(page);
    }

    public static void pageEnd(String page) {
        onPageEnd(page);
    }

    public static void trackPage(String page) {
        onPageStart(page);
    }

    public static void onResume() {
        LoggerManager.onEvent("app", "resume");
    }

    public static void onAppExit() {
        LoggerManager.exit();
    }

    public static void setRoomNumber(String roomId) {
        LoggerManager.setRoomId(roomId);
    }

    public static void setCategoryId(String categoryId) {
        LoggerManager.setCategoryId(categoryId);
    }

    /** The user id of each event is the signed-in user's at sending time, so this keeps nothing. */
    public static void setUserId(String uid) {
    }

    public static String getCurrentRoomId() {
        return LoggerManager.getRoomId();
    }

    public static void onClick(String name) {
        LoggerManager.onClick(null, name);
    }

    public static void onClick(String name, String v1) {
        LoggerManager.onClick(null, name, v1);
    }

    public static void onClick(String name, String v1, String v2) {
        LoggerManager.onClick(null, name, v1, v2);
    }

    public static void onClick(String name, String v1, String v2, String v3) {
        LoggerManager.onClick(null, name, v1, v2, v3);
    }

    public static void onEvent(String category, String action, String v1) {
        LoggerManager.onEvent(category, action, v1);
    }

    /** An event of category and action with up to six values (v1...v6; more are not sent). */
    public static void track(String category, String action, Object... values) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(LoggerManager.KEY_CATEGORY, category);
        map.put(LoggerManager.KEY_ACTION, action);
        for (int i = 0; values != null && i < values.length && i < 6; i++) {
            if (values[i] != null) {
                map.put("v" + (i + 1), String.valueOf(values[i]));
            }
        }
        LoggerManager.onEvent(map);
    }

    public static void trackCdn(String category, String action, Object... values) {
        track(category, action, values);
    }

    /** The monitor values come in pairs with a flag; the flags only matter for zero values. */
    public static void trackCdnMonitor(String category, String action, String cdnName, String cdnIp, String quality,
                                       long blocked, boolean b1, long playTime, boolean b2, long blockedTime, boolean b3,
                                       Object lineIndex) {
        track(category, action, cdnName, cdnIp, quality, blocked, playTime, blockedTime);
    }

    /** A share to channel (its index or platform). */
    public static void trackShare(Object channel) {
        LoggerManager.onClick("room", "share", String.valueOf(channel));
    }

    public static void onShare(Object channel) {
        trackShare(channel);
    }

    public static void trackCopyLink() {
        LoggerManager.onClick("room", "copylink");
    }
}
