/*
 * Application base class that stores a static instance, starts the analytics app timer and clears
 * the background flag when the process starts.
 */
package tv.fennevel.analytics.engine;

import android.app.Application;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.util.BackgroundStore;

public class AnalyticsApplication extends Application {

    public static boolean enabled;
    static AnalyticsApplication instance;

    @Override
    public void onCreate() {

        instance = this;
        AnalyticsClient.getInstance().startAppTimer();
        super.onCreate();
        BackgroundStore.setEnterBackground(false);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AnalyticsApplication get() {

        return instance;
    }
}
