package com.dalnolia.live.tv.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer; the stream must emit Boolean values, passed to static reportMacAddress.
 */
public final class SplashAdsResultConsumer implements Consumer {
    static final Consumer INSTANCE = new SplashAdsResultConsumer();

    private SplashAdsResultConsumer() {
    }

    @Override
    public void accept(Object argument) throws Exception {
        SplashAdsActivity.reportMacAddress((Boolean) argument);
    }
}
