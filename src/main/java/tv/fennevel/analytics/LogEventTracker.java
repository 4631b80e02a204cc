package tv.fennevel.analytics;

/**
 * Holder of the event callback type; {@link EventCallback} is {@link AnalyticsClient.EventCallback}.
 */
public final class LogEventTracker {

    private LogEventTracker() {
    }

    public interface EventCallback extends AnalyticsClient.EventCallback {
    }
}
