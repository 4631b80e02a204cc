package com.android.moblie.zmxy.antgroup.creditsdk.statistic;

/** Starts the SDK's statistics: a session-start record in the event log. */
public final class StatisticManager {

    private static final StatisticManager INSTANCE = new StatisticManager();
    private boolean started;

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            LogManager.get().i("statistic", "CD-N-START");
        }
    }
}
