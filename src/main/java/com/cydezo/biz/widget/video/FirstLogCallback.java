/*
 * Defers first-frame event filling: it keeps the URL and timing passed to reportFirstFrame, and
 * when the analytics client calls process it has CdnLogReporter fill the supplied model and
 * returns that same model.
 */
package com.cydezo.biz.widget.video;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLogCallback implements AnalyticsClient.EventCallback {
    private final String cdnUrl;
    private final String firstFrameTime;
    private final CdnLogReporter reporter;

    FirstLogCallback(CdnLogReporter reporter, String cdnUrl, String firstFrameTime) {
        this.reporter = reporter;
        this.cdnUrl = cdnUrl;
        this.firstFrameTime = firstFrameTime;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return reporter.fillFirstEvent(cdnUrl, firstFrameTime, logEventModel);
    }
}
