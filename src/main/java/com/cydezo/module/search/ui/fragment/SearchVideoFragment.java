/*
 * Shows paged video search results for one keyword in a two-column pull-to-refresh grid, reusing
 * the live-search layout resource. onCreateView reads the keyword from the "content" argument, and
 * firstShow asks the presenter for page 0. Results come back through showVideos or showEmpty, and
 * setCurrentPage records how many pages exist. The page, pageCount and loading fields link the
 * refresh and load-more listener calls to those callbacks. They decide the next page number and
 * when the footer's more text becomes visible.
 */
package com.cydezo.module.search.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.VideoResultAdapter;
import com.cydezo.module.search.presenter.SearchResultPresenter;
import com.cydezo.module.search.view.SearchVideoView;
import com.cydezo.module.search.model.SearchResultVideo;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends BaseCommFragment<SearchResultPresenter> implements PullLoadMoreListener, SearchVideoView {
    private MultiStateView stateView;
    private NewPullLoadMoreRecycleView pullLoadView;
    private RelativeLayout noDataLayout;
    private FrameLayout containerLayout;
    private VideoResultAdapter adapter;
    /**
     * Page total reported by setCurrentPage; while it is 0, onLoadMore requests nothing.
     */
    private int pageCount;
    /**
     * Zero-based index of the last page asked for; page 0 marks a fresh result set in showVideos.
     */
    private int page;
    private TextView moreTextView;
    /**
     * Blocks a second load-more request until showVideos or showEmpty reports back.
     */
    private boolean loading = false;
    @Nullable
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //搜索关键字
        keyword = getArguments().getString("content");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @NonNull
    public static SearchVideoFragment newInstance(Bundle bundle) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // The live-search layout is reused, so the view ids looked up below must exist in it.
        return R.layout.search_fragment_search_live;
    }

    @Override
    public void initAllWidget(@NonNull View rootView) {
        pullLoadView = (NewPullLoadMoreRecycleView) rootView.findViewById(R.id.pull_recyclerview);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.layout_search_no_data);
        pullLoadView.getRecyclerView().addItemDecoration(new ListDividerDecoration(getContext(), 0,
                58, 2));

        containerLayout = (FrameLayout) rootView.findViewById(R.id.lay_container);
        stateView = MultiStateView.attachTo(containerLayout);
        adapter = new VideoResultAdapter(new ArrayList<SearchResultVideo>());
        pullLoadView.setPullLoadMoreListener(this);
        pullLoadView.setGridAdapter(adapter, 2);
        // The adapter must already exist, since the footer is attached to it.
        addFooter(pullLoadView);
    }

    @Override
    public void clickView(View view) {
    }

    @Override
    public void firstShow() {
        showProgressBar();
        presenter.loadSearchResult(0, keyword);
        super.firstShow();
    }

    private void addFooter(NewPullLoadMoreRecycleView pullLoadView) {
        View footerView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.search_item_search_tv_footer, pullLoadView, false);
        moreTextView = (TextView) footerView.findViewById(R.id.tv_compre_search_more);
        adapter.setFooterView(footerView);
    }

    @Override
    public void showVideos(List<SearchResultVideo> videoList) {
        hideProgressBar();
        loading = false;
        hideProgressBar();
        pullLoadView.stopRefreshing();
        // For page 0 the grid goes through refreshData before items are added. A non-empty later
        // page just appends, and an empty page 0 shows the no-data layout.
        if (videoList != null && videoList.size() > 0) {
            if (page == 0) {
                pullLoadView.refreshData();
            }
            noDataLayout.setVisibility(View.GONE);
            pullLoadView.addItems(videoList);
        } else if (page == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        hideProgressBar();
        loading = false;
        hideProgressBar();
        pullLoadView.stopRefreshing();
        // Reload with icon is shown only if nothing is in the grid, so earlier pages stay visible
        // after a failed page.
        if (pullLoadView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.showReloadWithIcon(true, 2);
        }
    }

    @Override
    public void setCurrentPage(int totalPage) {
        this.pageCount = totalPage;
        // If the current page already equals the total, the more text is shown at once.
        if (page == totalPage) {
            moreTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        presenter.loadSearchResult(page, keyword);
    }

    @Override
    public void onLoadMore() {
        // Example with pageCount 2: page 0 requests page 1. At page 1 the more text shows and page
        // 2 is requested. At page 2 the branch is skipped and only stopRefreshing runs.
        if (page <= pageCount - 1) {
            if (page == pageCount - 1) {
                moreTextView.setVisibility(View.VISIBLE);
            }
            if (!loading) {
                loading = true;
                page++;
                presenter.loadSearchResult(page, keyword);
            }
        } else {
            pullLoadView.stopRefreshing();
        }
    }

    @Override
    public void showProgressBar() {
        stateView.showLoading(0);
    }

    @Override
    public void hideProgressBar() {
        stateView.hideLoading(0);
    }
}
