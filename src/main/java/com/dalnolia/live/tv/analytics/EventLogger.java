package com.dalnolia.live.tv.analytics;

import com.alibaba.fastjson.JSON;
import com.dalnolia.live.tv.model.LogEventModel;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;

/**
 * The older screens' event log (views, clicks, exposures), reported through AnalyticsClient.
 * Events logged before the analytics client is enabled are kept in memory (getCache) until
 * upload() hands them over.
 */
public class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    private final List<LogEventModel> cache = new ArrayList<LogEventModel>();
    private String currentPage;

    protected EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public LogEventModel obtainEvent() {
        return new LogEventModel();
    }

    /** Logs the event as it is filled in (its own action a). */
    public void logEvent(LogEventModel model) {
        send(model, null);
    }

    public void sendEvent(LogEventModel model) {
        logEvent(model);
    }

    public void onEvent(LogEventModel model) {
        logEvent(model);
    }

    public void report(LogEventModel model) {
        logEvent(model);
    }

    public void log(LogEventModel model) {
        logEvent(model);
    }

    public void logClick(LogEventModel model) {
        send(model, AnalyticsClient.EVENT_CLICK);
    }

    public void logExposure(LogEventModel model) {
        send(model, AnalyticsClient.EVENT_EXPOSURE);
    }

    public void sendExposure(LogEventModel model) {
        logExposure(model);
    }

    public void logShow(LogEventModel model) {
        logExposure(model);
    }

    public void logPageView(LogEventModel model) {
        currentPage = model == null ? null : model.url;
        send(model, AnalyticsClient.EVENT_VIEW);
    }

    public void onPageStart(LogEventModel model) {
        logPageView(model);
    }

    public void enterRoom(LogEventModel model) {
        logPageView(model);
    }

    /** A page (its url) is shown. */
    public void onPageStart(String url) {
        LogEventModel model = new LogEventModel();
        model.url = url;
        logPageView(model);
    }

    public void onPageEnter(String url) {
        onPageStart(url);
    }

    /** The page shown last is left. */
    public void onPageEnd() {
        LogEventModel model = new LogEventModel();
        model.url = currentPage;
        send(model, AnalyticsClient.EVENT_LEAVE);
    }

    public void onPageLeave() {
        onPageEnd();
    }

    public void leaveRoom() {
        onPageEnd();
    }

    /** The events not handed over yet, as JSON text; "" when there are none. */
    public synchronized String getCache() {
        return cache.isEmpty() ? "" : JSON.toJSONString(cache);
    }

    /** Hands the kept events to the analytics client once it is enabled. */
    public synchronized void upload() {
        if (!AnalyticsClient.getInstance().isEnabled()) {
            return;
        }
        for (LogEventModel model : cache) {
            AnalyticsClient.getInstance().trackEvent(convert(model, null));
        }
        cache.clear();
    }

    private synchronized void send(LogEventModel model, String action) {
        if (model == null) {
            return;
        }
        if (AnalyticsClient.getInstance().isEnabled()) {
            AnalyticsClient.getInstance().trackEvent(convert(model, action));
        } else {
            if (action != null) {
                model.a = action;
            }
            cache.add(model);
        }
    }

    private static tv.fennevel.analytics.LogEventModel convert(LogEventModel m, String action) {
        tv.fennevel.analytics.LogEventModel e = new tv.fennevel.analytics.LogEventModel(action != null ? action : m.a);
        e.c = m.c != null ? m.c : m.category;
        e.url = m.url;
        e.href = m.href;
        e.refer = m.refer;
        e.uid = m.uid;
        e.rid = m.rid;
        e.rcat = m.rcat;
        e.no = m.no;
        e.net = m.net;
        e.screen = m.screen;
        e.evtname = m.evtname;
        e.evtvalue = m.evtvalue;
        e.listindex = m.listindex;
        e.v1 = m.v1;
        e.v2 = m.v2;
        e.v3 = m.v3;
        e.v4 = m.v4 == 0 ? null : String.valueOf(m.v4);
        e.v5 = m.v5 == 0 ? null : String.valueOf(m.v5);
        e.v6 = m.v6 == 0 ? null : String.valueOf(m.v6);
        e.v7 = m.v7;
        return e;
    }
}
