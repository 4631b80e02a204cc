/*
 * Holds the arguments of a reportMonitor call until the analytics client invokes process, then
 * lets CdnLogReporter fill the given model with them plus its current anchor, room and version
 * fields.
 */
package com.cydezo.biz.widget.video;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class MonitorLogCallback implements AnalyticsClient.EventCallback {
    private final String cdnUrl;
    private final String streamId;
    private final String channel;
    private final String quality;
    private final int sourceType;
    private final CdnLogReporter reporter;

    MonitorLogCallback(CdnLogReporter reporter, String cdnUrl, String streamId, String channel, String quality, int sourceType) {
        this.reporter = reporter;
        this.cdnUrl = cdnUrl;
        this.streamId = streamId;
        this.channel = channel;
        this.quality = quality;
        this.sourceType = sourceType;
    }

    /**
     * Returns the same model instance it was given, now filled.
     */
    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return reporter.fillMonitorEvent(cdnUrl, streamId, channel, quality, sourceType, logEventModel);
    }

}
