/*
 * Runnable that, each time it runs, calls skipSplash on the SplashAdsActivity it was constructed
 * with.
 */
package com.dalnolia.live.tv.ui.activity;

public final class SplashAdsNavigateTask implements Runnable {
    private final SplashAdsActivity activity;

    SplashAdsNavigateTask(SplashAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.skipSplash();
    }
}
