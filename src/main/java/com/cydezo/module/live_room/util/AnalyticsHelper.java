/*
 * Maps an H5 page address to one of four page kinds and reports analytics events for it through
 * the shared AnalyticsClient. logView and logLeave both go through logPageEvent, which sends a
 * per-kind event id along with a PageNameEventSetter that stamps the action string into the event.
 * logAction sends a different per-kind id with no modifier. getPatternType is the one classifier
 * all three entry points share, and an address that matches no pattern sends nothing.
 */
package com.cydezo.module.live_room.util;

import android.support.annotation.NonNull;

import com.cydezo.biz.strategy.WebUrls.BootUrls;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * 按页面地址上报H5页面的浏览、离开及操作事件
 */
public class AnalyticsHelper {
    // 守护
    private static final int TYPE_FIRST = 1;
    // 开通贵族
    private static final int TYPE_SECOND = 2;
    // 星亮榜单
    private static final int TYPE_THIRD = 3;
    // 本周之星
    private static final int TYPE_FOURTH = 4;

    private static final String PATTERN_FIRST = BootUrls.GUARD_URL;
    private static final String PATTERN_SECOND = BootUrls.NOBLE_URL;
    private static final String PATTERN_THIRD = BootUrls.STARSHINE_URL;
    /**
     * Built from the EnvConfig mobile base URL plus a fixed path, unlike the three BootUrls
     * prefixes above, so it follows whichever base EnvConfig holds.
     */
    private static final String WEEKSTAR_PATH = EnvConfig.MOBILE_BASE_URL + "static/v2/m/boot/special/weekstar2/";

    public static void logView(@NonNull String url) {
        logPageEvent(url, "view");
    }

    public static void logLeave(@NonNull String url) {
        logPageEvent(url, "leave");
    }

    /**
     * A type of 0 means no pattern matched, so nothing is sent. Otherwise one setter is built per
     * call and passed with the event id for that type.
     */
    private static void logPageEvent(@NonNull String url, @NonNull String action) {
        int type = getPatternType(url);
        if (type == 0) {
            return;
        }
        PageNameEventSetter setter = new PageNameEventSetter(action);
        switch (type) {
            case TYPE_FIRST:
                sendEventWithModifier(3626, setter);
                break;
            case TYPE_SECOND:
                sendEventWithModifier(3642, setter);
                break;
            case TYPE_THIRD:
                sendEventWithModifier(3635, setter);
                break;
            case TYPE_FOURTH:
                sendEventWithModifier(3633, setter);
                break;
        }
    }

    /**
     * Writes the given string into eventId and returns the same model instance.
     * PageNameEventSetter passes the action ("view" or "leave") here, so that string is what ends
     * up in eventId.
     */
    static final LogEventModel withPageName(@NonNull String pageName, LogEventModel model) {
        model.eventId = pageName;

        return model;
    }

    public static void logAction(@NonNull String url) {
        int type = getPatternType(url);
        if (type == 0) {
            return;
        }
        switch (type) {
            case TYPE_FIRST:
                sendEvent(3625);
                break;
            case TYPE_SECOND:
                sendEvent(3641);
                break;
            case TYPE_THIRD:
                sendEvent(3634);
                break;
            case TYPE_FOURTH:
                sendEvent(3632);
                break;
        }
    }

    /**
     * Checks run in order and the first substring match wins, so a URL containing both the first
     * and second prefixes is classed as TYPE_FIRST. A null url throws NullPointerException at
     * contains.
     */
    private static int getPatternType(@NonNull String url) {
        if (url.contains(PATTERN_FIRST)) {
            return TYPE_FIRST;
        } else if (url.contains(PATTERN_SECOND)) {
            return TYPE_SECOND;
        } else if (url.contains(PATTERN_THIRD)) {
            return TYPE_THIRD;
        } else if (url.contains(WEEKSTAR_PATH)) {
            return TYPE_FOURTH;
        }

        return 0;
    }

    private static void sendEvent(int eventId) {
        AnalyticsClient.getInstance().trackEvent(eventId);
    }

    private static void sendEventWithModifier(int eventId, @NonNull AnalyticsClient.EventCallback modifer) {
        AnalyticsClient.getInstance().trackEvent(eventId, modifer);
    }
}
