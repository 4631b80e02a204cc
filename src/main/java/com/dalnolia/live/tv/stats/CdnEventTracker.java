package com.dalnolia.live.tv.stats;

import com.dalnolia.live.tv.analytics.PageTracker;

/**
 * The player's CDN statistics: connect time, first frame, errors and the periodic monitor.
 */
public class CdnEventTracker {

    public static void trackConnect(String cdnName, String cdnIp, String quality, long connectMs, Object lineIndex) {
        PageTracker.track("cdn", "connect", cdnName, cdnIp, quality, 0, connectMs, 0);
    }

    public static void trackFirstFrame(String cdnName, String cdnIp, String quality, long firstFrameMs, Object lineIndex) {
        PageTracker.track("cdn", "first", cdnName, cdnIp, quality, 0, firstFrameMs, 0);
    }

    public static void trackError(String cdnName, String cdnIp, String quality, long playStatus, long errorCode, Object lineIndex) {
        PageTracker.track("cdn", "error", cdnName, cdnIp, quality, playStatus, errorCode, 0);
    }

    public static void trackMonitor(String cdnName, String cdnIp, String quality, boolean blocked, long playTime, long blockedSeconds, Object lineIndex) {
        PageTracker.track("cdn", "monitor", cdnName, cdnIp, quality, blocked ? 1 : 0, playTime, blockedSeconds);
    }
}
