/*
 * Builds CDN playback analytics events and sends them through the shared AnalyticsClient. A single
 * process-wide instance keeps the session's anchor, room, stream and report version, and each
 * event reads these fields while it is being filled, so the setters should run before reporting.
 * Play-URL, connect and error events are filled and sent at once. First-frame and monitor events
 * are handed to the client as a callback object, which later calls back into the fill methods
 * here.
 */
package com.cydezo.biz.widget.video;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class CdnLogReporter {

    private static final String TAG = "f";

    /** 服务 ID */
    private static final int SERVICE_CODE = 30401;

    private String streamId;
    private String channel;
    private String anchorId;
    private String roomId;
    /**
     * Sent as v4 of error events; reportMonitor reports its own sourceType argument instead.
     */
    private int sourceType;
    /**
     * Sent as v7 of connect, first, monitor and error events until setReportVersion replaces it.
     */
    private String reportVersion = "1"; // 打点版本号

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CdnLogReporter instance;

    private CdnLogReporter() {

    }

    public static CdnLogReporter getInstance() {
        if (null == instance) {
            synchronized (CdnLogReporter.class) {
                if (null == instance) {
                    instance = new CdnLogReporter();
                }
            }
        }
        return instance;
    }

    public void setSessionInfo(int sourceType, String streamId, String channel, String anchorId, String roomId) {
        this.sourceType = sourceType;
        this.streamId = streamId;
        this.channel = channel;
        this.anchorId = anchorId;
        this.roomId = roomId;
    }

    /**
     * 设置上报日志的版本
     *
     * @param reportVersion
     */
    public void setReportVersion(String reportVersion) {
        this.reportVersion = reportVersion;
    }

    /**
     * 设置房间和主播 ID
     *
     * @param anchorId 主播 ID
     * @param roomId   房间 ID
     */
    public void setAnchorAndRoom(String anchorId, String roomId) {
        this.anchorId = anchorId;
        this.roomId = roomId;
    }

    public void reportPlayUrl(String cdnUrl) {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.eventId = "setPlayUrl";
        logEventModel.category = "cdn";
        logEventModel.v1 = cdnUrl;
        logEventModel.v2 = streamId;
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }

    public void reportConnect(String cdnUrl, int result, long connectedTime) {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.eventId = "connect";
        logEventModel.category = "cdn";
        logEventModel.v1 = anchorId;
        logEventModel.v2 = cdnUrl;
        logEventModel.v3 = roomId;
        logEventModel.v4 = String.valueOf(result);
        logEventModel.v5 = String.valueOf(connectedTime);
        logEventModel.v6 = String.valueOf(SERVICE_CODE);
        logEventModel.v7 = reportVersion;
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }

    public void reportFirstFrame(String cdnUrl, String firstFrameTime) {
        // Does not build the event here: the client receives the id 2725 and a callback, and the
        // fields are read only when the callback's process runs, so anchor, room and version
        // changes made before then are picked up.
        AnalyticsClient.getInstance().trackEvent(2725, new FirstLogCallback(this, cdnUrl, firstFrameTime));
    }
    
    final LogEventModel fillFirstEvent(String cdnUrl, String firstFrameTime, LogEventModel event) {
        event.eventId = "first";
        event.category = "cdn";
        event.v1 = anchorId;
        event.v2 = cdnUrl;
        event.v3 = roomId;
        // Unlike connect events, the result and service-code slots hold the fixed value 0.
        event.v4 = "0";
        event.v5 = firstFrameTime;
        event.v6 = "0";
        event.v7 = reportVersion;
        return event;
    }

    /**
     * The streamId, channel and sourceType arguments shadow the session fields, so the values
     * passed here are reported, not those from setSessionInfo.
     */
    public void reportMonitor(String cdnUrl, String streamId, String channel, String quality, int sourceType) {
        AnalyticsClient.getInstance().trackEvent(2727,
                new MonitorLogCallback(this, cdnUrl, streamId, channel, quality, sourceType));
    }

    final LogEventModel fillMonitorEvent(String cdnUrl, String streamId, String channel, String quality, int sourceType,
            LogEventModel event) {
        event.eventId = "monitor";
        event.category = "cdn";
        event.v1 = anchorId;
        event.v2 = cdnUrl;
        event.v3 = roomId;
        event.v4 = streamId;
        event.v5 = channel;
        event.v6 = quality;
        event.v7 = reportVersion;
        event.v8 = String.valueOf(sourceType);
        return event;
    }

    public void reportError(int source, int code, String desciption) {
        int final_code = 0;
        try {
            // Joins code with source padded to two digits: code 5 and source 3 give 503, and code
            // 12 and source 40 give 1240. A source of 100 or more is not padded and takes three
            // digits. A negative source, or a result past the int range, makes parsing fail and
            // leaves final_code at 0.
            final_code = Integer.parseInt(String.format("%d%02d", code, source));
        }catch (Exception e) {
        }
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.eventId = "error";
        logEventModel.category = "cdn";
        logEventModel.v1 = anchorId;
        logEventModel.v2 = desciption;
        logEventModel.v3 = roomId;
        logEventModel.v4 = "" + sourceType;
        logEventModel.v5 = "" + final_code;
        logEventModel.v6 = String.valueOf(SERVICE_CODE);
        logEventModel.v7 = reportVersion;
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }
}
