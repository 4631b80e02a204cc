/*
 * Loads the game tab's data as RxJava streams. Each public getter starts a HomeApiClient request
 * and maps the response into a list with a mapper object. It then attaches a doOnSubscribe action
 * built from this view model and delivers results on the Android main thread. onGameListSubscribe
 * and onTabsSubscribe set their in-flight flags and pass the Disposable to add. While a flag is
 * set, getGameList or getTabsRetry returns an empty Observable until reloadGameList, reloadTabs or
 * setGameListInFlight clears it. Ad data is reduced to at most two type 5 items.
 */
package com.cydezo.module.homepage.game;

import android.support.v4.util.ArrayMap;

import com.dalnolia.live.tv.model.GameAdsModel;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.HomeApiClient;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class GameViewModel extends BaseViewModel {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;
    // set once the request is subscribed; cleared again by the reload methods
    private boolean gameListInFlight;
    /**
     * Guards getTabsRetry the way gameListInFlight guards getGameList; among the code shown, only
     * reloadTabs clears it.
     */
    private boolean tabsInFlight;

    /**
     * Returns an Observable that completes at once with no items while a game list request has
     * been subscribed. Otherwise it fetches the "game" recommendation with an empty query map.
     */
    public Observable<List<ItemInfo>> getGameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7734, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The flag is set on subscribe, not here, so two Observables built before either one is
        // subscribed will both fetch.
        if (this.gameListInFlight) {
            return Observable.empty();
        }
        ArrayMap arrayMap = new ArrayMap();
        // retry(1) subscribes again once after an error, so the request runs at most twice and the
        // subscriber sees an error only if both attempts fail. The doOnSubscribe action runs again
        // on that second subscription.
        return HomeApiClient.getInstance().fetchRecommend("game", arrayMap).map(GameDataResponseMapper.INSTANCE).doOnSubscribe(new ViewModelDisposableReleaser(this)).retry(1).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns a recommendation response into adapter items in a fixed order: a type 1 banner item,
     * then a type 2 category item, then one type 3 item per feed entry. A null response, null data
     * or null section simply drops that part. Example: a banner, 3 categories and 2 feeds give 4
     * items, and the category item holds 4 entries.
     */
    static final List toGameItems(GeneralResponse generalResponse) throws Exception {
        ItemInfo extendItem;
        List arrayList = new ArrayList();
        if (generalResponse != null) {
            Recommend recommend = (Recommend) generalResponse.data;
            if (recommend != null) {
                if (recommend.banner != null) {
                    arrayList.add(new ItemInfo(1, recommend.banner));
                }
                if (recommend.category != null) {
                    // The category item always ends with an extra entry with id -1 and a fixed
                    // name, added to the list the item holds.
                    extendItem = new ItemInfo(2, recommend.category);
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.name = "更多";
                    categoryBean.id = -1;
                    ((List) extendItem.data).add(categoryBean);
                    arrayList.add(extendItem);
                }
                if (recommend.feed != null) {
                    for (FeedBean feedBean : recommend.feed) {
                        arrayList.add(new ItemInfo(3, feedBean));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Sets the guard that getGameList reads and passes the Disposable to the base class's add.
     */
    final void onGameListSubscribe(Disposable disposable) throws Exception {
        this.gameListInFlight = true;
        add(disposable);
    }

    public Observable<List<RecommendAnchorBean>> getRecommendAnchors(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 7735, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // No in-flight guard and no retry, so each call sends a new anchor request for the given
        // id.
        return HomeApiClient.getInstance().fetchRecommendAnchors(id).map(GameCountResponseMapper.INSTANCE).doOnSubscribe(new ViewModelDisposableAdder(this)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the response's data list as is; a null response throws inside map, and RxJava
     * delivers that to the subscriber as an error.
     */
    static final List toRecommendAnchors(GeneralResponse generalResponse) throws Exception {
        return (List) generalResponse.data;
    }

    public Observable<List<TabBean>> getTabs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7736, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Fetches tabs with the literal argument "2". Unlike getTabsRetry, it has no guard and no
        // retry.
        return HomeApiClient.getInstance().fetchTabs("2").map(GameListResponseMapper.INSTANCE).doOnSubscribe(new GameListDisposableAdder(this)).observeOn(AndroidSchedulers.mainThread());
    }

    static final List toTabs(GeneralResponse generalResponse) throws Exception {
        return (List) generalResponse.data;
    }

    public Observable<List<TabBean>> getTabsRetry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7737, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // While a retry-tab request has been subscribed, callers get an empty Observable that
        // completes at once.
        if (this.tabsInFlight) {
            return Observable.empty();
        }
        // The same tab request as getTabs, but retried once on error and guarded by tabsInFlight.
        return HomeApiClient.getInstance().fetchTabs("2").map(GameAdsResponseMapper.INSTANCE).doOnSubscribe(new ViewModelDisposableSubscriber(this)).retry(1).observeOn(AndroidSchedulers.mainThread());
    }

    static final List toRetryTabs(GeneralResponse generalResponse) throws Exception {
        return (List) generalResponse.data;
    }

    /**
     * Sets the guard that getTabsRetry reads and passes the Disposable to add.
     */
    final void onTabsSubscribe(Disposable disposable) throws Exception {
        this.tabsInFlight = true;
        add(disposable);
    }

    public Observable<List<TabBean>> reloadTabs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7738, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Clearing the flag first lets getTabsRetry build a fresh request even if an earlier one
        // is still subscribed.
        this.tabsInFlight = false;
        return getTabsRetry();
    }

    public Observable<List<ItemInfo>> reloadGameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7739, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Clearing the flag first makes getGameList fetch again instead of returning the empty
        // Observable.
        this.gameListInFlight = false;
        return getGameList();
    }

    public Observable<List<ItemInfo>> getGameAds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7740, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // No guard and no retry; each call fetches the ads again.
        return HomeApiClient.getInstance().fetchGameAds().map(new GameAdsResultMapper(this)).doOnSubscribe(new GameAdsDisposableAdder(this)).observeOn(AndroidSchedulers.mainThread());
    }

    // any malformed ads data yields an empty list instead of an error
    final List toAdsItems(GameAdsModel gameAdsModel) throws Exception {
        try {
            // A null model gives an empty list before any getter on it is called.
            if (gameAdsModel == null) {
                return new ArrayList<>();
            }
            // Returns an empty list when both ad lists are null or empty.
            if ((gameAdsModel.getAdsListOne() == null || gameAdsModel.getAdsListOne().size() == 0) && (gameAdsModel.getAdsListTwo() == null || gameAdsModel.getAdsListTwo().size() == 0)) {
                return new ArrayList<>();
            }
            return buildAdsItems(gameAdsModel);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Yields at most two type 5 items, slot one before slot two, each built from the first AdsBean
     * of its list. A slot is skipped when its first material has an empty src. An empty material
     * list or a null src throws, and toAdsItems turns that into an empty list.
     */
    private List<ItemInfo> buildAdsItems(GameAdsModel gameAdsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameAdsModel}, this, changeQuickRedirect, false, 7741, new Class[]{GameAdsModel.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ItemInfo> arrayList = new ArrayList();
        List adsListOne = gameAdsModel.getAdsListOne();
        // Slot one is filled only if four things hold: the list is non-null and non-empty, the
        // first bean's material is non-null, and that material's first src is non-empty.
        if (!(adsListOne == null || adsListOne.size() <= 0 || ((AdsBean) adsListOne.get(0)).getMaterial() == null || ((AdsBean) adsListOne.get(0)).getMaterial().get(0).getSrc().isEmpty())) {
            // Every material of the first bean gets that bean's posIndex as its adsIndex. For
            // example, a bean with posIndex 3 and two materials leaves both materials carrying 3.
            for (AdsBean.MaterialBean materialBean : ((AdsBean) adsListOne.get(0)).getMaterial()) {
                materialBean.setAdsIndex(((AdsBean) adsListOne.get(0)).getPosIndex());
            }
            arrayList.add(new ItemInfo(5, adsListOne.get(0)));
        }
        // The same local is reused for list two; only the first bean of each list is ever used.
        adsListOne = gameAdsModel.getAdsListTwo();
        if (!(adsListOne == null || adsListOne.size() <= 0 || ((AdsBean) adsListOne.get(0)).getMaterial() == null || ((AdsBean) adsListOne.get(0)).getMaterial().get(0).getSrc().isEmpty())) {
            for (AdsBean.MaterialBean materialBean : ((AdsBean) adsListOne.get(0)).getMaterial()) {
                materialBean.setAdsIndex(((AdsBean) adsListOne.get(0)).getPosIndex());
            }
            arrayList.add(new ItemInfo(5, adsListOne.get(0)));
        }
        return arrayList;
    }

    /**
     * Tells callers whether a game list request has been subscribed since the flag was last
     * cleared.
     */
    public boolean isGameListInFlight() {
        return this.gameListInFlight;
    }

    /**
     * Lets callers set the guard directly; passing false lets the next getGameList call fetch
     * again.
     */
    public void setGameListInFlight(boolean gameListInFlight) {
        this.gameListInFlight = gameListInFlight;
    }
}
