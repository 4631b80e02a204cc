package tv.fennevel.analytics;

/**
 * Holder of the event processor type; {@link EventProcessor} is {@link AnalyticsClient.EventCallback}.
 */
public final class LogTracker {

    private LogTracker() {
    }

    public interface EventProcessor extends AnalyticsClient.EventCallback {
    }
}
