/*
 * Keeps the app's gift configuration list and answers lookups and filtered listings from it. A
 * ConfigCache holds the list, loading it from preferences or a bundled JSON default, and persists
 * newer server responses. buildCache indexes that list into two maps, one grouping configs by id
 * and one keyed by (id, attrId), under the class lock that single lookups also take. preBuild
 * indexes whatever is cached, then asks the server for its version and fetches and saves the full
 * list only when that version is higher than the local one. Listing methods run the cached list
 * through GiftFilter predicates, a union step and a sort, while single lookups try the exact (id,
 * attrId) key before choosing among configs that share an id.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.AppConfigApi;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionData;
import la.ixlevel.live.models.data.VersionListData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

public class GiftConfigManager {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "GiftConfigManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile GiftConfigManager instance;
    private Context context;

    /**
     * Groups configs by id, each list in the order the configs appeared; the LinkedHashMap keeps
     * ids in the order each was first seen.
     */
    private LinkedHashMap<Integer, List<GiftConfig>> giftsById;
    // keyed by (id, attrId)
    private HashMap<IntPair, GiftConfig> giftsByKey;
    /**
     * Owns the persisted server response and the current config list; every listing method reads
     * from here rather than from the two index maps.
     */
    private ConfigCache cache;

    public static GiftConfigManager getInstance() {
        // A patched result, if any, wins before the singleton is touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4669, new Class[0], GiftConfigManager.class);
        if (result.isSupported) {
            return (GiftConfigManager) result.result;
        } else {
            // Double-checked locking: the outer check avoids taking the class lock once the
            // instance exists, and the inner check stops two racing threads from both constructing
            // one.
            if (instance == null) {
                synchronized (GiftConfigManager.class) {
                    if (instance == null) {
                        instance = new GiftConfigManager(BaseApplication.getContext());
                    }
                }
            }

            return instance;
        }
    }

    public GiftConfigManager(Context context) {
        // Only the application context is kept, so a singleton that lives as long as the process
        // does not hold on to an Activity passed in.
        this.context = context.getApplicationContext();
        this.cache = new ConfigCache();
        this.giftsById = new LinkedHashMap();
        this.giftsByKey = new HashMap();
    }

    public void preBuild() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4670, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            Logger.info("GiftConfigManager", "preBuildGiftConfig", new Object[0]);
            // Indexes the cached or bundled list synchronously first, so lookups work before the
            // network call returns; an empty list only logs an error here.
            this.buildCache(this.cache.getList());
            // Results are delivered on the Android main thread; a remote version that is not newer
            // surfaces as an error of the chain and reaches onFail rather than onSuccess.
            this.fetchConfigs().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull Object data) {
                    // The data arrives untyped from ApiSubscriber and is cast to the response type
                    // of fetchConfigs before handling.
                    this.handleResponse((GeneralResponse) data);
                }

                public void handleResponse(@NonNull GeneralResponse<VersionListData<GiftConfig>> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 4703, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Saving and reindexing already happened inside the fetch chain; the only
                        // step left here is the assertEmpty call on the data.
                        response.data.assertEmpty();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 4704, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Logs only the message; the indexes built from the cache stay in place,
                        // so lookups keep working on the older list.
                        Logger.error("GiftConfigManager", "Fetch config failed cause: " + e.getMessage(), new Object[0]);
                    }
                }
            });
        }
    }

    public io.reactivex.Observable<GeneralResponse<VersionListData<GiftConfig>>> fetchConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4671, new Class[0], io.reactivex.Observable.class);
        // The no-argument form passes true to the flag overload.
        return result.isSupported ? (io.reactivex.Observable) result.result : this.fetchConfigs(true);
    }

    public io.reactivex.Observable<GeneralResponse<VersionListData<GiftConfig>>> fetchConfigs(boolean force) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4672, new Class[]{Boolean.TYPE}, io.reactivex.Observable.class);
        if (result.isSupported) {
            return (io.reactivex.Observable) result.result;
        } else {
            // The local version is read once, before the request, and captured by both binders;
            // reading it also loads the cached list into ConfigCache as a side effect.
            int localVersion = this.cache.getVersion();
            // Two chained flatMap steps: the first follows the gift version request, the second
            // follows its result; both are built with the same captured localVersion.
            return ApiFactory.create(AppConfigApi.class).getGiftVersion().flatMap(new GiftConfigBinder(localVersion)).flatMap(new GiftConfigTypeBinder(this, localVersion));
        }
    }

    static final io.reactivex.ObservableSource fetchIfNewer(int localVersion, GeneralResponse response) throws Exception {
        // checkResponse runs before the version is read, so a failed response stops the chain
        // here.
        ApiMigrater.checkResponse(response);
        // Only a strictly higher remote version triggers the full fetch; with local 5, remote 5
        // throws and remote 6 requests the config list.
        if (((VersionData) response.data).version <= localVersion) {
            // Throwing inside the flatMap step ends the Observable with this error instead of
            // emitting a value.
            throw new IllegalStateException("No needed fetch, ignore this");
        } else {
            return ApiFactory.create(AppConfigApi.class).getGiftConfig();
        }
    }

    final io.reactivex.ObservableSource saveFetchedConfigs(int localVersion, GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        ((VersionListData) response.data).assertEmpty();
        // The version is checked again on the full list response, so a list whose version is not
        // above localVersion is neither stored nor indexed.
        if (((VersionListData) response.data).version <= localVersion) {
            throw new RuntimeException("remote version <= local version");
        } else {
            // Persisting comes first so that initWith reindexes from the list setResponse has just
            // installed; if setResponse ignored the response, the previous list is reindexed.
            this.cache.setResponse(response);
            this.initWith(this.cache.getList());
            // Emits the same response downstream so subscribers receive what was saved.
            return io.reactivex.Observable.just(response);
        }
    }

    private void initWith(List<GiftConfig> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, patchRedirect, false, 4673, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Lists reaching this path came from a fetch, so the flag is set to true.
            this.initWith(configs, true);
        }
    }

    private void initWith(List<GiftConfig> configs, boolean isFetched) {
        if (PatchProxy.proxy(new Object[]{configs, new Byte(isFetched ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4674, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Logger.info("GiftConfigManager", "init", new Object[0]);
            // Null or empty input is skipped silently here, unlike buildCache, which logs an error
            // for it.
            if (configs != null && !configs.isEmpty()) {
                this.buildCache(configs, isFetched);
            }
        }
    }

    private void buildCache(List<GiftConfig> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, patchRedirect, false, 4675, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // preBuild reaches this overload with the cached list, which is then also flagged as
            // fetched.
            this.buildCache(configs, true);
        }
    }

    private void buildCache(List<GiftConfig> configs, boolean isFetched) {
        if (PatchProxy.proxy(new Object[]{configs, new Byte(isFetched ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4676, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (configs != null && !configs.isEmpty()) {
            // Resource updates are queued before the lock is taken, so the locked section covers
            // only rebuilding the maps.
            GiftResourceCache.queueDefaultGiftUpdates(this.context, configs, isFetched);
            // Locks on the class object, the same monitor findGift and getGiftByAttr use, so a
            // reader never sees the maps cleared and half refilled.
            synchronized (GiftConfigManager.class) {
                // Both maps are rebuilt from scratch; configs absent from the new list disappear
                // from lookups.
                this.giftsById.clear();
                this.giftsByKey.clear();
                Iterator i$ = configs.iterator();

                while (true) {
                    if (!i$.hasNext()) {
                        break;
                    }

                    GiftConfig config = (GiftConfig) i$.next();
                    // A later config with the same (id, attrId) replaces an earlier one, so
                    // giftsByKey holds at most one config per pair.
                    this.giftsByKey.put(this.newKey(config.id, config.attrId), config);
                    // Example: configs (7,1), (7,2), (9,9) give giftsById {7: [(7,1), (7,2)], 9:
                    // [(9,9)]} and three entries in giftsByKey.
                    List<GiftConfig> groupedList = this.giftsById.get(config.id);
                    if (groupedList == null) {
                        groupedList = new ArrayList();
                        this.giftsById.put(config.id, groupedList);
                    }

                    groupedList.add(config);
                }
            }

            // p is the input size, r the number of distinct ids and a the number of distinct (id,
            // attrId) keys; the example above logs p=3r=2a=3, with no separators.
            Logger.info("GiftConfigManager", "buildCache finished! p=" + configs.size() + "r=" + this.giftsById.size() + "a=" + this.giftsByKey.size(), new Object[0]);
        } else {
            Logger.error("GiftConfigManager", "build cache failed: configs == null", new Object[0]);
        }
    }

    public void clearDiskCache() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4677, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            GiftResourceCache.clearBigGiftCache(this.context);
        }
    }

    private IntPair newKey(int p, int r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, r}, this, patchRedirect, false, 4678, new Class[]{Integer.TYPE, Integer.TYPE}, IntPair.class);
        // Lookups through giftsByKey depend on IntPair comparing and hashing by its two values,
        // since a new key object is built for every put and get.
        return result.isSupported ? (IntPair) result.result : new IntPair(p, r);
    }

    public List<GiftConfig> getAllConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4679, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // The unpatched getList returns an empty list rather than null, so an empty cache
            // yields an empty result; filterList returns a new list, leaving the cached one
            // unchanged.
            return this.cache.getList() == null ? null : filterList(this.cache.getList(), GiftFilterE.INSTANCE);
        }
    }

    static final boolean isPlatformGift(GiftConfig g) {
        return g.belongFennevel();
    }

    public List<GiftConfig> getGiftsFor(Integer uid, Integer catId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, catId}, this, patchRedirect, false, 4680, new Class[]{Integer.class, Integer.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.cache.getList() == null) {
            return null;
        } else {
            // The cached list is narrowed by GiftFilterD first, and only that subset goes on to
            // filterGifts.
            List<GiftConfig> filteredGifts = filterList(this.cache.getList(), GiftFilterD.INSTANCE);
            // Logs the size and the full list contents on every call.
            Logger.debug("GiftConfigManager", (Object) (filteredGifts.size() + "-----" + filteredGifts.toString()));
            return this.filterGifts(filteredGifts, uid, catId);
        }
    }

    static final boolean isPlatformQueryGift(GiftConfig g) {
        return g.belongFennevel();
    }

    public List<GiftConfig> getAllGifts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4681, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Unlike getGiftsFor, this stops after the single ShowingGiftFilterA pass, with no uid
            // or category filtering and no sort.
            return this.cache.getList() == null ? null : filterList(this.cache.getList(), ShowingGiftFilterA.INSTANCE);
        }
    }

    public List<GiftConfig> getVisibleGifts(Integer uid, Integer catId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, catId}, this, patchRedirect, false, 4682, new Class[]{Integer.class, Integer.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.cache.getList() == null) {
            return null;
        } else {
            List<GiftConfig> filteredGifts = filterList(this.cache.getList(), ShowingGiftFilterB.INSTANCE);
            // Only showing-room gifts go on to the uid, category and default filtering.
            return this.filterGifts(filteredGifts, uid, catId);
        }
    }

    static final boolean isVisible(GiftConfig g) {
        return !g.isHidden();
    }

    public List<GiftConfig> filterGifts(List<GiftConfig> gifts, Integer uid, Integer catId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gifts, uid, catId}, this, patchRedirect, false, 4683, new Class[]{List.class, Integer.class, Integer.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (gifts == null) {
            return null;
        } else {
            // GiftFilterC narrows the input once; the three subsets below are each taken from this
            // narrowed list, not from one another.
            gifts = filterList(gifts, GiftFilterC.INSTANCE);
            // The three subsets can overlap; a gift matching several of them appears once after
            // the merges.
            List<GiftConfig> filtered1 = filterList(gifts, new GiftIdFilterB(uid));
            List<GiftConfig> filtered2 = filterList(gifts, new GiftIdFilterA(catId));
            List<GiftConfig> filtered3 = filterList(gifts, GiftFilterB.INSTANCE);
            // Union order is uid matches, then category matches, then GiftFilterB matches, with
            // duplicates dropped; e.g. [A,B], [B,C] and [A,D] merge to [A,B,C,D] before
            // ValidGiftConfigFilter runs.
            List<GiftConfig> filtered = filterList(this.mergeLists(this.mergeLists(filtered1, filtered2), filtered3), ValidGiftConfigFilter.INSTANCE);
            // The merged list is a new ArrayList, so sorting it leaves both the input and the
            // cached list untouched.
            Collections.sort(filtered, GiftConfigComparator.INSTANCE);
            return filtered;
        }
    }

    static final boolean isAvailableForUid(Integer uid, GiftConfig g) {
        return g.availableOfUid(uid);
    }

    static final boolean isInCategory(Integer catId, GiftConfig g) {
        return g.instanceOfCategory(catId);
    }

    static final boolean isDefaultGift(GiftConfig g) {
        return g.isDefault();
    }

    static final boolean hasNoTypes(GiftConfig g) {
        return g.availableOfNoTypes();
    }

    // orders by weight, then by attrId
    public static int compareGifts(GiftConfig c1, GiftConfig c2) {
        // Static, so the proxy call receives null instead of this.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c1, c2}, null, patchRedirect, true, 4684, new Class[]{GiftConfig.class, GiftConfig.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Ascending: weights 2 and 9 give -1 whatever the attrIds; equal weights 5 and 5 with
            // attrIds 3 and 7 also give -1, and an equal weight and attrId give 0.
            return c1.weight < c2.weight ? -1 : (c1.weight == c2.weight ? compareInts(c1.attrId, c2.attrId) : 1);
        }
    }

    private List<GiftConfig> mergeLists(List<GiftConfig> l1st, List<GiftConfig> l2nd) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{l1st, l2nd}, this, patchRedirect, false, 4685, new Class[]{List.class, List.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        } else {
            // The result starts as a copy of l1st, keeping its order; both arguments must be
            // non-null.
            ArrayList result = new ArrayList(l1st);
            Iterator i$ = l2nd.iterator();

            while (true) {
                GiftConfig config;
                do {
                    if (!i$.hasNext()) {
                        return result;
                    }

                    config = (GiftConfig) i$.next();
                } while (l1st.contains(config));

                result.add(config);
            }
        }
    }

    /**
     * Returns a new list in input order holding the elements for which matches is true; null input
     * gives null and empty input gives an empty list.
     */
    public static List<GiftConfig> filterList(List<GiftConfig> gifts, GiftFilter giftFilter) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gifts, giftFilter}, null, patchRedirect, true, 4686, new Class[]{List.class, GiftFilter.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        } else if (gifts == null) {
            return null;
        } else {
            List<GiftConfig> result = new ArrayList();
            Iterator i$ = gifts.iterator();

            while (i$.hasNext()) {
                GiftConfig g = (GiftConfig) i$.next();
                if (giftFilter.matches(g)) {
                    result.add(g);
                }
            }

            return result;
        }
    }

    // prefers a config listing the anchor, else falls back to the last default one
    private GiftConfig pickGift(List<GiftConfig> configs, Integer catId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs, catId}, this, patchRedirect, false, 4687, new Class[]{List.class, Integer.class}, GiftConfig.class);
        if (result.isSupported) {
            return (GiftConfig) result.result;
        } else if (configs != null && configs.size() > 0) {
            // A single config is returned only if it is a default or lists catId among its
            // anchors; otherwise the result is null.
            if (configs.size() == 1) {
                GiftConfig g = configs.get(0);
                return !g.isDefault() && !g.anchors.contains(catId) ? null : g;
            } else {
                GiftConfig defaultConfig = null;
                // The first config whose anchors contain catId returns at once; defaults keep
                // overwriting, so the last one wins. With [X default, Y anchors {42}, Z default],
                // catId 42 picks Y and catId 7 picks Z.
                for (GiftConfig config : configs) {
                    // anchors is dereferenced without a null check, so each config in a group
                    // needs a non-null anchors list.
                    if (config.anchors.contains(catId)) {
                        return config;
                    }
                    if (config.isDefault()) {
                        defaultConfig = config;
                    }
                }

                return defaultConfig;
            }
        } else {
            // Null also covers an id with no group at all, since giftsById.get returns null for
            // unknown ids.
            return null;
        }
    }

    public GiftConfig getGift(Integer attrId, Integer id, Integer catId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrId, id, catId}, this, patchRedirect, false, 4688, new Class[]{Integer.class, Integer.class, Integer.class}, GiftConfig.class);
        if (result.isSupported) {
            return (GiftConfig) result.result;
        } else {
            // attrId is unboxed here, so it must be non-null.
            GiftConfig giftConfig = this.findGift(attrId.intValue(), id, catId);
            if (giftConfig != null) {
                // The fill-ins below write into the config object held by the indexes and the
                // cached list, so every later reader of that config sees them as well.
                if (giftConfig.desc == null || giftConfig.desc.isEmpty()) {
                    // A missing or empty description becomes a fixed prefix followed by the gift
                    // name.
                    giftConfig.desc = "送给了主播" + giftConfig.name;
                }

                if (giftConfig.isDefault == null) {
                    // A null isDefault is set to 0 so callers can read it without a null check.
                    giftConfig.isDefault = 0;
                }
            }

            return giftConfig;
        }
    }

    private GiftConfig findGift(int attrId, Integer id, Integer catId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrId, id, catId}, this, patchRedirect, false, 4689, new Class[]{Integer.TYPE, Integer.class, Integer.class}, GiftConfig.class);
        if (result.isSupported) {
            return (GiftConfig) result.result;
        } else {
            Logger.debug("GiftConfigManager", (Object) ("getGiftById: attrId=" + attrId + ",id=" + id));
            GiftConfig config = null;
            // The exact (id, attrId) key is tried only for a positive attrId, and id is unboxed
            // only in that case; with attrId 0 the lookup goes straight to the id group.
            if (attrId > 0) {
                config = this.getGiftByAttr(id.intValue(), attrId);
            }

            if (config != null) {
                Logger.debug("GiftConfigManager", (Object) "getGiftById: find by attr");
            } else {
                // Taking the class lock means pickGift reads a group list that buildCache cannot
                // clear or refill in the middle.
                synchronized (GiftConfigManager.class) {
                    if (this.giftsById != null) {
                        // Falls back to choosing among all configs sharing the id, using catId as
                        // the anchor to match.
                        config = this.pickGift(this.giftsById.get(id), catId);
                        Logger.debug("GiftConfigManager", (Object) "getGiftById: find by id");
                    }

                    return config;
                }
            }

            return config;
        }
    }

    public GiftConfig getGiftByAttr(int id, int attrId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, attrId}, this, patchRedirect, false, 4690, new Class[]{Integer.TYPE, Integer.TYPE}, GiftConfig.class);
        if (result.isSupported) {
            return (GiftConfig) result.result;
        } else {
            synchronized (GiftConfigManager.class) {
                // Exact match only: no fallback to the id group and no description or isDefault
                // fill-in, unlike getGift.
                return this.giftsByKey.get(this.newKey(id, attrId));
            }
        }
    }

    public static int compareInts(int x, int y) {
        // Returns -1, 0 or 1 for x less than, equal to or greater than y, without the overflow a
        // subtraction could hit near the int limits.
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    /**
     * Holds the gift list and the response it came from; every method synchronizes on the
     * instance, and both fields are volatile so reads outside these methods see the latest
     * assignment.
     */
    private static class ConfigCache {
        public static ChangeQuickRedirect patchRedirect;
        private volatile GeneralResponse<VersionListData<GiftConfig>> response;
        private volatile List<GiftConfig> list;
        private static final String defaultJson = "{\"code\":0,\"message\":\"\",\"data\":{\"list\":[{\"attrId\":7,\"id\":7,\"name\":\"流星雨\",\"icon\":\"http://cdn.example/FpyyRZ6kblhQh13NMkRDUMISiNZw?png-180-180\",\"desc\":\"送出一片流星雨\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":9,\"id\":9,\"name\":\"啤酒\",\"icon\":\"http://cdn.example/FiTLEWWYbvF8Y9FUSEKepDbTEIHv?png-180-180\",\"desc\":\"送出一杯啤酒\",\"isDefault\":1,\"status\":1,\"exp\":20,\"diamond\":2,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":23,\"id\":23,\"name\":\"星巴克\",\"icon\":\"http://cdn.example/FtGKPE0SvadSwHKDpYoS7_thCnFV?png-180-180\",\"desc\":\"送出一杯星巴克\",\"isDefault\":1,\"status\":1,\"exp\":30,\"diamond\":3,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":13,\"id\":13,\"name\":\"电影票\",\"icon\":\"http://cdn.example/FlcrN4UvsBke-brA7jzPNDtVen_T?png-180-180\",\"desc\":\"送出一张电影票\",\"isDefault\":1,\"status\":1,\"exp\":50,\"diamond\":5,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":17,\"id\":17,\"name\":\"手铐\",\"icon\":\"http://cdn.example/FjQf-79vmHm6A2q9ZDV9j_T_HP1Y?png-180-180\",\"desc\":\"送出一副手铐\",\"isDefault\":1,\"status\":1,\"exp\":300,\"diamond\":30,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":1,\"id\":1,\"name\":\"捷豹\",\"icon\":\"http://cdn.example/FhfzptaYuqR9IFWKVQ4EBEt89TjE?png-180-180\",\"desc\":\"送出一辆捷豹\",\"isDefault\":1,\"status\":1,\"exp\":12000,\"diamond\":1200,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":2,\"id\":2,\"name\":\"私人飞机\",\"icon\":\"http://cdn.example/Fuj3wdvTiJeGDlTODYHRS2Wj7IvC?png-180-180\",\"desc\":\"送出一架私人飞机\",\"isDefault\":1,\"status\":1,\"exp\":66660,\"diamond\":6666,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":6,\"id\":6,\"name\":\"海岛\",\"icon\":\"http://cdn.example/Fhawpp5aL00Bkng6bgekEY5sTbiV?png-180-180\",\"desc\":\"为主播买了一座海岛\",\"isDefault\":1,\"status\":1,\"exp\":131400,\"diamond\":13140,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":10,\"id\":10,\"name\":\"棒棒糖\",\"icon\":\"http://cdn.example/FmJ6nvecLOEMeFfCQTL_eLBMfwQu?png-180-180\",\"desc\":\"送出一颗棒棒糖\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":8,\"id\":8,\"name\":\"黄瓜\",\"icon\":\"http://cdn.example/FoYlGzoCMyd9DVo1MvOHfk8KuBYM?png-180-180\",\"desc\":\"送出一根黄瓜\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":11,\"id\":11,\"name\":\"冰淇淋\",\"icon\":\"http://cdn.example/FgDFtepSOWM09w68v0bT5pkSkw82?png-180-180\",\"desc\":\"送出一个冰淇淋\",\"isDefault\":1,\"status\":1,\"exp\":20,\"diamond\":2,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":12,\"id\":12,\"name\":\"板砖\",\"icon\":\"http://cdn.example/Flp7v-p5QvQnBIfpTjTWCwFMu0ue?png-180-180\",\"desc\":\"砸了一块板砖\",\"isDefault\":1,\"status\":1,\"exp\":30,\"diamond\":3,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":15,\"id\":15,\"name\":\"花\",\"icon\":\"http://cdn.example/FsVqdlRzjKdOtf3FKt3yp8DyvfaY?png-180-180\",\"desc\":\"送出一束花\",\"isDefault\":1,\"status\":1,\"exp\":100,\"diamond\":10,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":21,\"id\":21,\"name\":\"黑桃A\",\"icon\":\"http://cdn.example/FvznURuCHwnhoJyRbMS7n5F3oCOG?png-180-180\",\"desc\":\"送出一瓶黑桃A\",\"isDefault\":1,\"status\":1,\"exp\":1000,\"diamond\":100,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":3,\"id\":3,\"name\":\"飞屋环游\",\"icon\":\"http://cdn.example/FnyazJywYAMtn0gwl0qFWLKfx7Ua?png-180-180\",\"desc\":\"带主播去飞屋环游\",\"isDefault\":1,\"status\":1,\"exp\":52000,\"diamond\":5200,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":5,\"id\":5,\"name\":\"游轮\",\"icon\":\"http://cdn.example/Fia1awu0jeK_u6wRF3kQCcK4Z6vW?png-180-180\",\"desc\":\"送出一艘游轮\",\"isDefault\":1,\"status\":1,\"exp\":88880,\"diamond\":8888,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":14,\"id\":14,\"name\":\"药丸\",\"icon\":\"http://cdn.example/FjCeEWN53U_OHnJslKOl3qwex9PU?png-180-180\",\"desc\":\"送出一颗药丸\",\"isDefault\":1,\"status\":1,\"exp\":50,\"diamond\":5,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":16,\"id\":16,\"name\":\"KISS\",\"icon\":\"http://cdn.example/FmQDX2nnRb-xvUhoe1VjvfBm_dkn?png-180-180\",\"desc\":\"送出一个KISS\",\"isDefault\":1,\"status\":1,\"exp\":200,\"diamond\":20,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":18,\"id\":18,\"name\":\"臭鸡蛋\",\"icon\":\"http://cdn.example/FiihVebm5Sp0g5eE9d0S-l3GS6ng?png-180-180\",\"desc\":\"扔了一个臭鸡蛋\",\"isDefault\":1,\"status\":1,\"exp\":500,\"diamond\":50,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":19,\"id\":19,\"name\":\"麦克风\",\"icon\":\"http://cdn.example/FjYzn-jx4K7x-JfLFiY_kaT13N--?png-180-180\",\"desc\":\"送出一个麦克风\",\"isDefault\":1,\"status\":1,\"exp\":660,\"diamond\":66,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":20,\"id\":20,\"name\":\"皇冠\",\"icon\":\"http://cdn.example/FtlfioFyDG4S2HigGHHSpagnACy6?png-180-180\",\"desc\":\"送出一个皇冠\",\"isDefault\":1,\"status\":1,\"exp\":880,\"diamond\":88,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":22,\"id\":22,\"name\":\"包包\",\"icon\":\"http://cdn.example/FvBG2VCMj8MuMU3BDUet70WdS5wn?png-180-180\",\"desc\":\"送出一个包包\",\"isDefault\":1,\"status\":1,\"exp\":1880,\"diamond\":188,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":4,\"id\":4,\"name\":\"法拉利\",\"icon\":\"http://cdn.example/FhAUoMuELuVAD7EZSk3P1K4cbxXm?png-180-180\",\"desc\":\"送出一辆法拉利\",\"isDefault\":1,\"status\":1,\"exp\":30000,\"diamond\":3000,\"type\":2,\"lucky\":0,\"anchors\":[]}]}}";

        public ConfigCache() {
        }

        public synchronized int getVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4705, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                // Loading may fall back to the bundled default, so a successful response is
                // normally present even before any fetch.
                GeneralResponse<VersionListData<GiftConfig>> resp = this.loadResponse();
                if (resp != null && ApiMigrater.isSuccess(resp)) {
                    if (ApiMigrater.isSuccess(resp) && !resp.data.isEmpty()) {
                        // Also refreshes the in-memory list from the loaded response, so getList
                        // afterwards returns this list.
                        this.list = resp.data.list;
                        if (this.list != null && !this.list.isEmpty()) {
                            GiftConfig first = this.list.get(0);
                            // configs saved without a gift group are stale: drop them and force a refetch
                            if (first != null && first.giftGroup == 0) {
                                PreferenceHelper.getInstance("com.dalnolia.live.tv").putObject("GiftConfig", (Object) null);
                                return -1;
                            }
                        }
                    }

                    // Reached for any successful response, including one whose data is empty; -1
                    // is returned only for a missing or failed response and for the stale-group
                    // case.
                    return resp.data.version;
                }

                return -1;
            }
        }

        public synchronized List<GiftConfig> getList() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4706, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            } else {
                // Loads lazily on first use only; once list is set, even to an empty list, later
                // calls return it without reading storage again until setResponse or getVersion
                // replaces it.
                if (this.list == null) {
                    GeneralResponse<VersionListData<GiftConfig>> resp = this.loadResponse();
                    if (ApiMigrater.isSuccess(resp) && !((VersionListData) resp.data).isEmpty()) {
                        this.list = ((VersionListData) resp.data).list;
                    }
                }

                if (this.list == null) {
                    // Falls back to an empty ArrayList, so the unpatched method returns a non-null
                    // list.
                    this.list = new ArrayList();
                }

                return this.list;
            }
        }

        public synchronized void setResponse(GeneralResponse<VersionListData<GiftConfig>> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 4707, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            } else if (ApiMigrater.isSuccess(response) && !((VersionListData) response.data).isEmpty()) {
                // Memory is updated before the preference write, so readers in this process see
                // the new list even if persisting fails.
                this.response = response;
                this.list = ((VersionListData) response.data).list;
                PreferenceHelper.getInstance("com.dalnolia.live.tv").putObject("GiftConfig", response);
            }
        }

        // falls back to the bundled default configs when nothing is stored
        private synchronized GeneralResponse<VersionListData<GiftConfig>> loadResponse() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4708, new Class[0], GeneralResponse.class);
            if (result.isSupported) {
                return (GeneralResponse) result.result;
            } else {
                // Memoized: storage and the bundled JSON are consulted only while response is
                // still null; after a successful load or setResponse they are not read again.
                if (this.response == null) {
                    // Preferences are read first under the "GiftConfig" key that setResponse
                    // writes and getVersion clears.
                    this.response = (GeneralResponse) PreferenceHelper.getInstance("com.dalnolia.live.tv").getObject("GiftConfig", new TypeToken<GeneralResponse<VersionListData<GiftConfig>>>() {
                    });
                    if (this.response == null) {
                        // Parsed only when nothing is stored; this copy is not written back to
                        // preferences, so the parse repeats in a new process until a fetch is
                        // saved.
                        this.response = (GeneralResponse) JsonUtils.fromJson("{\"code\":0,\"message\":\"\",\"data\":{\"list\":[{\"attrId\":7,\"id\":7,\"name\":\"流星雨\",\"icon\":\"http://cdn.example/FpyyRZ6kblhQh13NMkRDUMISiNZw?png-180-180\",\"desc\":\"送出一片流星雨\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":9,\"id\":9,\"name\":\"啤酒\",\"icon\":\"http://cdn.example/FiTLEWWYbvF8Y9FUSEKepDbTEIHv?png-180-180\",\"desc\":\"送出一杯啤酒\",\"isDefault\":1,\"status\":1,\"exp\":20,\"diamond\":2,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":23,\"id\":23,\"name\":\"星巴克\",\"icon\":\"http://cdn.example/FtGKPE0SvadSwHKDpYoS7_thCnFV?png-180-180\",\"desc\":\"送出一杯星巴克\",\"isDefault\":1,\"status\":1,\"exp\":30,\"diamond\":3,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":13,\"id\":13,\"name\":\"电影票\",\"icon\":\"http://cdn.example/FlcrN4UvsBke-brA7jzPNDtVen_T?png-180-180\",\"desc\":\"送出一张电影票\",\"isDefault\":1,\"status\":1,\"exp\":50,\"diamond\":5,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":17,\"id\":17,\"name\":\"手铐\",\"icon\":\"http://cdn.example/FjQf-79vmHm6A2q9ZDV9j_T_HP1Y?png-180-180\",\"desc\":\"送出一副手铐\",\"isDefault\":1,\"status\":1,\"exp\":300,\"diamond\":30,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":1,\"id\":1,\"name\":\"捷豹\",\"icon\":\"http://cdn.example/FhfzptaYuqR9IFWKVQ4EBEt89TjE?png-180-180\",\"desc\":\"送出一辆捷豹\",\"isDefault\":1,\"status\":1,\"exp\":12000,\"diamond\":1200,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":2,\"id\":2,\"name\":\"私人飞机\",\"icon\":\"http://cdn.example/Fuj3wdvTiJeGDlTODYHRS2Wj7IvC?png-180-180\",\"desc\":\"送出一架私人飞机\",\"isDefault\":1,\"status\":1,\"exp\":66660,\"diamond\":6666,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":6,\"id\":6,\"name\":\"海岛\",\"icon\":\"http://cdn.example/Fhawpp5aL00Bkng6bgekEY5sTbiV?png-180-180\",\"desc\":\"为主播买了一座海岛\",\"isDefault\":1,\"status\":1,\"exp\":131400,\"diamond\":13140,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":10,\"id\":10,\"name\":\"棒棒糖\",\"icon\":\"http://cdn.example/FmJ6nvecLOEMeFfCQTL_eLBMfwQu?png-180-180\",\"desc\":\"送出一颗棒棒糖\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":8,\"id\":8,\"name\":\"黄瓜\",\"icon\":\"http://cdn.example/FoYlGzoCMyd9DVo1MvOHfk8KuBYM?png-180-180\",\"desc\":\"送出一根黄瓜\",\"isDefault\":1,\"status\":1,\"exp\":10,\"diamond\":1,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":11,\"id\":11,\"name\":\"冰淇淋\",\"icon\":\"http://cdn.example/FgDFtepSOWM09w68v0bT5pkSkw82?png-180-180\",\"desc\":\"送出一个冰淇淋\",\"isDefault\":1,\"status\":1,\"exp\":20,\"diamond\":2,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":12,\"id\":12,\"name\":\"板砖\",\"icon\":\"http://cdn.example/Flp7v-p5QvQnBIfpTjTWCwFMu0ue?png-180-180\",\"desc\":\"砸了一块板砖\",\"isDefault\":1,\"status\":1,\"exp\":30,\"diamond\":3,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":15,\"id\":15,\"name\":\"花\",\"icon\":\"http://cdn.example/FsVqdlRzjKdOtf3FKt3yp8DyvfaY?png-180-180\",\"desc\":\"送出一束花\",\"isDefault\":1,\"status\":1,\"exp\":100,\"diamond\":10,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":21,\"id\":21,\"name\":\"黑桃A\",\"icon\":\"http://cdn.example/FvznURuCHwnhoJyRbMS7n5F3oCOG?png-180-180\",\"desc\":\"送出一瓶黑桃A\",\"isDefault\":1,\"status\":1,\"exp\":1000,\"diamond\":100,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":3,\"id\":3,\"name\":\"飞屋环游\",\"icon\":\"http://cdn.example/FnyazJywYAMtn0gwl0qFWLKfx7Ua?png-180-180\",\"desc\":\"带主播去飞屋环游\",\"isDefault\":1,\"status\":1,\"exp\":52000,\"diamond\":5200,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":5,\"id\":5,\"name\":\"游轮\",\"icon\":\"http://cdn.example/Fia1awu0jeK_u6wRF3kQCcK4Z6vW?png-180-180\",\"desc\":\"送出一艘游轮\",\"isDefault\":1,\"status\":1,\"exp\":88880,\"diamond\":8888,\"type\":2,\"lucky\":0,\"anchors\":[]},{\"attrId\":14,\"id\":14,\"name\":\"药丸\",\"icon\":\"http://cdn.example/FjCeEWN53U_OHnJslKOl3qwex9PU?png-180-180\",\"desc\":\"送出一颗药丸\",\"isDefault\":1,\"status\":1,\"exp\":50,\"diamond\":5,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":16,\"id\":16,\"name\":\"KISS\",\"icon\":\"http://cdn.example/FmQDX2nnRb-xvUhoe1VjvfBm_dkn?png-180-180\",\"desc\":\"送出一个KISS\",\"isDefault\":1,\"status\":1,\"exp\":200,\"diamond\":20,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":18,\"id\":18,\"name\":\"臭鸡蛋\",\"icon\":\"http://cdn.example/FiihVebm5Sp0g5eE9d0S-l3GS6ng?png-180-180\",\"desc\":\"扔了一个臭鸡蛋\",\"isDefault\":1,\"status\":1,\"exp\":500,\"diamond\":50,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":19,\"id\":19,\"name\":\"麦克风\",\"icon\":\"http://cdn.example/FjYzn-jx4K7x-JfLFiY_kaT13N--?png-180-180\",\"desc\":\"送出一个麦克风\",\"isDefault\":1,\"status\":1,\"exp\":660,\"diamond\":66,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":20,\"id\":20,\"name\":\"皇冠\",\"icon\":\"http://cdn.example/FtlfioFyDG4S2HigGHHSpagnACy6?png-180-180\",\"desc\":\"送出一个皇冠\",\"isDefault\":1,\"status\":1,\"exp\":880,\"diamond\":88,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":22,\"id\":22,\"name\":\"包包\",\"icon\":\"http://cdn.example/FvBG2VCMj8MuMU3BDUet70WdS5wn?png-180-180\",\"desc\":\"送出一个包包\",\"isDefault\":1,\"status\":1,\"exp\":1880,\"diamond\":188,\"type\":1,\"lucky\":0,\"anchors\":[]},{\"attrId\":4,\"id\":4,\"name\":\"法拉利\",\"icon\":\"http://cdn.example/FhAUoMuELuVAD7EZSk3P1K4cbxXm?png-180-180\",\"desc\":\"送出一辆法拉利\",\"isDefault\":1,\"status\":1,\"exp\":30000,\"diamond\":3000,\"type\":2,\"lucky\":0,\"anchors\":[]}]}}", new TypeToken<GeneralResponse<VersionListData<GiftConfig>>>() {
                        });
                    }
                }

                return this.response;
            }
        }
    }

    /**
     * Single-method predicate that filterList applies to each config, keeping those for which
     * matches returns true.
     */
    public interface GiftFilter {
        boolean matches(GiftConfig config);
    }
}
