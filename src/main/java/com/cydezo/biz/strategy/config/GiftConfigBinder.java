package com.cydezo.biz.strategy.config;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * First step of GiftConfigManager.fetchConfigs: maps the version response to the config request,
 * or to an error when the remote version is not newer than the local one.
 */
final class GiftConfigBinder implements Function<GeneralResponse, ObservableSource> {
    private final int localVersion;

    GiftConfigBinder(int localVersion) {
        this.localVersion = localVersion;
    }

    @Override
    public ObservableSource apply(GeneralResponse response) throws Exception {
        return GiftConfigManager.fetchIfNewer(localVersion, response);
    }
}
