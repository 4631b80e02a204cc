/*
 * RxJava consumer that casts each emitted value to Boolean and passes it to reportDeviceInfo on
 * its SplashAdsActivity; a non-Boolean value throws ClassCastException.
 */
package com.dalnolia.live.tv.ui.activity;

import io.reactivex.functions.Consumer;

public final class SplashAdsPermissionConsumer implements Consumer {
    private final SplashAdsActivity activity;

    SplashAdsPermissionConsumer(SplashAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object argument) throws Exception {
        this.activity.reportDeviceInfo((Boolean) argument);
    }
}
