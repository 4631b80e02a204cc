/*
 * Drives the recreation home tab: each load method builds an RxJava chain from the HomeApiClient
 * singleton, registers its subscription with the inherited add method through a small consumer,
 * and delivers results on the Android main thread. Recommend paging keeps state: loadRecommend
 * resets pages, pageIndex and leftNum and caches the first page, then loadNextPage fetches new
 * batches into pages until pageSize of them exist and afterwards cycles through the cache.
 * leftNum, taken from feed responses, lets loadPastime stop once it reaches 0.
 */
package com.cydezo.module.homepage.recreation;

import android.support.v4.util.ArrayMap;

import com.dalnolia.live.tv.model.RecreationAdsModel;
import com.cydezo.module.homepage.HomeApiClient;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TagRoomListBean;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.cydezo.module.homepage.recreation.items.RecreationItemFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class RecreationViewModel extends BaseViewModel {

    //region: properties--------------------------------------------------------------------------------------------
    private final int pageSize = 3;
    /**
     * Cached recommend pages in fetch order; loadNextPage fetches while fewer than pageSize are
     * held, and emitPage reads from here by pageIndex modulo pageSize.
     */
    private List<List<RecreationRecommendMultipleItem>> pages = new ArrayList<>();
    /**
     * Counts pages requested since the last handleRecommend; loadNextPage increments it when
     * called, whichever branch it then takes.
     */
    private int pageIndex = 0;
    /**
     * -1 means not yet known, so loadPastime still fetches; only 0 stops it. handleRecommend sets
     * 1 and handleFeed copies the last feed entry's value.
     */
    private int leftNum = -1;
    //endregion-----------------------------------------------------------------------------------------------------

    //region: getters/setters---------------------------------------------------------------------------------------
    public int getLeftNum() {
        return leftNum;
    }

    public void resetLeftNum() {
        // Going back to -1 lets the next loadPastime call fetch again even after a feed reported
        // 0.
        leftNum = -1;
    }
    //endregion-----------------------------------------------------------------------------------------------------

    final GeneralResponse<Recommend> handleRecommend(GeneralResponse<Recommend> response) throws Exception {
        Recommend recommend = response.data;
        // With no data the paging state is left as it was and the response passes straight
        // through.
        if (recommend == null) {
            return response;
        }
        RecommendBean recommendBean = recommend.recommend;
        boolean hasRecommends = recommendBean != null && recommendBean.list != null && recommendBean.list.size() > 0;
        // Paging is reset even when there are no recommends, so pages can end up empty and
        // loadNextPage will then fetch.
        leftNum = 1;
        pageIndex = 0;
        pages.clear();
        if (hasRecommends) {
            // 解析到集合
            List<RecreationRecommendMultipleItem> items = RecreationItemFactory.buildLiveRoomItems(recommendBean.list);
            if (items != null) {
                pages.add(items);
            }
        }
        // The raw response is returned so subscribers of loadRecommend still receive it; the built
        // items only go into pages.
        return response;
    }

    final List<RecreationRecommendMultipleItem> handleFeed(GeneralResponse<List<FeedBean>> response) throws Exception {
        List<FeedBean> beans = response.data;
        // Null or empty data yields an empty list and leaves leftNum unchanged.
        if (beans == null || beans.size() <= 0) {
            return new ArrayList<>();
        }
        // Only the last entry's leftNum counts, e.g. entries carrying 5 then 2 leave leftNum at 2.
        FeedBean lastBean = beans.get(beans.size() - 1);
        if (lastBean != null) {
            leftNum = lastBean.leftNum;
        }
        // 解析到集合
        List<RecreationRecommendMultipleItem> items = RecreationItemFactory.buildFeedItems(beans);
        return items;
    }

    final void emitPage(ObservableEmitter<List<RecreationRecommendMultipleItem>> emitter) throws Exception {
        // Callers need at least pageSize pages cached, which loadNextPage checks; with 3 pages,
        // pageIndex 4 gives 4 % 3 = 1, the second cached page.
        emitter.onNext(pages.get(pageIndex % pageSize));
        emitter.onComplete();
    }

    final List<RecreationRecommendMultipleItem> handleRecommendList(GeneralResponse<RecommendBean> response) throws Exception {
        // 解析到集合
        if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
            // Only a non-empty response grows pages; a missing or empty list returns an empty list
            // and leaves the cache alone, so the next loadNextPage fetches again.
            List<RecreationRecommendMultipleItem> items = RecreationItemFactory.buildLiveRoomItems(response.data.list);
            pages.add(items);
            return items;
        } else {
            return new ArrayList<>();
        }
    }

    static final List<RecreationRecommendMultipleItem> mapAds(RecreationAdsModel adsModel) throws Exception {
        try {
            // An empty list comes back when the model is null or both ad lists are null or empty,
            // and also when building the items throws, so this step never errors the stream.
            if (adsModel == null
                    || (adsModel.getAdsListOne() == null || adsModel.getAdsListOne().size() == 0)
                        && (adsModel.getAdsListTwo() == null || adsModel.getAdsListTwo().size() == 0)) {
                return new ArrayList<>();
            } else {
                return RecreationItemFactory.buildRecreationAdItems(adsModel);
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    //region: public methods----------------------------------------------------------------------------------------
    public Observable<GeneralResponse<List<TabBean>>> loadTabs() {
        // doOnSubscribe records the subscription with add, and observeOn moves downstream delivery
        // onto the Android main thread, as in the other loaders.
        return HomeApiClient.getInstance()
                .fetchTabs("3")
                .doOnSubscribe(new TabsDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<GeneralResponse<CategorySubBean>> loadCategory(String tabId, String categoryId) {
        return HomeApiClient.getInstance()
                .fetchCategorySub(tabId, categoryId)
                .doOnSubscribe(new CategoryDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 加载标签房间
     */
    public Observable<GeneralResponse<TagRoomListBean>> loadTagRooms(String tabId, String categoryId, String tagId, String sortType) {
        return HomeApiClient.getInstance()
                .fetchTagRoomList(tabId, categoryId, tagId, sortType)
                .doOnSubscribe(new TagRoomsDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<GeneralResponse<List<RecommendAnchorBean>>> loadRecommendAnchors(String categoryId) {
        return HomeApiClient.getInstance()
                .fetchRecommendAnchors(categoryId)
                .doOnSubscribe(new AnchorsDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<List<GiftRankBean>>> loadGiftRanks() {
        return HomeApiClient.getInstance()
                .fetchGiftRanks()
                .doOnSubscribe(new GiftRanksDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Recommend>> loadRecommend() {
        // Sent as an empty parameter map.
        ArrayMap<String, String> loadMoreParams = new ArrayMap<>();
        // The map step runs handleRecommend, which resets paging before the caller sees the
        // response.
        return HomeApiClient.getInstance()
                .fetchRecommend("pastime", loadMoreParams)
                .map(new RecommendResponseMapper(this))
                .doOnSubscribe(new RecommendDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<List<RecreationRecommendMultipleItem>> loadPastime() {
        // Checked when called, not on subscribe: once a feed reported 0 this returns a stream that
        // completes with no items until loadRecommend or resetLeftNum changes leftNum.
        if (leftNum == 0) {
            return Observable.empty();
        }
        return HomeApiClient.getInstance()
                .fetchFeed("pastime")
                .map(new FeedResponseMapper(this))
                .doOnSubscribe(new PastimeListDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    //region: load more---------------------------------------------------------------------------------------------
    public Observable<List<RecreationRecommendMultipleItem>> loadNextPage() {
        ArrayMap<String, String> loadMoreParams = new ArrayMap<>();
        // Incremented before either branch. Trace: after loadRecommend caches one page at index 0,
        // two calls fetch and append (index 1 and 2, size 3); the third call reaches index 3 and
        // replays pages[0], the next pages[1].
        pageIndex++;
        if (pageSize <= pages.size()) {
            // Enough pages cached, so one is replayed without a request.
            return Observable.create(new PageEmitter(this));
        } else {
            // Fewer than pageSize cached, so another batch is fetched and RecommendListMapper
            // appends it to pages.
            return HomeApiClient.getInstance()
                    .fetchRecommendChange("pastime", loadMoreParams)
                    .doOnSubscribe(new PastimeDisposableConsumer(this))
                    .map(new RecommendListMapper(this))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
    //endregion-----------------------------------------------------------------------------------------------------

    public Observable<List<RecreationRecommendMultipleItem>> loadHotRooms() {
        // Ads go through the shared AdsListMapper, so failures while building items become an
        // empty list rather than an error.
        return HomeApiClient.getInstance()
                .fetchRecreationAds()
                .map(AdsListMapper.INSTANCE)
                .doOnSubscribe(new HotRoomsDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
    //endregion-----------------------------------------------------------------------------------------------------
}
