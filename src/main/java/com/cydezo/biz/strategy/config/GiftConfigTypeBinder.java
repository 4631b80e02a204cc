package com.cydezo.biz.strategy.config;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionListData;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Second step of GiftConfigManager.fetchConfigs: saves the fetched configs and rebuilds the index,
 * then passes the response on.
 */
final class GiftConfigTypeBinder implements Function<GeneralResponse<VersionListData<GiftConfig>>, ObservableSource<GeneralResponse<VersionListData<GiftConfig>>>> {
    private final GiftConfigManager manager;
    private final int localVersion;

    GiftConfigTypeBinder(GiftConfigManager manager, int localVersion) {
        this.manager = manager;
        this.localVersion = localVersion;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<GeneralResponse<VersionListData<GiftConfig>>> apply(GeneralResponse<VersionListData<GiftConfig>> response) throws Exception {
        return manager.saveFetchedConfigs(localVersion, response);
    }
}
