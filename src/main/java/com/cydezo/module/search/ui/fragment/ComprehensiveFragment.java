/*
 * Combined search result screen for one keyword. It shows a two-column grid of live results, with
 * a header of horizontal anchor and category rows and a footer with a two-column video grid.
 * onCreate reads the keyword, and initAllWidget builds the list, header and footer, then asks
 * SearchAllPresenter for all results and for hot anchors. The presenter answers through showAll,
 * showUsers, showCategories, showVideos, showHotAnchors and showEmpty, each of which updates one
 * section's data and toggles its layouts. Clicks on the section rows post a SearchSkipEvent on the
 * default EventBus.
 */
package com.cydezo.module.search.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.LiveResultAdapter;
import com.cydezo.module.search.adapter.SearchAnchorAdapter;
import com.cydezo.module.search.adapter.SearchCateAdapter;
import com.cydezo.module.search.adapter.SearchVideoAdapter;
import com.dalnolia.live.tv.model.bean.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResultCate;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.model.SearchResultVideo;
import com.dalnolia.live.tv.model.SearchSkipEvent;
import com.cydezo.module.search.presenter.SearchAllPresenter;
import com.cydezo.module.search.view.SearchAllView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComprehensiveFragment extends BaseCommFragment<SearchAllPresenter> implements MultiStateView.OnClickReloadListener, PullLoadMoreListener, SearchAllView
{
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private List<SearchResultCate> cateList = new ArrayList();
    private SearchCateAdapter cateAdapter;
    private FrameLayout container;
    private LinearLayout cateNullLayout;
    @Nullable
    private String keyword;
    private View divider;
    /**
     * Root of the video section; showVideos shows or hides it as a whole.
     */
    private View footerView;
    private RecyclerView anchorRecycler;
    private RecyclerView softRecycler;
    private LinearLayout anchorNullLayout;
    private SearchAnchorAdapter anchorAdapter;
    private LinearLayout moreAnchorLayout;
    private RecyclerView videoRecycler;
    MultiStateView stateView;
    private RelativeLayout noDataLayout;
    private NewPullLoadMoreRecycleView pullRecyclerView;
    @NonNull
    private List<SearchHotAnchor> hotAnchorList = new ArrayList();
    @NonNull
    private List<SearchResultLive> liveList = new ArrayList();
    private LiveResultAdapter liveAdapter;
    private LinearLayout liveLayout;
    private RelativeLayout liveNullLayout;
    @NonNull
    private List<SearchResultUser> anchorList = new ArrayList();
    private LinearLayout videoLayout;
    @NonNull
    private List<SearchResultVideo> videoList = new ArrayList();
    private SearchVideoAdapter videoAdapter;


    private void addHeader(NewPullLoadMoreRecycleView paramNewPullLoadMoreRecycleView) {
        if(PatchProxy.proxy(new Object[]{paramNewPullLoadMoreRecycleView},this, changeQuickRedirect,false,13231,new Class[]{NewPullLoadMoreRecycleView.class},Void.TYPE).isSupported){
            return;
        }else {
            // attachToRoot is false; the view becomes the live adapter's header, so liveAdapter
            // must exist before this runs.
            View headView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.search_item_search_header, paramNewPullLoadMoreRecycleView, false);
            this.moreAnchorLayout = ((LinearLayout) headView.findViewById(R.id.ll_search_more_anchor));
            this.liveNullLayout = ((RelativeLayout) headView.findViewById(R.id.rl_search_live_null));
            this.cateNullLayout = ((LinearLayout) headView.findViewById(R.id.ll_search_cate_null));
            this.anchorNullLayout = ((LinearLayout) headView.findViewById(R.id.ll_search_anchor_null));
            this.anchorRecycler = ((RecyclerView) headView.findViewById(R.id.hor_search_anchor));
            this.softRecycler = ((RecyclerView) headView.findViewById(R.id.hor_search_soft));
            this.liveLayout = ((LinearLayout) headView.findViewById(R.id.ll_search_live));

            // Anchor results scroll sideways inside the header rather than as rows of the main
            // list.
            LinearLayoutManager anchorLayoutManager = new LinearLayoutManager(getAttachActivity());
            anchorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.anchorRecycler.setLayoutManager(anchorLayoutManager);


            // Both header rows' adapters are built over the fragment's own lists, so in-place
            // updates followed by notifyDataSetChanged refresh them.
            this.anchorAdapter = new SearchAnchorAdapter(getAttachActivity(), this.anchorList, this.hotAnchorList);
            this.anchorRecycler.setAdapter(this.anchorAdapter);
            LinearLayoutManager softLayoutManager = new LinearLayoutManager(getAttachActivity());
            softLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.softRecycler.setLayoutManager(softLayoutManager);
            this.cateAdapter = new SearchCateAdapter(getAttachActivity(), this.cateList);
            this.softRecycler.setAdapter(this.cateAdapter);
            this.liveAdapter.setHeaderView(headView);
            // The fragment itself is registered as the click listener here; clickView matches
            // these views by id.
            this.moreAnchorLayout.setOnClickListener(this);
            this.liveLayout.setOnClickListener(this);
        }
    }

    private void addVideoFooter(NewPullLoadMoreRecycleView paramNewPullLoadMoreRecycleView) {
        if(PatchProxy.proxy(new Object[]{paramNewPullLoadMoreRecycleView},this, changeQuickRedirect,false,13230,new Class[]{NewPullLoadMoreRecycleView.class},Void.TYPE).isSupported){
            return;
        }else {
            this.footerView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.search_item_search_footer, paramNewPullLoadMoreRecycleView, false);
            this.videoLayout = ((LinearLayout) this.footerView.findViewById(R.id.ll_search_video));
            this.videoRecycler = ((RecyclerView) this.footerView.findViewById(R.id.hor_search_video));
            this.divider = this.footerView.findViewById(R.id.view_jiange_grey);
            this.videoRecycler.addItemDecoration(new ListDividerDecoration(getContext(), 0, 58, 2));
            // Two columns, the same count used for the live grid in initAllWidget.
            GridLayoutManager GmanagerVideo = new GridLayoutManager(getAttachActivity(), 2);
            this.videoRecycler.setLayoutManager(GmanagerVideo);
            this.videoAdapter = new SearchVideoAdapter(this.videoList);
            this.videoRecycler.setAdapter(this.videoAdapter);
            // The footer sits on the same adapter as the header, so the video section follows all
            // the live rows.
            this.liveAdapter.setFooterView(this.footerView);
            this.videoLayout.setOnClickListener(this);
        }
    }

    @NonNull
    public static ComprehensiveFragment newInstance(Bundle paramBundle) {
        // A Robust patch may supply the fragment; otherwise a new one carries the bundle as its
        // arguments, which onCreate reads.
        PatchProxyResult ProxyRes = PatchProxy.proxy(new Object[]{paramBundle}, null, changeQuickRedirect, true, 13228, new Class[]{Bundle.class}, ComprehensiveFragment.class);

        if(ProxyRes.isSupported){
            return (ComprehensiveFragment) ProxyRes.result;
        }else {
            ComprehensiveFragment recFrag = new ComprehensiveFragment();
            recFrag.setArguments(paramBundle);
            return recFrag;
        }
    }

    public void clickView(@NonNull View paramView) {
        if(PatchProxy.proxy(new Object[]{paramView},this, changeQuickRedirect,false,13232,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }else {
            // Each recognised id posts one SearchSkipEvent key, and any other id posts nothing.
            // For example, a click on ll_search_video posts "search_video_more".
            int viewId = paramView.getId();
            if (viewId == R.id.ll_search_more_anchor) {
                EventBus.getDefault().post(new SearchSkipEvent("search_anchor_more"));
            } else if (viewId == R.id.ll_search_live) {
                EventBus.getDefault().post(new SearchSkipEvent("search_live_more"));
            } else if (viewId == R.id.ll_search_video) {
                EventBus.getDefault().post(new SearchSkipEvent("search_video_more"));
            }
        }
    }

    public int getLayoutId()
    {
        return R.layout.search_fragment_comprehensive;
    }

    public void initAllWidget(@NonNull View paramView) {
        if(PatchProxy.proxy(new Object[]{paramView},this, changeQuickRedirect,false,13229,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }else {
            this.pullRecyclerView = ((NewPullLoadMoreRecycleView) paramView.findViewById(R.id.ver_search_live));
            this.noDataLayout = ((RelativeLayout) paramView.findViewById(R.id.layout_search_no_data));
            this.container = ((FrameLayout) paramView.findViewById(R.id.lay_container));
            this.stateView = MultiStateView.attachTo(this.container);
            // Loading shows at once and stays until showAll or showEmpty hides it.
            showProgressBar();
            this.stateView.setOnClickReloadListener(this);

            this.pullRecyclerView.getRecyclerView().addItemDecoration(new ListDividerDecoration(getContext(), 0, 58, 2));

            // Created before addHeader and addVideoFooter because both attach their views to this
            // adapter.
            this.liveAdapter = new LiveResultAdapter(this.liveList);
            this.pullRecyclerView.setGridAdapter(this.liveAdapter, 2);
            this.pullRecyclerView.setAdapter(this.liveAdapter);
            this.pullRecyclerView.setPullLoadMoreListener(this);
            // The header must be added before the footer call only because both depend on
            // liveAdapter; neither depends on the other.
            addHeader(this.pullRecyclerView);
            addVideoFooter(this.pullRecyclerView);
            // keyword was set in onCreate. Unlike onRefresh, there is no null check here, so a
            // null keyword is still sent.
            this.presenter.searchAll(0, this.keyword);
            // Hot anchors load separately and reach showHotAnchors, which feeds the same anchor
            // adapter as showUsers.
            this.presenter.loadHotAnchors();
        }
    }

    public void onCreate(@Nullable Bundle paramBundle) {
        if(PatchProxy.proxy(new Object[]{paramBundle},this, changeQuickRedirect,false,13227,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }else {
            super.onCreate(paramBundle);
            // Arguments must be set, as newInstance does. A missing "content" entry leaves keyword
            // null, which makes onRefresh and onReload do nothing.
            this.keyword = getArguments().getString("content");
        }
    }

    @Override
    public void onLoadMore()  {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13240,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            // The combined result has no further pages
            this.pullRecyclerView.stopRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13239,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            // With a null keyword, pull-to-refresh sends no request.
            if (this.keyword != null) {
                this.presenter.searchAll(0, this.keyword);
            }
        }
    }

    @Override
    public void onReload() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13243,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            // Reload from the state view reuses the refresh path, including its null keyword
            // check.
            onRefresh();
        }
    }

    public void hideProgressBar() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13242,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            this.stateView.hideLoading(0);
        }
    }

    public void showProgressBar() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13241,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            this.stateView.showLoading(0);
        }
    }


    @Override
    public void showAll(@Nullable List<SearchResultLive> liveData, @NonNull List<SearchResultUser> anchorData, @NonNull List<SearchResultCate> cateData, @NonNull List<SearchResultVideo> videoData) {
        if(PatchProxy.proxy(new Object[]{liveData, anchorData,cateData,videoData},
                this, changeQuickRedirect,false,13235,
                new Class[]{List.class, List.class,List.class,List.class},Void.TYPE).isSupported){
            return;
        }else{
            hideProgressBar();
            this.pullRecyclerView.stopRefreshing();
            // Both layouts start hidden and are reopened below only when the data calls for it, so
            // rows shown for an earlier search do not carry over.
            this.noDataLayout.setVisibility(View.GONE);
            this.liveLayout.setVisibility(View.GONE);
                if (liveData != null && liveData.size() > 0) {
                    // liveNullLayout is shown when live results exist and hidden when there are
                    // none.
                    this.liveNullLayout.setVisibility(View.VISIBLE);
                    this.pullRecyclerView.refreshData();
                    // Only the first four live results are shown here
                    if (liveData.size() > 4) {
                        this.liveLayout.setVisibility(View.VISIBLE);
                        // subList returns a view backed by the presenter's list, not a copy.
                        liveData = liveData.subList(0, 4);
                    }
                    this.pullRecyclerView.addItems(liveData);
                } else {
                    this.divider.setVisibility(View.GONE);
                    this.liveNullLayout.setVisibility(View.GONE);
                    // The grid is still cleared so live rows from an earlier search do not remain.
                    this.pullRecyclerView.refreshData();
                    // The full-page no-data layout appears only when all four sections passed here
                    // are empty. If only the live section is empty, the divider and live section
                    // header are hidden and the grid is cleared.
                    if ((anchorData.size() <= 0) && (cateData.size() <= 0) && (videoData.size() <= 0)) {
                        this.liveNullLayout.setVisibility(View.GONE);
                        this.noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
        }
    }


    @Override
    public void showEmpty() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13237,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            // This only ends the loading and refresh states; every section keeps what it showed
            // before.
            hideProgressBar();
            this.pullRecyclerView.stopRefreshing();
        }
    }

    @Override
    public void showHotAnchors(@Nullable List<SearchHotAnchor> paramList) {
        if(PatchProxy.proxy(new Object[]{paramList},this, changeQuickRedirect,false,13238,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }else {
            // New anchors are appended without clearing, so each call adds to the hot anchors
            // already held. A null or empty list changes nothing.
            if (paramList != null && paramList.size() > 0) {
                this.hotAnchorList.addAll(paramList);
                this.anchorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showUsers(@Nullable List<SearchResultUser> anchorData) {
        if (PatchProxy.proxy(new Object[]{anchorData},this, changeQuickRedirect,false,13233,new Class[]{List.class},Void.TYPE).isSupported) {
            return;
        }else {
            // The more row is hidden first and reopened only for more than five anchors: six
            // anchors show it, five do not. Every anchor received is kept, unlike the live and
            // video sections, which are cut to four.
            moreAnchorLayout.setVisibility(View.GONE);
            if (anchorData != null && anchorData.size() > 0) {
                if (anchorData.size() > 5) {
                    moreAnchorLayout.setVisibility(View.VISIBLE);
                }
                // anchorNullLayout is shown when anchors exist and hidden when there are none.
                anchorNullLayout.setVisibility(View.VISIBLE);
                // The list is cleared before filling so repeated searches do not accumulate
                // anchors.
                anchorList.clear();
                anchorList.addAll(anchorData);
                anchorAdapter.notifyDataSetChanged();
            } else {
                anchorNullLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCategories(@Nullable List<SearchResultCate> cateData) {
        if(PatchProxy.proxy(new Object[]{cateData},this, changeQuickRedirect,false,13234,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }else {
            // Same pattern as the anchors: with data, cateNullLayout is shown and the shared list
            // is replaced in place; without data, only the layout is hidden.
            if (cateData != null && cateData.size() > 0) {
                this.cateNullLayout.setVisibility(View.VISIBLE);
                this.cateList.clear();
                this.cateList.addAll(cateData);
                this.cateAdapter.notifyDataSetChanged();
            } else {
                this.cateNullLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showVideos(List<SearchResultVideo> videoData) {
        if(PatchProxy.proxy(new Object[]{videoData},this, changeQuickRedirect,false,13236,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }else {
            if (videoData != null && videoData.size() > 0) {
                // The footer appears only with at least one video, and the more row only when
                // there are more than four. Example: 7 videos show the first four and the row; 4
                // videos show all four without it.
                this.footerView.setVisibility(View.VISIBLE);
                // The list is cleared before adding so earlier results do not accumulate.
                this.videoList.clear();
                this.videoLayout.setVisibility(View.GONE);
                if (videoData.size() > 4) {
                    this.videoLayout.setVisibility(View.VISIBLE);
                    videoData = videoData.subList(0, 4);
                }
                this.videoList.addAll(videoData);
                this.videoAdapter.notifyDataSetChanged();
            } else {
                // With no videos, the footer is hidden and videoList keeps its earlier contents.
                this.footerView.setVisibility(View.GONE);
            }
        }
    }

}
