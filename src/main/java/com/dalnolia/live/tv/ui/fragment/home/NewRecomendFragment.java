/*
 * Recommendation home tab: a pull-to-refresh list with an auto-scrolling ad pager as its header,
 * filled through presenter callbacks. The presenter sends ads for the pager, a hot list stored in
 * mCategoryAdList, and the main recommend list. showHomeData hands the recommend list and
 * mCategoryAdList to a new adapter. Each successful load stores the current time in seconds under
 * "RefreshTime" in shared preferences. Becoming visible triggers a refresh once 1800 seconds have
 * passed since then. Visibility changes and pause/resume also pause or resume the ad pager and log
 * view and leave events for "index".
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Recomend_List_Adapter;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.RecommendModel;
import com.dalnolia.live.tv.presenter.NewRecomendPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.SharedPreferencesHelper;
import com.dalnolia.live.tv.view.IRecomendFragView;
import com.obrora.AutoScrollPageView;
import com.obrora.LoadingReloadNodataView;
import com.obrora.refreshlist.PullLoadMoreListener;
import com.obrora.swipeLayout.NewPullLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class NewRecomendFragment extends BaseCommFragment<NewRecomendPresenter> implements IRecomendFragView, LoadingReloadNodataView.OnClickRealodListener, PullLoadMoreListener {
    private NewPullLoadMoreListView mView;
    private AutoScrollPageView vp_HomeAds;
    /**
     * One list instance for the whole fragment. showRecomendHotList clears and refills it in
     * place, and every adapter built in showHomeData receives this same list.
     */
    private List<AppAdsModel.AppAdsVPImgModel> mCategoryAdList = new ArrayList<>();
    private FrameLayout lay_container;
    LoadingReloadNodataView loadingReloadNodataView;
    /**
     * Refresh interval in seconds, compared against timestamps that are also in seconds, so 1800
     * is 30 minutes.
     */
    private static final long TIMEDISTANCE = 1800L;
    private boolean isShow = false;
    private boolean isPause = false;

    /**
     * Sets the logging state directly, without the view or leave events that setUserVisibleHint
     * logs when it changes isShow.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    protected Class getPsClass() {
        return NewRecomendPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_newrecomment;
    }

    @Override
    protected void initAllWidget(View view) {
        mView = (NewPullLoadMoreListView) view.findViewById(R.id.more_list_view);
        mView.setPullLoadMoreListener(this);
        lay_container = (FrameLayout) view.findViewById(R.id.lay_container);

        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.lay_new_recmend_header, null);
        vp_HomeAds = (AutoScrollPageView) view_head.findViewById(R.id.vp_home_ads);
        mView.getListView().addHeaderView(view_head);

        loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
        // The fragment starts under the loading overlay with the static isRecLoading flag set.
        // hideProgressBar hides the overlay and showError replaces it with reload. The flag is
        // cleared only in showHomeData and showError.
        loadingReloadNodataView.setShowLoading(true);
        LoadingReloadNodataView.isRecLoading = true;
        loadingReloadNodataView.setOnLoadlistener(this);
    }

    @Override
    protected void clickView(View v) {

    }

    /**
     * 友盟统计页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A stored time of 0 makes isTimeOut true, so becoming visible before any successful
            // load also requests data.
            if (isTimeOut()) {
                presenter.refreshData();
            }

            // vp_HomeAds is still null if this hint arrives before initAllWidget has run, hence
            // the null checks.
            if (vp_HomeAds != null) {
                vp_HomeAds.resumeScroll();
            }

        } else {
            if (vp_HomeAds != null) {
                vp_HomeAds.pauseScroll();
            }
        }
        // isShow keeps view and leave events paired, so repeated hints with the same value log
        // nothing.
        if (isVisibleToUser && !isShow) {
            LoggerManager.view("index");
            isShow = true;
        } else if (!isVisibleToUser && isShow) {
            LoggerManager.leave("index");
            isShow = false;
        }
    }

    /**
     * 是否需要刷新数据
     */
    public boolean isTimeOut() {

        long lastTime = SharedPreferencesHelper.getInstance(getActivity()).getLongValue("RefreshTime");
        long curTimeStamps = System.currentTimeMillis() / 1000L;
        // Example: with 1000 stored, a current time of 2799 gives false, and from 2800 (1000 +
        // 1800) it gives true. A stored 0 always forces a refresh.
        return lastTime == 0L || curTimeStamps >= lastTime + TIMEDISTANCE;

    }


    @Override
    public void onPause() {
        // The leave event is logged before super.onPause. isPause records that the next resume
        // while shown should log a matching view.
        if (isShow) {
            LoggerManager.leave("index");
            isPause = true;
        }

        super.onPause();
        if (vp_HomeAds != null) {
            vp_HomeAds.pauseScroll();
        }

    }

    @Override
    public void onResume() {
        // isPause is never reset, so once it is set, every resume while shown logs a view.
        if (isPause && isShow) {
            LoggerManager.view("index");
        }
        super.onResume();
        if (vp_HomeAds != null) {
            vp_HomeAds.resumeScroll();
        }
    }

    @Override
    public void showAdvData(List<AppAdsModel.AppAdsVPImgModel> advList) {
        mView.stopAnim();
        putToRandomList(advList);
    }

    @Override
    public void showRecomendHotList(List<AppAdsModel.AppAdsVPImgModel> toDayEventList) {
        mView.stopAnim();
        // Only stores the hot list. Nothing is redrawn here.
        mCategoryAdList.clear();
        mCategoryAdList.addAll(toDayEventList);
    }

    @Override
    public void showError() {
        mView.stopAnim();
        // The reload overlay shows when there is no adapter yet or when the adapter has items. An
        // adapter with zero items leaves both the overlay and isRecLoading as they are.
        if (mView.getListView().getAdapter() == null) {
            loadingReloadNodataView.setShowReload(true, 0);
            LoadingReloadNodataView.isRecLoading = false;
        } else if (mView.getListView().getAdapter() != null && mView.getListView().getAdapter().getCount() > 0) {
            loadingReloadNodataView.setShowReload(true, 0);
            LoadingReloadNodataView.isRecLoading = false;
        }
    }

    @Override
    public void showHomeData(List<RecommendModel> listData) {
        LoadingReloadNodataView.isRecLoading = false;

        // Each load builds a new adapter, so a refresh replaces the list contents instead of
        // adding to them.
        Recomend_List_Adapter recomend_list_adapter = new Recomend_List_Adapter(listData, mCategoryAdList, getActivity());
        mView.getListView().setAdapter(recomend_list_adapter);
        recomend_list_adapter.notifyDataSetChanged();

        SaveCacheTime();
    }

    /**
     * 保存刷新数据的时间
     */
    public void SaveCacheTime() {
        // Stored in seconds, to match isTimeOut.
        long curTimeStamps = System.currentTimeMillis() / 1000L;
        SharedPreferencesHelper.getInstance(getActivity()).putLongValue("RefreshTime", curTimeStamps);
    }


    @Override
    public void showProgressBar() {
        loadingReloadNodataView.setShowLoading(true);
    }

    @Override
    public void hideProgressBar() {
        loadingReloadNodataView.setShowLoading(false);
    }

    @Override
    public void onClickReaload() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        // This list has no paging, so load-more only stops the spinner.
        mView.stopAnim();
    }

    public void putToRandomList(List<AppAdsModel.AppAdsVPImgModel> advVPImgList) {
        // Null or empty lists return early and leave the pager's current photos unchanged.
        if (advVPImgList == null || advVPImgList.size() == 0) return;
        try {
            // The index is the current millisecond count modulo the list size. For example, at
            // 12345 ms with 4 ads, 12345 % 4 = 1, so the second ad moves to the front.
            AppAdsModel.AppAdsVPImgModel model = advVPImgList.get((int) (System.currentTimeMillis() % advVPImgList.size()));
            // The presenter's list is reordered in place before it is passed to the pager.
            advVPImgList.remove(model);
            advVPImgList.add(0, model);
        } catch (Exception e) {
        }
        vp_HomeAds.setPhotoData(advVPImgList);

    }

}
