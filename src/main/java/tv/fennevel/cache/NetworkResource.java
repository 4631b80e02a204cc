/*
 * Loads one network resource with a cache in front of it and delivers it either as an RxJava
 * Observable or through a reused LiveData. A subclass supplies the request key and the remote
 * fetch. The cache key is the MD5 of "cache_" plus that key, and the store is created on first use
 * from the response type read off the subclass's generic superclass. Fetched BaseResponse values
 * with non-null data are written back with the current time and config. On the LiveData path,
 * errors are posted as a GeneralResponse with status 2 in place of a T.
 */
package tv.fennevel.cache;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.cydezo.lib.util.Md5Util;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.log.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.NetworkUnAvailableException;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;

public abstract class NetworkResource<T> {

    /**
     * Set only by the constructors; when true, both load paths delete the stored entry before
     * fetching.
     */
    private boolean forceRefresh = false;
    private String cacheKey;
    private CacheConfig cacheConfig;
    private CacheStore<T> store;

    /**
     * Created by the first asLiveData call and returned again by later calls; reload and setError
     * post to it, so it must exist before they run.
     */
    private MutableLiveData<T> liveData;

    public NetworkResource() {
        this(false);
    }

    public NetworkResource(boolean reload) {
        forceRefresh = reload;
    }

    /**
     * build request object
     */
    protected abstract CacheKey getRequestKey();

    /**
     * cache config, may be null
     */
    @Nullable
    protected CacheConfig getConfig() {
        // The base version returns the field itself, so once a load path stores
        // CacheConfig.DEFAULT or the seven-day config here, later calls see that value.
        return cacheConfig;
    }

    /**
     * create cache store
     */
    @NonNull
    protected CacheStore<T> createStore() {
        DiskCache<T> diskCache = new DiskCache<>(getResponseType());
        return new TwoLevelCache<>(diskCache);
    }

    /**
     * extract response type
     */
    @Nullable
    protected Type getResponseType() {
        // Example: for a class declared as extending NetworkResource<Foo> this yields Foo; for a
        // subclass of that class the direct superclass is not parameterized, so the result is
        // null.
        Type genericSuperclass = getClass().getGenericSuperclass();
        Type type = null;
        if (genericSuperclass instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            type = typeArguments[0];
        }
        return type;
    }

    /**
     * fetch from network
     */
    protected abstract Observable<T> fetchRemote();

    /**
     * cached value if still valid, otherwise fetched from network
     */
    @NonNull
    public final Observable<T> asObservable() {
        cacheConfig = getConfig();
        if (cacheConfig == null) {
            cacheConfig = CacheConfig.DEFAULT;
        }

        final Observable<Boolean> force = Observable.just(forceRefresh);

        return force
                .observeOn(Schedulers.io())
                .flatMap(reload -> {
                    // A forced load skips the cache read entirely but still caches the fresh
                    // result through fetchFromNetwork.
                    if (reload) {
                        getStore().remove(getCacheKey());
                        return fetchFromNetwork();
                    }

                    CacheEntry<T> cache = loadFromCache();
                    // The cached value is served only when it is present, unexpired and non-null;
                    // every other case goes to the network.
                    if (needsFetch(cache)) {
                        return fetchFromNetwork();
                    } else if (cache != null && cache.value != null) {
                        return Observable.just(cache.value);
                    }
                    return fetchFromNetwork();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    public final LiveData<T> asLiveData() {
        cacheConfig = getConfig();
        if (cacheConfig == null) {
            // 604800000 ms is 7 days (7 × 24 × 3600 × 1000); this default differs from the
            // CacheConfig.DEFAULT used by asObservable.
            cacheConfig = new CacheConfig(604800000L);
        }
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }

        // Three cases: when connected, the cached value is shown and then a fetch runs; when not
        // connected but isNetworkAvailable() is true, only the cache is shown; otherwise an error
        // is posted at once.
        if (NetworkUtils.isActiveNetworkConnected()) {
            // The empty error consumer in subscribe keeps failures, already handled by doOnError,
            // from reaching RxJava's global error handler.
            Observable.just(liveData)
                    .observeOn(Schedulers.io())
                    .doOnNext(liveData -> {
                        // Returning from doOnNext only skips posting the cached value; the item
                        // still flows on, so a forced load still fetches remotely.
                        if (forceRefresh) {
                            getStore().remove(getCacheKey());
                            return;
                        }
                        CacheEntry<T> entry = loadFromCache();
                        if (entry != null) {
                            T t = entry.value;
                            // Only GeneralResponse values are posted early, after their status is
                            // set to 1.
                            if (t instanceof GeneralResponse) {
                                GeneralResponse response = (GeneralResponse) t;
                                response.status = 1;
                                liveData.postValue(t);
                            }
                        }
                    })
                    .flatMap(t -> fetchRemote())
                    .doOnNext(response -> {
                        if (!(response instanceof BaseResponse)) {
                            throw new ApiException("response is null or not supported!!!");
                        }
                        // The old entry is read before cacheResponse replaces it, so the
                        // comparison below is against the previous data; an unchanged response is
                        // not posted a second time after the cached post.
                        CacheEntry<T> entry = loadFromCache();
                        cacheResponse(response);

                        BaseResponse baseResponse = (BaseResponse) response;
                        baseResponse.status = 1;

                        if (entry != null) {
                            T t = entry.value;
                            if (t instanceof BaseResponse
                                    && ResponseComparator.isSameResponse(baseResponse, (BaseResponse) t)) {
                                return;
                            }
                        }
                        liveData.postValue(response);
                    })
                    .doOnError(throwable -> {
                        Logger.e("NetworkResource", getRequestKey() + "\n" + Log.getStackTraceString(throwable));
                        // An error is posted only while nothing is shown, so a cached value that
                        // was already posted stays visible.
                        if (liveData.getValue() == null) {
                            setError(throwable);
                        }
                    })
                    .subscribe(value -> { }, throwable -> { });

        } else if (isNetworkAvailable()) {
            Observable.just(liveData)
                    .observeOn(Schedulers.io())
                    .doOnNext(liveData -> {
                        CacheEntry<T> entry = loadFromCache();
                        if (entry != null) {
                            T t = entry.value;
                            if (t instanceof GeneralResponse) {
                                GeneralResponse response = (GeneralResponse) t;
                                response.status = 1;
                                liveData.postValue(t);
                            }
                        }
                    })
                    .doOnError(this::setError)
                    .subscribe();
        } else {
            // Reached only when a subclass overrides isNetworkAvailable to return false.
            setError(new NetworkUnAvailableException());
        }

        return liveData;
    }

    protected boolean isNetworkAvailable() {
        return true;
    }

    public void clearCache() {
        getStore().remove(getCacheKey());
    }

    /**
     * Deletes the stored entry and refetches, so a failed fetch leaves nothing cached; results
     * that are not BaseResponse are dropped silently.
     */
    public void prefetch() {
        // the emitted item only triggers the chain; liveData may not exist yet
        Observable.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .doOnNext(trigger -> getStore().remove(getCacheKey()))
                .flatMap(t -> fetchRemote())
                .doOnNext(response -> {
                    if (response instanceof BaseResponse) {
                        cacheResponse(response);
                    }
                })
                .doOnError(throwable -> {
                    Logger.e("NetworkResource", getRequestKey() + "\n" + Log.getStackTraceString(throwable));
                })
                .subscribe(value -> { }, throwable -> { });
    }

    public void reload() {
        // Call only after asLiveData, since Observable.just rejects a null item; the fetched
        // result is always posted, even if unchanged.
        Observable.just(liveData)
                .observeOn(Schedulers.io())
                .doOnNext(liveData -> getStore().remove(getCacheKey()))
                .flatMap(t -> fetchRemote())
                .doOnNext(t -> {
                    if (!(t instanceof BaseResponse)) {
                        throw new ApiException("response is null or not supported!!!");
                    }
                    cacheResponse(t);
                    ((BaseResponse) t).status = 1;
                    liveData.postValue(t);
                })
                .doOnError(throwable -> {
                    Logger.e("NetworkResource", getRequestKey() + "\n" + Log.getStackTraceString(throwable));
                    if (liveData.getValue() == null) {
                        setError(throwable);
                    }
                })
                .subscribe(value -> { }, throwable -> { });
    }

    private void setError(Throwable throwable) {
        GeneralResponse<T> gr = new GeneralResponse<>();
        gr.status = 2;
        gr.throwable = throwable;
        // Unchecked cast: LiveData observers receive this GeneralResponse as a T and must check
        // its status and throwable.
        liveData.postValue((T) gr);
    }

    private CacheEntry<T> loadFromCache() {
        return getStore().get(getCacheKey());
    }

    private Observable<T> fetchFromNetwork() {
        return fetchRemote().observeOn(Schedulers.io())
                .doOnNext(this::cacheResponse)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void cacheResponse(T response) {
        cacheConfig = getConfig();
        if (cacheConfig == null) {
            cacheConfig = CacheConfig.DEFAULT;
        }

        // A cacheTime of zero or less disables saving, and responses whose data is null are never
        // stored.
        if (cacheConfig.cacheTime > 0
                && response instanceof BaseResponse && ((BaseResponse) response).data != null) {
            saveToCache(response);
        }
    }

    @WorkerThread
    private void saveToCache(@NonNull T data) {
        cacheConfig = getConfig();
        if (cacheConfig == null) {
            cacheConfig = CacheConfig.DEFAULT;
        }
        // The entry carries its config so a store can judge expiry from it later without this
        // object.
        CacheEntry<T> entry = new CacheEntry<>(data, System.currentTimeMillis(), cacheConfig);
        getStore().put(getCacheKey(), entry);
    }

    @NonNull
    private CacheStore<T> getStore() {
        if (store == null) {
            store = createStore();
        }
        return store;
    }

    private String getCacheKey() {
        if (cacheKey == null) {
            CacheKey key = getRequestKey();
            // Computed once and memoized, so a later change in getRequestKey's result is ignored.
            cacheKey = Md5Util.md5("cache_" + key);
        }
        return cacheKey;
    }

    private boolean needsFetch(CacheEntry<T> entry) {
        return entry == null || isExpired(entry);
    }

    private boolean isExpired(@NonNull CacheEntry<T> entry) {
        cacheConfig = getConfig();
        // A null config means never expired; cacheTime 0 means always expired. Example: cacheTime
        // 60000, stored at 100000, now 170000 gives 70000 > 60000, so the entry is expired.
        return cacheConfig != null
                && (cacheConfig.cacheTime == 0 ||
                System.currentTimeMillis() - entry.timestamp > cacheConfig.cacheTime);
    }

}
