/*
 * Shows one category's channels as a paged pull-to-refresh list, with loading, empty and error
 * states drawn over the list container. Refreshes and load-mores ask the presenter for a
 * zero-based page. The presenter answers through the view callbacks, which append data, set
 * pageCount, or roll the page back on failure. A refresh on becoming visible or on resuming
 * happens only when the last successful load is at least ten minutes old, judged by one stored
 * timestamp.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.ChannelAdapter;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.JdAdsResult;
import com.dalnolia.live.tv.presenter.CategoryPresenter;
import com.dalnolia.live.tv.view.ChannelListAdapter;
import com.dalnolia.live.tv.view.CategoryView;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.swipeLayout.OnPullLoadMoreListener;
import com.obrora.swipeLayout.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.data.ChannelLive;
import la.ixlevel.live.widget.SpaceItemDecoration;

public class CategoryListFragment extends BaseCommFragment<CategoryPresenter> implements CategoryView,
    MultiStateView.OnReloadListener, OnPullLoadMoreListener {

  /**
   * Seconds, not milliseconds: it is compared against System.currentTimeMillis() / 1000, so 10 *
   * 60 = 600 means ten minutes.
   */
  private static final long REFRESH_INTERVAL = 10 * 60;

  private FrameLayout container;
  private NewPullLoadMoreRecycleView pullLoadList;
  private MultiStateView stateView;

  private List<ChannelLive> channelLives;
  private ChannelListAdapter adapter;
  private int page = 0;
  int pageCount;
  public int categoryId;
  public String filterTag = "";
  public String categoryName = "";
  public int sourceType = 0;

  private boolean visibleToUser = false;
  private boolean pausedWhileVisible = false;

  /**
   * Lets the host set visibility directly; unlike setUserVisibleHint it does no page tracking and
   * may refresh even when the flag was already true.
   */
  public void setVisibleState(boolean visible) {
    visibleToUser = visible;
    if (visible) {
      refreshIfExpired();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_category_list;
  }

  @Override
  protected void initAllWidget(View view) {
    container = (FrameLayout) view.findViewById(R.id.lay_container);
    pullLoadList = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pullload_list);
    channelLives = new ArrayList<>();
    adapter = new ChannelAdapter(getActivity(), channelLives);
    adapter.setFilterTag(filterTag);
    adapter.setCategoryId(categoryId);
    adapter.setCategoryName(categoryName);
    pullLoadList.getRecyclerView().addItemDecoration(
        new SpaceItemDecoration(getContext(), 0, 29 * 2, 2));

    pullLoadList.setAdapter((LoadMoreAdapter) adapter, 2);
    pullLoadList.setPullLoadMoreListener(this);
    stateView = MultiStateView.attach(container);
    stateView.setShowLoading(true);
    stateView.setOnClickReloadListener(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Acts only on a change of state, so repeated hints with the same value neither restart
    // tracking nor trigger another refresh.
    if (isVisibleToUser && !visibleToUser) {
      refreshIfExpired();
      // getString needs the fragment attached, so tracking is skipped when the hint arrives before
      // attachment.
      if (isAdded()) {
        // tracker
        PageTracker.onPageStart(getString(R.string.page_list) + categoryName);
      }
      visibleToUser = true;
      if (adapter != null) {
        adapter.onVisible();
      }
    } else if (!isVisibleToUser && visibleToUser) {
      if (isAdded()) {
        PageTracker.onPageEnd(getString(R.string.page_list) + categoryName);
      }
      visibleToUser = false;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Checks for a stale list only when the fragment was visible at pause time and still is.
    if (pausedWhileVisible && visibleToUser) {
      refreshIfExpired();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (visibleToUser) {
      pausedWhileVisible = true;
    }
  }

  @Override
  public void onDestroy() {
    if (adapter != null) {
      adapter.release();
    }
    super.onDestroy();
  }

  @Override
  protected void clickView(View v) {
  }

  @Override
  public void onReload() {
    onRefresh();
  }

  @Override
  public void onRefresh() {
    // A refresh always restarts at page 0, which makes showList replace the list instead of
    // appending.
    page = 0;
    presenter.loadLives(page);
  }

  @Override
  public void onLoadMore() {
    // page is zero-based: with pageCount 3 the pages are 0, 1 and 2, so at page 2 the test 2 < 2
    // fails and only the spinner is stopped.
    if (page < pageCount - 1) {
      page++;
      presenter.loadLives(page);
    } else {
      pullLoadList.setPullLoadMoreCompleted();
    }
  }

  @Override
  public String getCategoryName() {
    return categoryName;
  }

  @Override
  public int getCategoryId() {
    return categoryId;
  }

  @Override
  public void showEmpty() {
    stateView.showCustomState("没有正在直播的数据",true,R.mipmap.img_empty_default);
  }

  @Override
  public void showList(List<ChannelLive> mLives, List<AppAdsModel.AppAdsVPImgModel> imgModels) {
    stateView.setShowLoading(false);
    pullLoadList.setPullLoadMoreCompleted();
    // Only the first page clears the list. When banner ads exist, two empty ChannelLive entries
    // are inserted at the front of the presenter's own list, so the first two positions are
    // placeholders while the ads go to the adapter.
    if (page == 0) {
      pullLoadList.clearData();
      if (imgModels != null && imgModels.size() > 0) {
        if (mLives != null) {
          mLives.add(0, new ChannelLive());
          mLives.add(0, new ChannelLive());
        }
        if (adapter instanceof ChannelAdapter) {
          ((ChannelAdapter) adapter).setBannerAds(imgModels);
        }
      }
    }
    pullLoadList.addData(mLives);
    saveRefreshTime();
  }

  @Override
  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  @Override
  public void showError(String message) {
    if (page == 0) {
      stateView.setShowLoading(false);
    }
    stateView.showErrorView(message,true);
    pullLoadList.setPullLoadMoreCompleted();
    // Undoes onLoadMore's increment so the next pull retries the same page: a failed page 1 goes
    // back to 0 and is asked for again as 1.
    if (page > 0) {
      page--;
    }
  }

  @Override
  public void showReload() {
    if (page == 0) {
      stateView.setShowLoading(false);
    }
    stateView.setShowReload(true);
    pullLoadList.setPullLoadMoreCompleted();
    if (page > 0) {
      page--;
    }
  }

  private void refreshIfExpired() {
    if (isRefreshExpired()) {
      onRefresh();
    }
  }

  @Override
  public void showAds(List<JdAdsResult> result) {
    // Ads are applied only when exactly one result arrives and the adapter is a ChannelAdapter;
    // otherwise nothing happens.
    if (adapter != null && result != null && result.size() == 1) {
      if (adapter instanceof ChannelAdapter) {
        ((ChannelAdapter) adapter).setJdAds(result);
        ((ChannelAdapter) adapter).notifyDataSetChanged();
      }
    }
  }

  public boolean isRefreshExpired() {
    long refreshTime = PreferenceUtil.getInstance().getLong("RefreshTime");
    long currentTime = System.currentTimeMillis() / 1000;
    // Example: saved at 1000, the list is stale from 1600 (1000 + 600) on, not at 1599. A stored 0
    // always counts as stale.
    return refreshTime == 0 || currentTime >= (refreshTime + REFRESH_INTERVAL);
  }

  public void saveRefreshTime() {
    long currentTime = System.currentTimeMillis() / 1000;
    // Every successful page, not only the first, restarts the window, and the key is fixed, so it
    // is not kept per category.
    PreferenceUtil.getInstance().putLong("RefreshTime", currentTime);
  }
}
