package cn.com.norvarex.common.http.base;

import android.support.annotation.Nullable;

import cn.com.norvarex.common.report.Report;

import java.util.Collections;
import java.util.Map;

/**
 * An HTTP request of the mall: its url, method, tag, cache use, headers and (form or query)
 * params, how often to retry a failure, and where to report one.
 */
public class Request {
    private final String url;
    private final RequestType type;
    private final Object tag;
    private final RequestCacheType cacheType;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private int retryCount;
    private Report report;

    public Request(String url, RequestType type, @Nullable Object tag, RequestCacheType cacheType,
                   @Nullable Map<String, String> headers, @Nullable Map<String, String> params) {
        this.url = url;
        this.type = type;
        this.tag = tag;
        this.cacheType = cacheType;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.params = params == null ? Collections.<String, String>emptyMap() : params;
    }

    public String getUrl() {
        return url;
    }

    public RequestType getType() {
        return type;
    }

    public Object getTag() {
        return tag;
    }

    public RequestCacheType getCacheType() {
        return cacheType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * How many times a failed request is sent again before it counts as failed.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Report getReport() {
        return report;
    }

    /**
     * Reports the request's failure there.
     */
    public void needReport(Report report) {
        this.report = report;
    }
}
