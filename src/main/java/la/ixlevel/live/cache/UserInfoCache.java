/*
 * Caches users in two levels: a memory LRU keyed by the id as a decimal string, and a disk cache
 * holding the same keys as JSON. fetchUser checks the logged-in user first, then memory, then disk
 * (a disk hit is copied into memory), and when refresh is set it falls back to ApiClient, storing
 * the fetched user in both levels. Results come through an Observable that does the lookup on
 * subscription. init must run before getInstance, which otherwise returns null.
 */
package la.ixlevel.live.cache;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtils;

import java.io.IOException;

import la.ixlevel.live.cache.disk.DiskCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import com.cydezo.lib.util.log.Logger;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户信息缓存类
 */
public class UserInfoCache {

    /** 指定初始化方法 */
    public static void init(Context context) {
        // Each call replaces the singleton, discarding the previous memory cache.
        instance = new UserInfoCache(context);
    }

    /** 单例 */
    private static UserInfoCache instance;

    /** 获取当前实例 */
    public static UserInfoCache getInstance() {
        return instance;
    }

    /** 内存缓存 */
    private LruCache<String, User> memoryCache;

    /** 磁盘缓存 */
    private DiskCache diskCache;

    /**
     * 构造函数
     * @param context Context
     */
    public UserInfoCache(Context context) {
        // LruCache's default sizeOf counts entries, so at most 128 users are kept.
        memoryCache = new LruCache<>(128);
        // If the disk cache cannot open, diskCache stays null and every disk helper skips it,
        // leaving a memory-only cache.
        try {
            diskCache = new DiskCache(context, "UserInfoCache");
        }
        catch(IOException e) {
            Logger.error("UserInfoCache", "can't open disk cache", e);
        }
    }

    /**
     * 异步取用户数据，只从缓存里面拿，缓存没有则报错
     * 返回Observable对象，使用注册onNext和onError来处理
     * @param id 用户ID
     * @return {@link Observable}
     */
    public Observable<User> getUser(int id) {
        return fetchUser(id, false);
    }

    /**
     * 异步取用户数据
     * 返回Observable对象，使用注册onNext和onError来处理
     * 优先从缓存取，缓存没有则从远程服务器获取
     * @param id 用户ID
     * @return {@link Observable}
     */
    public Observable<User> getUserRefreshed(int id) {
        return fetchUser(id, true);
    }

    /**
     * 从本地缓存或服务器获取用户信息
     * @param id 用户ID
     * @param refresh 如果为true,则本地缓存没有时从服务器拉取
     * @return {@link Observable}
     */
    public Observable<User> fetchUser(final int id, final boolean refresh) {

        // The body runs on each subscription, so every subscriber repeats the lookup.
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // Ids of 0 or below, e.g. -1, fail at once without touching any cache.
                if(id <= 0) {
                    subscriber.onError(new IllegalArgumentException("Argument ‘id’ illegal"));
                    subscriber.onCompleted();
                }
                else {
                    User user = null;

                    // Fully qualified because another class shares this simple name; the logged-in
                    // user is served from there before either cache.
                    if(id == la.ixlevel.live.callback.UserInfoCache.getUid()) {
                        user = la.ixlevel.live.callback.UserInfoCache.getCurrentUser();
                    }

                    if(user == null) {
                        user = getUserFromMemory(id);
                    }

                    if(user == null) {
                        user = getUserFromDisk(id);
                        // putUserToMemory ignores null, so a disk miss leaves memory unchanged.
                        putUserToMemory(id, user);
                    }

                    if(user != null) {
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    }
                    else {
                        if(!refresh) {
                            subscriber.onError(new RuntimeException("Unable to getUser: " + id));
                            subscriber.onCompleted();
                        }
                        else {
                            // The fetched user is written to memory and disk before it is emitted;
                            // any error in the call reaches the subscriber's onError.
                            ApiClient.getInstance().fetchUserInfo(id)
                                    .subscribe(response -> {
                                        response.assertSuccessful();
                                        putUserToMemory(id, response.data);
                                        putUserToDisk(id, response.data);
                                        subscriber.onNext(response.data);
                                        subscriber.onCompleted();
                                    }, e -> {
                                        subscriber.onError(e);
                                        subscriber.onCompleted();
                                    });
                        }

                    }
                }
            }
        });
    }

    private User getUserFromMemory(int id) {
        // Ids become string keys, e.g. 42 becomes "42", the same form used for the disk cache.
        return memoryCache != null ? memoryCache.get("" + id) : null;
    }

    private void putUserToMemory(int id, User user) {
        if(memoryCache != null && user != null)
            memoryCache.put("" + id, user);
    }

    private User getUserFromDisk(int id) {
        if(diskCache != null) {
            String json = diskCache.get("" + id);
            // A missing or empty entry counts as a miss and returns null.
            if(!TextUtils.isEmpty(json)) {
                return JsonUtils.fromJson(json, User.class);
            }
        }
        return null;
    }

    private void putUserToDisk(int id, User user) {
        if(diskCache != null && user != null) {
            diskCache.put("" + id, JsonUtils.toJson(user));
        }
    }
}
