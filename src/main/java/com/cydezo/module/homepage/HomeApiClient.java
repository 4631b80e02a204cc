/*
 * Gives the home module one shared entry point for its network calls: each method builds
 * ApiServiceSY or ApiServiceAds through ApiFactory.create and returns that service's Observable,
 * so the request runs only when a caller subscribes. Every method first passes its arguments to
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body. The four category methods move delivery to the Android main thread
 * themselves; the others leave threading to callers such as HomeViewModel. fetchRecommendAnchors
 * is the only method that adds values of its own.
 */
package com.cydezo.module.homepage;

import com.dalnolia.live.tv.model.GameAdsModel;
import com.dalnolia.live.tv.model.HomeAdsModel;
import com.dalnolia.live.tv.model.LiveAdsBannerModel;
import com.dalnolia.live.tv.model.LiveAdsModel;
import com.dalnolia.live.tv.model.RecreationAdsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.Group;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TagRoomListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Holds no per-call state: its only fields are the static patch hook and the singleton, so one
 * instance serves every caller.
 */
public class HomeApiClient {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first getInstance call creates it; after that every call returns this same
     * object.
     */
    private static HomeApiClient instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private HomeApiClient() {
    }

    public static HomeApiClient getInstance() {
        // This static method passes null as the target and true for the static flag, where the
        // instance methods below pass this and false; each method passes its own distinct number
        // with its argument values and parameter types.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7206,
                new Class[0], HomeApiClient.class);
        // When a patch handles the call, its result is returned and the lazy creation below never
        // runs.
        if (result.isSupported) {
            return (HomeApiClient) result.result;
        }
        // The outer check skips the lock once instance exists; the inner check stops a second
        // thread that also saw null from building another object after the first releases the
        // lock.
        if (instance == null) {
            synchronized (HomeApiClient.class) {
                if (instance == null) instance = new HomeApiClient();
            }
        }
        return instance;
    }

    public Observable<GeneralResponse<List<FeedBean>>> fetchFeed(String tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 7207,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // A service object is requested from ApiFactory on every call; this class keeps no
        // reference to it.
        return ApiFactory.create(ApiServiceSY.class)
                .getFeedList(tab);
    }

    public Observable<GeneralResponse<Recommend>> fetchRecommend(String tab, Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab, params}, this, changeQuickRedirect, false, 7208,
                new Class[]{String.class, Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // tab fills the {tab} segment, so "index" gives x/app/index/recommend?client=1, and each
        // params entry is appended as a query parameter.
        return ApiFactory.create(ApiServiceSY.class)
                .getRecommend(tab, params);
    }

    public Observable<GeneralResponse<RecommendBean>> fetchRecommendChange(String tab, Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab, params}, this, changeQuickRedirect, false, 7209,
                new Class[]{String.class, Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Same shape as fetchRecommend but on the change path, returning one RecommendBean rather
        // than a Recommend.
        return ApiFactory.create(ApiServiceSY.class)
                .getRecommendChange(tab, params);
    }

    public Observable<GeneralResponse<List<TabBean>>> fetchTabs(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7210,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // type goes out as the type query parameter; a null type is left out of the URL.
        return ApiFactory.create(ApiServiceSY.class)
                .getTabs(type);
    }

    public Observable<GeneralResponse<CategorySubBean>> fetchCategorySub(String slug, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{slug, type}, this, changeQuickRedirect, false, 7211,
                new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class)
                .getCategorySub(slug, type);
    }

    public Observable<GeneralResponse<List<RecommendAnchorBean>>> fetchRecommendAnchors(String position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7212,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The caller only chooses position; the device and dev values are read on each call from
        // DeviceUtils.getPushToken and LinkUtils.getPushId, and either is dropped from the URL if
        // null.
        return ApiFactory.create(ApiServiceSY.class).getRecommendAnchors(position,
                DeviceUtils.getPushToken(), LinkUtils.getPushId());
    }

    public Observable<GeneralResponse> subscribe(Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7213,
                new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Posted as url-encoded form fields; a null value in params makes Retrofit fail the
        // request with IllegalArgumentException.
        return ApiFactory.create(ApiServiceSY.class).subscribe(params);
    }

    public Observable<GeneralResponse<Group>> fetchGroup(String tab, Map<String, String> args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab, args}, this, changeQuickRedirect, false, 7214,
                new Class[]{String.class, Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Unlike HomeViewModel.fetchGroup, this takes args as given and sets no observer thread.
        return ApiFactory.create(ApiServiceSY.class).getGroup(tab, args);
    }

    public Observable<GeneralResponse<List<GiftRankBean>>> fetchGiftRanks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getGiftRanks();
    }

    public Observable<GeneralResponse<AllCategoryBean>> fetchGameCategories() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7216,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // observeOn moves only the delivery of results to the main thread; no subscribeOn is set
        // here, so where the request itself runs is left to the adapter and the caller.
        return ApiFactory.create(ApiServiceSY.class).getGameCategories()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<AllCategoryBean>> fetchAllCategories() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7217,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getAllCategories()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> saveGame(String categoryIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{categoryIds}, this, changeQuickRedirect, false, 7218,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // categoryIds is sent unchanged as the userCateJson form field, so the caller must have
        // built that text already.
        return ApiFactory.create(ApiServiceSY.class).saveGame(categoryIds)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> saveIndex(String categoryIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{categoryIds}, this, changeQuickRedirect, false, 7219,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Mirrors saveGame but posts to the saveIndex path.
        return ApiFactory.create(ApiServiceSY.class).saveIndex(categoryIds)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 首页广告
     */
    public Observable<HomeAdsModel> fetchHomeAds() {
        // Ad calls return the model directly, without a GeneralResponse wrapper, and set no
        // observer thread.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceAds.class).fetchHomeAds();
    }

    /**
     * 娱乐广告
     */
    public Observable<RecreationAdsModel> fetchRecreationAds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceAds.class).fetchRecreationAds();
    }

    /**
     * 游戏广告
     */
    public Observable<GameAdsModel> fetchGameAds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7222,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceAds.class).fetchGameAds();
    }

    /**
     * 直播广告
     */
    public Observable<LiveAdsModel> fetchLiveAds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(ApiServiceAds.class).fetchLiveAds();
    }

    public Observable<GeneralResponse<TagRoomListBean>> fetchTagRoomList(String tagId, String slug, String page, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagId, slug, page, type}, this, changeQuickRedirect,
                false, 7224, new Class[]{String.class, String.class, String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The strings are forwarded in the order of the service's query parameters tagId, slug,
        // page, type; swapping two here would send each value under the wrong key.
        return ApiFactory.create(ApiServiceSY.class).getTagRoomList(tagId, slug, page, type);
    }

    /**
     * 轮播图广告
     */
    public Observable<LiveAdsBannerModel> fetchLiveBannerAds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Like the other ad calls it only forwards to ApiServiceAds.
        return ApiFactory.create(ApiServiceAds.class).fetchLiveBannerAds();
    }
}
