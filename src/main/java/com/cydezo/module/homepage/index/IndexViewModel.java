/*
 * Supplies the home index screen's data: each public method builds an RxJava chain from IndexApi
 * or HomeApiClient, hands the subscription Disposable to add through a doOnSubscribe consumer,
 * maps responses through helper classes that call back into this class, and delivers on the
 * Android main thread. Recommendation paging shares state: onFirstPageLoaded resets pageIndex and
 * cachedPages, and loadMoreRecommend advances pageIndex, fetching new pages until pageSize pages
 * are cached, then replaying them in a cycle. remainingFeeds gates fetchFeed: it starts at -1,
 * becomes 1 after each first page and takes leftNum from each feed response.
 */
package com.cydezo.module.homepage.index;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.HomeAdsModel;
import com.dalnolia.live.tv.model.LiveAdsBannerModel;
import com.dalnolia.live.tv.model.LiveAdsModel;
import com.cydezo.module.homepage.HomeApiClient;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.FollowRoomInfo;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.index.scroll.RecommendListBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

/**
 * 首页ViewModel
 */

public class IndexViewModel extends BaseViewModel {

    /**
     * Number of cached pages at which loadMoreRecommend stops calling the network and cycles
     * through cachedPages instead.
     */
    private final int pageSize = 3;
    /**
     * Live-room pages: the first page's rooms, when it had any, then each non-empty load-more page
     * in arrival order.
     */
    private List<List<ItemRecommend>> cachedPages = new ArrayList<>();
    /**
     * Count of load-more calls since the last first page; emitCachedPage uses it modulo pageSize.
     */
    private int pageIndex = 0;
    /**
     * -1 until set; only the value 0 makes fetchFeed return an empty Observable.
     */
    private int remainingFeeds = -1;

    public int getRemainingFeeds() {
        return this.remainingFeeds;
    }

    /**
     * -1 is treated by fetchFeed like any non-zero value, so the next call still makes a request.
     */
    public void resetRemainingFeeds() {
        this.remainingFeeds = -1;
    }

    /**
     * 拉取首页推荐内容
     */
    public Observable<List<ItemRecommend>> fetchRecommend() {
        ArrayMap<String, String> params = new ArrayMap<>();

        // map sits before observeOn, so onFirstPageLoaded and its state changes run on the
        // upstream response thread rather than the main thread.
        return IndexApi.getInstance()
                .fetchIndexRecommend(params)
                .map(new FirstPageMapper(this))
                .doOnSubscribe(new RecommendDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null when data is absent, leaving cache and counters untouched; otherwise only
     * recommend.list feeds the cache, while the returned list is built from the whole response.
     */
    List<ItemRecommend> onFirstPageLoaded(GeneralResponse<Recommend> response) throws Exception {
        if (response.data == null) {
            return null;
        }

        RecommendBean recommend = response.data.recommend;
        boolean hasRecommend = recommend != null && recommend.list != null && recommend.list.size() > 0;
        // The reset runs even without recommend rooms, so the cache can start empty; then the
        // first load-more page lands at index 0 instead of the first page.
        this.remainingFeeds = 1;
        this.pageIndex = 0;
        this.cachedPages.clear();
        if (hasRecommend) {
            List<ItemRecommend> rooms = RecommendListBuilder.buildLiveRoomItems(recommend.list);
            if (rooms != null) {
                this.cachedPages.add(rooms);
            }
        }
        return RecommendListBuilder.buildRecommendList(response.data);
    }

    /**
     * 拉取tab列表
     */
    public Observable<GeneralResponse<List<TabBean>>> fetchTabs() {
        return HomeApiClient.getInstance()
                .fetchTabs("1")
                .doOnSubscribe(new TabDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载更多推荐内容直播间，缓存满后循环使用已缓存的页
     */
    public Observable<List<ItemRecommend>> loadMoreRecommend() {
        ArrayMap<String, String> params = new ArrayMap<>();

        // Incremented before the check, so the first load-more after a first page sets pageIndex
        // to 1.
        pageIndex++;
        // With pageSize 3: first page cached (size 1), load-more 1 and 2 fetch and append (size
        // 3), load-more 3 replays. A load-more with no rooms appends nothing, so the next call
        // fetches again.
        if (pageSize <= cachedPages.size()) {
            return Observable.create(new CachedPageSource(this));
        } else {
            // Here doOnSubscribe comes before map, the reverse of fetchRecommend; either order
            // hands the same Disposable to add.
            return HomeApiClient.getInstance()
                    .fetchRecommendChange("index", params)
                    .doOnSubscribe(new MoreRecommendDisposableConsumer(this))
                    .map(new MorePageMapper(this))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    void emitCachedPage(ObservableEmitter<List<ItemRecommend>> emitter) throws Exception {
        // pageIndex 3 picks page 0, 4 picks 1, 5 picks 2, 6 picks 0 again; the caller only
        // subscribes once cachedPages holds at least pageSize entries, so the index is in range.
        List<ItemRecommend> items = cachedPages.get(pageIndex % pageSize);
        emitter.onNext(items);
        emitter.onComplete();
    }

    List<ItemRecommend> onMorePageLoaded(GeneralResponse<RecommendBean> response) throws Exception {
        // An empty or missing list returns null and leaves the cache unchanged, so this request
        // does not count toward pageSize.
        if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
            List<ItemRecommend> roomItems = RecommendListBuilder.buildLiveRoomItems(response.data.list);
            cachedPages.add(roomItems);
            return roomItems;
        }

        return null;
    }

    /**
     * 拉取推荐流直播间
     */
    public Observable<List<ItemRecommend>> fetchFeed() {
        // Only exactly 0 stops requests; -1 and positive counts both fetch.
        if (remainingFeeds == 0) {
            return Observable.empty();
        } else {
            return HomeApiClient.getInstance()
                    .fetchFeed("index")
                    .map(new FeedPageMapper(this))
                    .doOnSubscribe(new FeedDisposableConsumer(this))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    List<ItemRecommend> parseFeedResponse(GeneralResponse<List<FeedBean>> response) throws Exception {
        List<FeedBean> feeds = response.data;
        // The remaining count comes from leftNum of the last feed only; a null last element keeps
        // the old count, and empty or missing data returns null without touching it.
        if (feeds != null && (feeds.size() > 0)) {
            FeedBean leftFeeds = feeds.get(feeds.size() - 1);
            if (leftFeeds != null) {
                this.remainingFeeds = leftFeeds.leftNum;
            }
            return RecommendListBuilder.buildFeedItems(feeds);
        } else {
            return null;
        }
    }

    /**
     * 拉取首页广告
     */
    public Observable<List<ItemRecommend>> fetchHomeAds() {
        return HomeApiClient.getInstance()
                .fetchHomeAds()
                .map(HomeAdsMapper.instance)
                .doOnSubscribe(new HomeAdsDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds items if at least one of the two ad lists is non-empty. Any exception while building
     * yields an empty list.
     */
    static List<ItemRecommend> mapHomeAds(HomeAdsModel model) throws Exception {
        try {
            // && binds tighter than ||, so this reads: model non-null and (list one non-empty or
            // list two non-empty); e.g. an empty list one with two ads in list two still builds
            // items.
            if (model != null && (model.getAdsListOne() != null &&
                    model.getAdsListOne().size() != 0 || model.getAdsListTwo() != null && model.getAdsListTwo().size() != 0)) {
                return RecommendListBuilder.buildHomeAdItems(model);
            } else {
                return new ArrayList<>();
            }
        } catch (Exception err) {
            return new ArrayList<>();
        }
    }

    /**
     * 拉取直播间列表
     */
    public Observable<LiveRoomList> fetchLiveRoomList(int id) {
        return IndexApi.getInstance()
                .fetchLiveRoom(id)
                .doOnSubscribe(new LiveRoomDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉取关注的直播间，未登录时返回错误
     */
    public Observable<List<BaseTypeItem>> fetchTypeItems(int id) {
        // Login is checked when fetchTypeItems is called, not when the returned Observable is
        // subscribed.
        if (!UserInfoCache.isLoggedIn()) {
            return Observable.create(NoLoginSource.instance);
        }
        return IndexApi.getInstance()
                .fetchFollowRooms(id)
                .map(FollowRoomMapper.instance)
                .doOnSubscribe(new TypeItemDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    static void emitNoLogin(ObservableEmitter<List<BaseTypeItem>> emitter) throws Exception {
        // Subscribers get onError with message "no_login"; the onComplete that follows is ignored
        // by the RxJava emitter because the stream has already terminated.
        emitter.onError(new Throwable("no_login"));
        emitter.onComplete();
    }

    /**
     * Never returns null: missing or empty data gives an empty list, and each FollowRoomInfo
     * becomes one type-0 BaseTypeItem wrapping a LiveRoomInfoBean.
     */
    static List<BaseTypeItem> mapFollowRooms(GeneralResponse<ListData<FollowRoomInfo>> response) throws Exception {
        List<BaseTypeItem> typeItems;
        boolean hasItems = response.data != null && response.data.getList() != null && response.data.getList().size() > 0;
        if (hasItems) {
            List<FollowRoomInfo> roomInfos = response.data.getList();
            typeItems = new ArrayList<>();

            for (int i = 0; i < roomInfos.size(); i++) {
                FollowRoomInfo info = roomInfos.get(i);
                LiveRoomInfoBean roomInfoBean = new LiveRoomInfoBean();
                // A null user gives an empty nick and no and a starlight of 0, while the null user
                // itself is still copied below.
                roomInfoBean.nick = info.user == null ? "" : info.user.nickname;
                roomInfoBean.thumb = info.thumb;
                roomInfoBean.title = info.title;
                roomInfoBean.starlight = info.user == null ? 0L : info.user.starlight;
                roomInfoBean.category_id = info.categoryId;
                roomInfoBean.playerType = info.playerType;
                roomInfoBean.category_name = info.categoryName;
                roomInfoBean.screen = info.screen;
                roomInfoBean.uid = info.uid;
                roomInfoBean.no = info.user == null ? "" : info.user.no;
                roomInfoBean.need_category_name = true;
                roomInfoBean.view = String.valueOf(info.online);
                roomInfoBean.status = info.status;
                // Compares status as text, so play_status is false only for status 2; status 1
                // gives true.
                roomInfoBean.play_status = !TextUtils.equals(info.status + "", "2");
                roomInfoBean.leftSub = info.leftSub;
                roomInfoBean.love_cover = info.loveCover;
                roomInfoBean.beauty_cover = info.beautyCover;

                roomInfoBean.user = info.user;
                roomInfoBean.landscape = info.landscape;
                roomInfoBean.stream = info.stream;
                roomInfoBean.lineInfo = info.lineInfo;

                BaseTypeItem typeItem = new BaseTypeItem();
                typeItem.type = 0;
                typeItem.data = roomInfoBean;
                // Alternates by position so rooms fill two columns: index 0 gives 0, 1 gives 1, 3
                // gives 1.
                typeItem.column = i % 2;

                typeItems.add(typeItem);
            }
        } else {
            typeItems = new ArrayList<>();
        }

        return typeItems;
    }

    /**
     * 获取主播推荐
     */
    public Observable<GeneralResponse<List<RecommendAnchorBean>>> fetchAnchors(String ids) {
        return HomeApiClient.getInstance()
                .fetchRecommendAnchors(ids)
                .doOnSubscribe(new AnchorDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉取直播广告
     */
    public Observable<LiveAdsModel> fetchLiveAds() {
        return HomeApiClient.getInstance()
                .fetchLiveAds()
                .doOnSubscribe(new LiveAdsDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉取Banner广告
     */
    public Observable<LiveAdsBannerModel> fetchLiveAdsBanner() {
        return HomeApiClient.getInstance()
                .fetchLiveBannerAds()
                .doOnSubscribe(new LiveAdsBannerDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

}
