/*
 * Holds what EventUploader needs to resolve one queued event: an asset event name, an explicit
 * model, an event name, an automatic-track flag and a category. Each constructor delegates to the
 * six-argument one. That constructor runs the callback's process method right away on a fresh
 * LogEventModel and keeps the result for the uploader to merge later.
 */
package tv.fennevel.analytics.engine;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class PendingEvent {

    /**
     * Key used to look up the model in the assets and, for automatic tracking, the view id written
     * to v2.
     */
    String name;
    LogEventModel model;
    LogEventModel resultModel;
    String eventName;
    boolean autoTracked;
    String category;

    public PendingEvent(LogEventModel model, AnalyticsClient.EventCallback callback) {
        this(model, null, callback);
    }

    public PendingEvent(LogEventModel model, String eventName, AnalyticsClient.EventCallback callback) {
        this(null, eventName, null, callback, model, false);
    }

    public PendingEvent(String assetFile, String eventName, AnalyticsClient.EventCallback callback) {
        this(assetFile, eventName, false, callback);
    }

    public PendingEvent(String name, String eventName, boolean automaticTracked, AnalyticsClient.EventCallback callback) {
        this(name, eventName, null, automaticTracked, callback);
    }

    public PendingEvent(String name, String eventName, String categoryName, boolean autoTracked, AnalyticsClient.EventCallback callback) {
        this(name, eventName, categoryName, callback, null, autoTracked);
    }

    public PendingEvent(String name, String eventName, String category, AnalyticsClient.EventCallback callback, LogEventModel model, boolean autoTracked) {
        this.name = name;
        this.eventName = eventName;
        this.category = category;
        this.model = model;
        this.autoTracked = autoTracked;
        if (callback != null) {
            try {
                // A throwing callback is logged and leaves resultModel null, so the event is still
                // queued without callback fields.
                resultModel = callback.process(new LogEventModel());
            } catch (Exception e) {
                AnalyticsClient.getInstance().logThrowable(e);
            }
        }
    }
}
