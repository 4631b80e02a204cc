package tv.fennevel.trace;

import android.support.annotation.NonNull;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Fills a crash-trace event: the crash, the error, the offset, the request query, the response
 * headers and result, and where and when it happened, in v1 to v7.
 */
public final class TraceEventFiller implements AnalyticsClient.EventCallback {

    private final String crash;
    private final String error;
    private final String offset;
    private final String query;
    private final String responseHeaders;
    private final String result;
    private final String context;

    public TraceEventFiller(String crash, String error, String offset, String query,
                            String responseHeaders, String result, String context) {
        this.crash = crash;
        this.error = error;
        this.offset = offset;
        this.query = query;
        this.responseHeaders = responseHeaders;
        this.result = result;
        this.context = context;
    }

    @Override
    public LogEventModel process(@NonNull LogEventModel model) {
        model.v1 = crash;
        model.v2 = error;
        model.v3 = offset;
        model.v4 = query;
        model.v5 = responseHeaders;
        model.v6 = result;
        model.v7 = context;
        return model;
    }
}
