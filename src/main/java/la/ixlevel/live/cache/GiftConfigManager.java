/*
 * Keeps gift configurations in memory and answers lookups and filtered lists for the live UI,
 * while GiftCache owns loading and saving them. preloadGiftConfig first indexes whatever GiftCache
 * already holds, then asks the server for a version. It downloads the full list only when that
 * version is newer than the local one. Each accepted download is saved by GiftCache and reindexed
 * by buildCacheInternal, which refills two maps: configsById groups configs by main id, and
 * configsByKey maps each (id, attrId) pair to one config. Both maps are read and rebuilt only
 * under the GiftConfigManager class lock, which every instance shares.
 */
package la.ixlevel.live.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.config.IntPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import com.sylarix.FrameApplication;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionData;
import la.ixlevel.live.models.data.VersionListData;
import tv.fennevel.api.impl.model.GeneralResponse;

import rx.Observable;

/**
 * 礼品信息缓存，提供缓存读取和计算等操作方法，但是具体存储不由该类负责
 */
public class GiftConfigManager {
    private static final String TAG = "GiftConfigManager";
    private static volatile GiftConfigManager instance;
    private Context appContext;
    private GiftCache giftCache;
    /**
     * Main id to every config sharing it, in first-seen order; pickGiftForAnchor uses it when no
     * (id, attrId) match exists.
     */
    private LinkedHashMap<Integer, List<GiftConfig>> configsById;
    /**
     * (id, attrId) to a single config; during a rebuild a later config with the same pair replaces
     * an earlier one.
     */
    private HashMap<IntPair, GiftConfig> configsByKey;

    public static GiftConfigManager getInstance() {
        // The unlocked check avoids locking on every call; the second check inside the lock stops
        // two threads that both saw null from building two managers, and volatile makes the
        // finished object visible to threads that skip the lock.
        if (instance == null) {
            synchronized (GiftConfigManager.class) {
                if (instance == null) {
                    instance = new GiftConfigManager(FrameApplication.getContext());
                }
            }
        }
        return instance;
    }

    public GiftConfigManager(Context context) {
        // Keeping the application context means the long-lived manager holds no Activity.
        appContext = context.getApplicationContext();
        giftCache = new GiftCache();
        configsById = new LinkedHashMap<>();
        configsByKey = new HashMap<>();
    }

    /**
     * 预加载，从本地恢复缓存并拉取远程配置
     */
    public void preloadGiftConfig() {
        Logger.i(TAG, "preBuildGiftConfig");
        // Indexes the local list synchronously before the network call, so lookups work offline
        // and while the fetch runs.
        buildCache(giftCache.getGiftList());
        // The response is discarded here; the useful effect is the save and reindex inside
        // fetchRemoteConfig, and any error, including the up-to-date exception, ends in the
        // logging handler.
        fetchGiftConfigs().subscribe(response -> {
            response.assertSuccessful();
            response.getData().assertEmpty();
        },throwable -> {
            Logger.e(TAG, "Fetch config failed cause: " + throwable.getMessage());
        });
    }

    /**
     * 重新拉取礼物配置
     */
    public Observable<GeneralResponse<VersionListData<GiftConfig>>> fetchGiftConfigs() {
        return fetchRemoteConfig(true);
    }

    /**
     * 从远程获取礼物列表，与版本进行校验
     */
    public Observable<GeneralResponse<VersionListData<GiftConfig>>> fetchRemoteConfig(boolean fetchNewConfig) {
        // 获取当前配置版本
        final int localVersion = giftCache.getVersion();
        // localVersion is read once, when the Observable is built, and both checks below use that
        // snapshot. Example: local 12 and server 12 give an error with no list request; server 13
        // requests the list, which is kept only if its own version is also above 12.
        return ApiClient.getInstance().fetchGiftVersion()
                .flatMap(versionResponse -> {
                    // 判断数据是否读取成功
                    versionResponse.assertSuccessful();
                    final VersionData data = versionResponse.getData();
                    // Throwing inside flatMap turns an up-to-date cache into onError, so callers
                    // must treat an error as possibly harmless.
                    if (data.version <= localVersion) {
                        throw new IllegalStateException("No needed fetch, ignore this");
                    } else {
                        return ApiClient.getInstance().fetchGiftConfigs();
                    }
                })
                .flatMap(response -> {
                    response.assertSuccessful();
                    response.getData().assertEmpty();
                    // The version endpoint and the list carry separate versions; checking the
                    // list's own version keeps an older list from replacing the local one.
                    if (response.getData().version <= localVersion) {
                        // 远程版本不高于本地版本，本次数据无效
                        throw new RuntimeException("remote version <= local version");
                    }
                    // 把礼物配置写入缓存
                    giftCache.saveResponse(response);
                    // 初始化礼物配置缓存
                    initCache(giftCache.getGiftList());
                    // Saving runs before initCache, which reads giftCache.getGiftList();
                    // saveResponse has just replaced that list, so the index is built from the new
                    // data.
                    return Observable.just(response);
                });
    }

    private void initCache(List<GiftConfig> configs) {
        // Goes through initCacheNonEmpty, so an empty list returns with only an info log instead
        // of the error log buildCacheInternal writes.
        initCacheNonEmpty(configs, true);
    }

    /**
     * 配置不为空时构建缓存
     */
    private void initCacheNonEmpty(List<GiftConfig> configs, boolean notify) {
        Logger.i(TAG, "init");
        // Returning early leaves the existing maps untouched, so an empty list never wipes a
        // working index.
        if (configs == null || configs.isEmpty()) return;

        buildCacheInternal(configs, notify);
    }

    private void buildCache(List<GiftConfig> configs) {
        buildCacheInternal(configs, true);
    }

    private void buildCacheInternal(List<GiftConfig> configs, boolean notify) {
        // The same early return keeps the previous maps; the error log is the only sign of it.
        if (configs == null || configs.isEmpty()) {
            Logger.e(TAG, "build cache failed: configs == null");
            return;
        }

        // 保存礼物配置
        GiftResourceCache.queueDefaultGiftUpdates(appContext, configs, notify);
        // 缓存礼物列表
        synchronized (GiftConfigManager.class) {
            // 清空缓存
            configsByKey.clear();
            // Both maps are cleared and refilled in one locked block, so a reader taking the same
            // lock never sees one map rebuilt and the other stale or half filled.
            configsById.clear();
            // 解析每一条礼物并缓存
            for (GiftConfig config : configs) {
                // 分别为礼物主id和特殊id设置缓存
                configsByKey.put(newKey(config.id, config.attrId), config);

                // Example: A(id 7, attrId 7) and B(id 7, attrId 30) give configsById {7=[A, B]}
                // and configsByKey {(7,7)=A, (7,30)=B}.
                List<GiftConfig> gifts = configsById.get(config.id);
                if (gifts == null) {
                    gifts = new ArrayList<GiftConfig>();
                    configsById.put(config.id, gifts);
                }
                gifts.add(config);
            }
        }
        // p counts input configs, r distinct main ids, a distinct (id, attrId) pairs; r or a below
        // p means shared ids or repeated pairs. The sizes are read after the lock is released.
        Logger.i(TAG, "buildCache finished! p=" + configs.size() + "r=" + configsById.size() + "a=" + configsByKey.size());
    }

    /**
     * 清除已保存的礼物配置，但是不会清除内存缓存
     */
    public void clearDiskCache() {
        // Only disk resources are cleared; configsById, configsByKey and GiftCache's in-memory
        // list keep their contents.
        GiftResourceCache.clearBigGiftCache(appContext);
    }

    /**
     * 生成一个key对象，该key可以用于在内部存储和匹配到内部存储的key
     *
     * @param id     礼物主id
     * @param attrId 礼物特殊id
     * @return key对象
     */
    private IntPair newKey(int id, int attrId) {
        // Lookups build a fresh IntPair each time, so they match stored keys only through
        // IntPair's equals and hashCode.
        return new IntPair(id, attrId);
    }

    /**
     * 获取泛娱乐的礼物数据
     */
    public List<GiftConfig> getFennevelGifts() {
        // Returns a new list on each call; filtering never changes the cached list.
        return giftCache.getGiftList() == null ? null : filterBy(giftCache.getGiftList(), u -> u.belongFennevel());
    }

    /**
     * 获取按uid和分类筛选后的泛娱乐礼物
     */
    public List<GiftConfig> getFennevelGiftsFor(Integer uid, Integer delId) {
        // Null only when GiftCache has no list; the belongFennevel subset is taken before the uid
        // and category rules.
        if (giftCache.getGiftList() == null) {
            return null;
        }
        List<GiftConfig> fennevelGifts = filterBy(giftCache.getGiftList(), u -> u.belongFennevel());
        Logger.d(TAG, fennevelGifts.size() + "-----" + fennevelGifts.toString());
        return filterGifts(fennevelGifts, uid, delId);
    }

    /**
     * 获取显示礼物列表
     */
    public List<GiftConfig> getShowingGifts() {
        return giftCache.getGiftList() == null ? null : filterBy(giftCache.getGiftList(), u -> u.belongShowing());
    }

    /**
     * 获取按uid和分类筛选后的显示礼物列表
     */
    public List<GiftConfig> getShowingGiftsFor(Integer uid, Integer gameId) {
        // Same pipeline as getFennevelGiftsFor with belongShowing as the first filter; gameId is
        // passed in as the category id.
        return giftCache.getGiftList() == null ? null :
                filterGifts(filterBy(giftCache.getGiftList(), u -> u.belongShowing()), uid, gameId);
    }

    /**
     * 获取满足用户条件下的礼物配置列表
     *
     * @param options 礼物配置列表
     * @param uid     用户id
     * @param delId   分类id
     */
    public List<GiftConfig> filterGifts(List<GiftConfig> options, Integer uid, Integer delId) {
        if (options == null) {
            return null;
        }

        // Hidden gifts are removed once here, so none of the three subsets below can contain them.
        List<GiftConfig> result = filterBy(options,
                u -> !u.isHidden());

        // The three subsets are independent views of the same visible list, and one gift may
        // satisfy several of them.
        List<GiftConfig> filterUser = filterBy(result, u -> u.availableOfUid(uid));
        List<GiftConfig> filterType = filterBy(result, u -> u.instanceOfCategory(delId));
        List<GiftConfig> filterDefault = filterBy(result, u -> u.isDefault());
        // Union order is uid matches, then category matches not yet present, then defaults not yet
        // present, and only gifts passing availableOfNoTypes remain. Example: A fits the uid, B
        // the category, A and C are default: the merge gives [A, B, C] before the last filter.
        result = filterBy(mergeGifts(mergeGifts(filterUser, filterType), filterDefault), u -> u.availableOfNoTypes());
        // 将返回的结果排序
        Collections.sort(result, (o1, o2) -> compareWeight(o1.weight, o2.weight));
        return result;
    }

    /**
     * 计算两个礼物权重
     *
     * @param weight1 权重一
     * @param weight2 权重二
     * @return 大小比较标量，权重小的返回-1，权重相同的返回0，权重大的返回1
     */
    public static int compareWeight(int weight1, int weight2) {
        // Comparing instead of subtracting keeps the sign right when the difference would
        // overflow, as with Integer.MIN_VALUE against 1.
        return weight1 < weight2 ? -1 : (weight1 == weight2 ? 0 : 1);
    }

    /**
     * 将list2中不在list1里的元素追加到list1的副本中
     */
    private List<GiftConfig> mergeGifts(List<GiftConfig> list1, List<GiftConfig> list2) {
        List<GiftConfig> result = new ArrayList<>(list1);
        for (GiftConfig item : list2) {
            // contains uses GiftConfig.equals and checks list1 only, so repeats inside list2 are
            // all appended: [A, B] merged with [B, C, C] gives [A, B, C, C].
            if (!list1.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 收集符合条件的元素，结果是源列表的子列表
     *
     * @param list      源列表
     * @param predicate 筛选条件
     * @return 新的筛选出子列表
     */
    public static List<GiftConfig> filterBy(List<GiftConfig> list, GiftFilter predicate) {
        if (list == null) {
            return null;
        }
        // Source order is kept; an empty source yields a new empty list, while a null source
        // yields null.
        List<GiftConfig> result = new ArrayList<>();
        for (GiftConfig item : list) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 优先选出绑定了该主播的配置，否则选默认配置
     *
     * @param bindConfigs 主播礼物配置列表
     * @param anchorId    主播id
     * @return 符合主播和根据情况而定的礼物配置
     */
    private GiftConfig pickGiftForAnchor(List<GiftConfig> bindConfigs, Integer anchorId) {
        GiftConfig result = null;

        // A null or empty candidate list falls through to null.
        if (bindConfigs != null && bindConfigs.size() > 0) {
            if (bindConfigs.size() == 1) {
                // With one candidate there is no fallback: it is returned only if it is default or
                // lists the anchor, otherwise the result is null.
                GiftConfig config = bindConfigs.get(0);
                // filter default && anchors
                if (config.isDefault() || config.anchors.contains(anchorId))
                    return config;
            } else {
                // With several candidates, the first one listing the anchor wins at once;
                // otherwise the last default seen is kept. Example [D1 default, X anchors [5], D2
                // default]: anchor 5 gives X, anchor 9 gives D2.
                for (GiftConfig item : bindConfigs) {
                    // hit anchor bind configs
                    if (item.anchors.contains(anchorId)) {
                        return item;
                    }
                    // fallback default bind configs
                    if (item.isDefault()) {
                        result = item;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取礼物配置
     *
     * @param attrId   礼物特殊id
     * @param giftId   礼物主id
     * @param anchorId 主播id
     * @return 根据条件获取的礼物配置
     */
    public GiftConfig getGiftById(int attrId, Integer giftId, Integer anchorId) {
        GiftConfig config = findGiftById(attrId, giftId, anchorId);
        if (config != null) {
            // 描述为空时补充默认描述
            if (config.desc == null || config.desc.isEmpty()) {
                // These fix-ups change the config object held by the maps and GiftCache, so later
                // lookups and lists also see the filled desc and isDefault.
                config.desc = "送给了主播" + config.name;
            }
            // 防止空指针
            if (config.isDefault == null) {
                config.isDefault = 0;
            }
        }
        return config;
    }

    /**
     * 查询对应条件的礼物配置
     *
     * @param attrId   礼物特殊id
     * @param giftId   礼物主id
     * @param anchorId 主播id
     * @return 根据条件获取的礼物配置
     */
    private GiftConfig findGiftById(int attrId, Integer giftId, Integer anchorId) {
        Logger.d(TAG, "getGiftById: attrId=" + attrId + ",id=" + giftId);
        GiftConfig result = null;
        // An attrId of 0 or below skips the exact lookup; giftId is unboxed for getGiftByAttrId,
        // so it must be non-null whenever attrId is positive.
        if (attrId > 0) {
            result = getGiftByAttrId(giftId, attrId);
        }
        if (result != null) {
            Logger.d(TAG, "getGiftById: find by attr");
        } else {
            // Falls back to the main id; a null or unknown giftId finds no list, and
            // pickGiftForAnchor then returns null.
            synchronized (GiftConfigManager.class) {
                if (configsById != null) {
                    result = pickGiftForAnchor(configsById.get(giftId), anchorId);
                    Logger.d(TAG, "getGiftById: find by id");
                }
            }
        }
        return result;
    }

    /**
     * 获取礼物配置
     *
     * @param giftId 礼物主id
     * @param attrId 礼物特殊id
     * @return 根据条件获取的礼物配置
     */
    public GiftConfig getGiftByAttrId(int giftId, int attrId) {
        synchronized (GiftConfigManager.class) {
            // Arguments go in as (giftId, attrId), the same order buildCacheInternal used with
            // config.id and config.attrId.
            final IntPair key = newKey(giftId, attrId);
            return configsByKey.get(key);
        }
    }

    /**
     * 礼物筛选条件
     */
    public static interface GiftFilter {
        /**
         * Target type for the lambdas passed to filterBy.
         */
        boolean test(GiftConfig config);
    }

    /**
     * 礼物配置的本地缓存，偏好设置中没有数据时使用内置的默认配置
     */
    private static class GiftCache {
        // 内置的默认礼物配置
        private static final String DEFAULT_JSON = "{\"code\":0,\"message\":\"\",\"data\":{\"list\":[{\"attrId\":7,\"id\":7,\"name\":\"流星雨\",\"icon\":\"http://static.example/FpyyRZ6kblhQh13NMkRDUMISiNZw?png-180-180\",\"desc\":\"送出一片流星雨\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":9,\"id\":9,\"name\":\"啤酒\",\"icon\":\"http://static.example/FiTLEWWYbvF8Y9FUSEKepDbTEIHv?png-180-180\",\"desc\":\"送出一杯啤酒\",\"isDefault\":1,\"status\":1,\"exp\":20,\"diamond\":2,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":23,\"id\":23,\"name\":\"星巴克\",\"icon\":\"http://static.example/FtGKPE0SvadSwHKDpYoS7_thCnFV?png-180-180\",\"desc\":\"送出一杯星巴克\",\"isDefault\":1,\"status\":1,\"exp\":30,\"diamond\":3,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":13,\"id\":13,\"name\":\"电影票\",\"icon\":\"http://static.example/FlcrN4UvsBke-brA7jzPNDtVen_T?png-180-180\",\"desc\":\"送出一张电影票\",\"isDefault\":1,\"status\":1,\"exp\":50,\"diamond\":5,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":17,\"id\":17,\"name\":\"手铐\",\"icon\":\"http://static.example/FjQf-79vmHm6A2q9ZDV9j_T_HP1Y?png-180-180\",\"desc\":\"送出一副手铐\",\"isDefault\":1,\"status\":1,\"exp\":300,\"diamond\":30,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":1,\"id\":1,\"name\":\"捷豹\",\"icon\":\"http://static.example/FhfzptaYuqR9IFWKVQ4EBEt89TjE?png-180-180\",\"desc\":\"送出一辆捷豹\",\"isDefault\":1,\"status\":1,\"exp\":12000,\"diamond\":1200,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":2,\"id\":2,\"name\":\"私人飞机\",\"icon\":\"http://static.example/Fuj3wdvTiJeGDlTODYHRS2Wj7IvC?png-180-180\",\"desc\":\"送出一架私人飞机\",\"isDefault\":1,\"status\":1,\"exp\":66660,\"diamond\":6666,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":6,\"id\":6,\"name\":\"海岛\",\"icon\":\"http://static.example/Fhawpp5aL00Bkng6bgekEY5sTbiV?png-180-180\",\"desc\":\"为主播买了一座海岛\",\"isDefault\":1,\"status\":1,\"exp\":131400,\"diamond\":13140,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":10,\"id\":10,\"name\":\"棒棒糖\",\"icon\":\"http://static.example/FmJ6nvecLOEMeFfCQTL_eLBMfwQu?png-180-180\",\"desc\":\"送出一颗棒棒糖\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":8,\"id\":8,\"name\":\"黄瓜\",\"icon\":\"http://static.example/FoYlGzoCMyd9DVo1MvOHfk8KuBYM?png-180-180\",\"desc\":\"送出一根黄瓜\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":11,\"id\":11,\"name\":\"冰淇淋\",\"icon\":\"http://static.example/FgDFtepSOWM09w68v0bT5pkSkw82?png-180-180\",\"desc\":\"送出一个冰淇淋\",\"isDefault\":1,\"status\":1,\"exp\":20,\"diamond\":2,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":12,\"id\":12,\"name\":\"板砖\",\"icon\":\"http://static.example/Flp7v-p5QvQnBIfpTjTWCwFMu0ue?png-180-180\",\"desc\":\"砸了一块板砖\",\"isDefault\":1,\"status\":1,\"exp\":30,\"diamond\":3,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":15,\"id\":15,\"name\":\"花\",\"icon\":\"http://static.example/FsVqdlRzjKdOtf3FKt3yp8DyvfaY?png-180-180\",\"desc\":\"送出一束花\",\"isDefault\":1,\"status\":1,\"exp\":100,\"diamond\":10,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":21,\"id\":21,\"name\":\"黑桃A\",\"icon\":\"http://static.example/FvznURuCHwnhoJyRbMS7n5F3oCOG?png-180-180\",\"desc\":\"送出一瓶黑桃A\",\"isDefault\":1,\"status\":1,\"exp\":1000,\"diamond\":100,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":3,\"id\":3,\"name\":\"飞屋环游\",\"icon\":\"http://static.example/FnyazJywYAMtn0gwl0qFWLKfx7Ua?png-180-180\",\"desc\":\"带主播去飞屋环游\",\"isDefault\":1,\"status\":1,\"exp\":52000,\"diamond\":5200,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":5,\"id\":5,\"name\":\"游轮\",\"icon\":\"http://static.example/Fia1awu0jeK_u6wRF3kQCcK4Z6vW?png-180-180\",\"desc\":\"送出一艘游轮\",\"isDefault\":1,\"status\":1,\"exp\":88880,\"diamond\":8888,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":14,\"id\":14,\"name\":\"药丸\",\"icon\":\"http://static.example/FjCeEWN53U_OHnJslKOl3qwex9PU?png-180-180\",\"desc\":\"送出一颗药丸\",\"isDefault\":1,\"status\":1,\"exp\":50,\"diamond\":5,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":16,\"id\":16,\"name\":\"KISS\",\"icon\":\"http://static.example/FmQDX2nnRb-xvUhoe1VjvfBm_dkn?png-180-180\",\"desc\":\"送出一个KISS\",\"isDefault\":1,\"status\":1,\"exp\":200,\"diamond\":20,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":18,\"id\":18,\"name\":\"臭鸡蛋\",\"icon\":\"http://static.example/FiihVebm5Sp0g5eE9d0S-l3GS6ng?png-180-180\",\"desc\":\"扔了一个臭鸡蛋\",\"isDefault\":1,\"status\":1,\"exp\":500,\"diamond\":50,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":19,\"id\":19,\"name\":\"麦克风\",\"icon\":\"http://static.example/FjYzn-jx4K7x-JfLFiY_kaT13N--?png-180-180\",\"desc\":\"送出一个麦克风\",\"isDefault\":1,\"status\":1,\"exp\":660,\"diamond\":66,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":20,\"id\":20,\"name\":\"皇冠\",\"icon\":\"http://static.example/FtlfioFyDG4S2HigGHHSpagnACy6?png-180-180\",\"desc\":\"送出一个皇冠\",\"isDefault\":1,\"status\":1,\"exp\":880,\"diamond\":88,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":22,\"id\":22,\"name\":\"包包\",\"icon\":\"http://static.example/FvBG2VCMj8MuMU3BDUet70WdS5wn?png-180-180\",\"desc\":\"送出一个包包\",\"isDefault\":1,\"status\":1,\"exp\":1880,\"diamond\":188,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":4,\"id\":4,\"name\":\"法拉利\",\"icon\":\"http://static.example/FhAUoMuELuVAD7EZSk3P1K4cbxXm?png-180-180\",\"desc\":\"送出一辆法拉利\",\"isDefault\":1,\"status\":1,\"exp\":30000,\"diamond\":3000,\"type\":2,\"lucky\":0,\"anchors\":[]}]}}";

        // 本次礼物列表缓存，方便保存和读取
        private volatile GeneralResponse<VersionListData<GiftConfig>> response;
        /**
         * Memoized list that stays until saveResponse replaces it.
         */
        private volatile List<GiftConfig> giftList;

        /**
         * GiftCache methods lock the GiftCache instance, a different lock from the class lock
         * guarding the manager's maps.
         */
        public synchronized int getVersion() {
            final GeneralResponse<VersionListData<GiftConfig>> bean = loadResponse();
            // Gives -1 when the loaded response is missing or unsuccessful, so any remote version
            // of 0 or more counts as newer.
            return (bean != null && bean.isSuccessful() ? bean.getData().version : -1);
        }

        public synchronized List<GiftConfig> getGiftList() {
            // The first call resolves through loadResponse; an unsuccessful or empty response
            // gives an empty list rather than null, so callers can iterate without checks.
            if (giftList == null) {
                final GeneralResponse<VersionListData<GiftConfig>> bean = loadResponse();
                if (bean.isSuccessful() && !bean.getData().isEmpty()) {
                    giftList = bean.getData().list;
                }

                // 防止空指针，构造一个空的list用于迭代等功能
                if (giftList == null) {
                    giftList = new ArrayList<>();
                }
            }
            return giftList;
        }

        public synchronized void saveResponse(GeneralResponse<VersionListData<GiftConfig>> bean) {
            // Failed or empty responses are ignored, leaving memory and preferences on the
            // previous list.
            if (bean.isSuccessful() && !bean.getData().isEmpty()) {
                response = bean;
                giftList = bean.getData().list;
                // 将礼物配置写入偏好设置文件
                PreferenceUtil.getInstance("com.dalnolia.live.tv").put("GiftConfig", bean);
            }
        }

        private synchronized GeneralResponse<VersionListData<GiftConfig>> loadResponse() {
            // Sources are tried as memory, then preferences, then the built-in JSON; once a
            // non-null response is held, later calls return it without reading either source.
            if (response == null) {
                // 尝试从偏好设置
                response = PreferenceUtil.getInstance("com.dalnolia.live.tv")
                        .get("GiftConfig", new TypeToken<GeneralResponse<VersionListData<GiftConfig>>>() {
                        });
                // 尝试从内置数据
                if (response == null) {
                    // The built-in defaults are parsed only when preferences return nothing under
                    // "GiftConfig".
                    response = JsonUtils.fromJson(DEFAULT_JSON, new TypeToken<GeneralResponse<VersionListData<GiftConfig>>>() {
                    });
                }
            }
            return response;
        }
    }
}
