package com.base.protocal.http;

import com.dalnolia.live.tv.statistic.LoggerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A request of the older HTTP layer: the parameters put into it and the URL it goes to. HttpTool
 * sends the parameters as the query of a GET, as a JSON body or as a form.
 */
public abstract class RequestMsg {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public RequestMsg() {
    }

    public RequestMsg(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public abstract String getUrl();

    /** Whether the statistics parameters (platform, device, channel, uid, net, screen ...) go along. */
    protected boolean isAddStatisticsParams() {
        return false;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** The parameters as a JSON object, the body of a JSON post. */
    public String getJsonBody() {
        return com.alibaba.fastjson.JSON.toJSONString(params);
    }

    /** The URL to request, with the statistics parameters when the request asks for them. */
    public String getRequestUrl() {
        String url = getUrl();
        return isAddStatisticsParams() ? LoggerManager.addParams(url) : url;
    }

    /** Month, day, hour and minute, e.g. "06301405"; appended to cached URLs so they change each minute. */
    public String getCurTime() {
        return new SimpleDateFormat("MMddHHmm", Locale.US).format(new Date());
    }
}
