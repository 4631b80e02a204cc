package com.cydezo.biz.strategy.config;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.strategy.AppConfigApi;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.models.data.BagVerData;
import la.ixlevel.live.models.data.BagVerListData;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Caches the backpack prop configs (names, icons and descriptions by prop id) and fills them into
 * the props of a user's bag, which carry only id, count and expiry.
 */
public class BagConfigManager {
    private static final String PREF_NAME = "com.dalnolia.live.tv";
    private static final String KEY_PROP_CONFIG = "PropConfig";
    private static volatile BagConfigManager instance;

    private GeneralResponse<BagVerListData<PropBean>> response;

    private BagConfigManager() {
    }

    public static BagConfigManager getInstance() {
        if (instance == null) {
            synchronized (BagConfigManager.class) {
                if (instance == null) {
                    instance = new BagConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for the config version and, only when it is newer than the cached one, for the configs.
     * An up-to-date cache ends the chain with an error, which reaches the subscriber's onFail.
     */
    public Observable<GeneralResponse<BagVerListData<PropBean>>> fetchBagList() {
        final int localVersion = getVersion();
        return ApiFactory.create(AppConfigApi.class).getBagVersion()
                .flatMap(new Function<GeneralResponse<BagVerData>, ObservableSource<GeneralResponse<BagVerListData<PropBean>>>>() {
                    @Override
                    public ObservableSource<GeneralResponse<BagVerListData<PropBean>>> apply(GeneralResponse<BagVerData> versionResponse) throws Exception {
                        ApiMigrater.checkResponse(versionResponse);
                        if (versionResponse.data == null || versionResponse.data.version <= localVersion) {
                            throw new IllegalStateException("No needed fetch, ignore this");
                        }
                        return ApiFactory.create(AppConfigApi.class).getPropConfig();
                    }
                });
    }

    /**
     * Stores a successful, non-empty config response; anything else leaves the cache as it is.
     */
    public synchronized void updateCache(GeneralResponse<BagVerListData<PropBean>> newResponse) {
        if (newResponse != null && ApiMigrater.isSuccess(newResponse) && newResponse.data != null && !newResponse.data.isEmpty()) {
            response = newResponse;
            PreferenceHelper.getInstance(PREF_NAME).putObject(KEY_PROP_CONFIG, newResponse);
        }
    }

    /**
     * Gives each prop the attributes of the cached config with the same prop id and returns the
     * same list. Props without a matching config keep their own attributes.
     */
    public List<PropBean> fillPropDetails(List<PropBean> props) {
        List<PropBean> configs = getConfigs();
        if (props == null || configs == null) {
            return props;
        }
        for (PropBean prop : props) {
            if (prop == null) {
                continue;
            }
            for (PropBean config : configs) {
                if (config != null && config.getPid() == prop.getPid()) {
                    prop.setAttr(config.getAttr());
                    break;
                }
            }
        }
        return props;
    }

    private int getVersion() {
        GeneralResponse<BagVerListData<PropBean>> cached = load();
        return cached != null && cached.data != null && !cached.data.isEmpty() ? cached.data.version : -1;
    }

    private List<PropBean> getConfigs() {
        GeneralResponse<BagVerListData<PropBean>> cached = load();
        return cached == null || cached.data == null ? null : cached.data.propList;
    }

    private synchronized GeneralResponse<BagVerListData<PropBean>> load() {
        if (response == null) {
            response = PreferenceHelper.getInstance(PREF_NAME).getObject(KEY_PROP_CONFIG,
                    new TypeToken<GeneralResponse<BagVerListData<PropBean>>>() {
                    });
        }
        return response;
    }
}
