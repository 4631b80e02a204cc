package tv.fennevel.analytics;

/**
 * Reports events by id through {@link AnalyticsClient}.
 */
public final class StatisticsService {

    private static final StatisticsService INSTANCE = new StatisticsService();

    private StatisticsService() {
    }

    public static StatisticsService getInstance() {
        return INSTANCE;
    }

    public void onEvent(int eventId) {
        AnalyticsClient.getInstance().trackEvent(eventId);
    }
}
