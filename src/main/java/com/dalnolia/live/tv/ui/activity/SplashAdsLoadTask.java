/*
 * Runnable that, each time it runs, calls finishSplash on the SplashAdsActivity it was built with.
 */
package com.dalnolia.live.tv.ui.activity;

public final class SplashAdsLoadTask implements Runnable {
    private final SplashAdsActivity activity;

    SplashAdsLoadTask(SplashAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finishSplash();
    }
}
