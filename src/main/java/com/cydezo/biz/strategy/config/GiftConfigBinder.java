package com.cydezo.biz.strategy.config;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionData;
import la.ixlevel.live.models.data.VersionListData;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * First step of GiftConfigManager.fetchConfigs: maps the version response to the config request,
 * or to an error when the remote version is not newer than the local one.
 */
final class GiftConfigBinder implements Function<GeneralResponse<VersionData>, ObservableSource<GeneralResponse<VersionListData<GiftConfig>>>> {
    private final int localVersion;

    GiftConfigBinder(int localVersion) {
        this.localVersion = localVersion;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<GeneralResponse<VersionListData<GiftConfig>>> apply(GeneralResponse<VersionData> response) throws Exception {
        return GiftConfigManager.fetchIfNewer(localVersion, response);
    }
}
