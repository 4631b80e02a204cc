/*
 * Shows the logged-in user's watch history as a paged list that groups entries under day headers.
 * It lets the user remove selected entries or clear everything. Page loads from the view model
 * return observables, and small consumer classes route their results to a few package-private
 * handlers. All successful loads go through onResponse and onHistoryLoaded. onHistoryLoaded
 * chooses between the list, the empty state and the reload button. The field lastDayType is kept
 * across pages so that headers are not repeated, and it is reset only when page one arrives.
 */
package com.cydezo.module.viewhistory.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.viewhistory.R;
import com.cydezo.module.viewhistory.adapter.HistoryAdapter;
import com.cydezo.module.viewhistory.bottombar.BottomActionBar;
import com.cydezo.module.viewhistory.dialog.ClearWatchHistoryDialog;
import com.cydezo.module.viewhistory.model.History;
import com.cydezo.module.viewhistory.model.HistoryBean;
import com.dalnolia.live.tv.model.HistoryTime;
import com.cydezo.module.viewhistory.viewmodel.MyHistoryViewModel;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseCleanActivity;

@Route(path = "/viewhistory/history")
public class MyHistoryActivity extends BaseCleanActivity
    implements View.OnClickListener,
    MultiStateView.OnClickReloadListener,
    PullLoadMoreListener,
    HistoryAdapter.OnHistoryActionListener,
    BottomActionBar.BottomActionListener {

  private TopBar mTopBar;
  private View mHistoryListFooter;
  private MultiStateView mStateView;
  private NewPullLoadMoreRecycleView pullRecyclerView;
  /**
   * Assigned in initView only after the login check and the view setup, so callbacks that read it
   * rely on initView having completed.
   */
  MyHistoryViewModel viewModel;
  private HistoryAdapter adapter;
  private BottomActionBar bottomActionBar;
  /**
   * Backing list given to the adapter once in setupListeners; new rows are appended through
   * pullRecyclerView.addItems.
   */
  List<Object> items = new ArrayList<>();
  @Override
  public int getLayoutId() {
    return R.layout.module_viewhistory_activity_my_history2;
  }

  @Override
  public void initView() {
    // Without a logged-in user, the activity opens the login route and closes itself before any
    // view or view model is set up.
    if (!UserInfoCache.isLoggedIn()) {
      // 获取不到uid
      ARouter.getInstance().build("/login/on").navigation();
      finish();
      return;
    }

    // Views must be bound before the top bar and listener setup, because both of them read these
    // fields.
    bindViews();

    setupTopBar();
    setupListeners();

    // 避免recycleView局部刷新时闪烁变形
    RecyclerView.ItemAnimator animator = pullRecyclerView.getRecyclerView().getItemAnimator();
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }
    pullRecyclerView.getRecyclerView().setHasFixedSize(true);

    showLoading();
    viewModel = ViewModelProviders.of(this).get(MyHistoryViewModel.class);
    viewModel
        .loadPage(1)
        .subscribe(new HistoryResponseConsumer(this), new HistoryErrorConsumer(this));
  }

  private void setupListeners() {
    mTopBar.setRightClickListener(this);
    mStateView.setOnClickReloadListener(this);
    pullRecyclerView.setPullLoadMoreListener(this);
    // The adapter must exist before setLinearLayout below hands it to the list, and before the
    // bottom bar starts sending select and delete actions to it.
    adapter = new HistoryAdapter(items);
    adapter.setListener(this);
    bottomActionBar = new BottomActionBar(mHistoryListFooter, this);
    pullRecyclerView.setLinearLayout(adapter);
  }

  private void setupTopBar() {
    mTopBar.setTitle("观看历史");
    mTopBar.setRightText("清空");
    mTopBar.setRightTextColor(R.color.edit_profile_title);
    // The clear button stays hidden until a non-empty history is shown.
    mTopBar.getRightTextView().setVisibility(View.GONE);
  }

  private void bindViews() {
    mTopBar = (TopBar) findViewById(R.id.topbar);
    mHistoryListFooter = findViewById(R.id.history_list_footer);
    mStateView = MultiStateView.attachTo((ViewGroup) findViewById(R.id.lay_container));
    pullRecyclerView = (NewPullLoadMoreRecycleView) findViewById(R.id.pull_recyclerview);
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume and onPause send the same event id and differ only in the formatter, which writes
    // "view" or "leave".
    AnalyticsClient.getInstance().trackEvent(3317, ViewEventFormatter.INSTANCE);
  }

  static final LogEventModel pageViewEvent(LogEventModel model) {
    model.category = "page";
    model.eventId = "view";
    return model;
  }

  @Override
  public void onPause() {
    // The leave event is tracked before super.onPause runs.
    AnalyticsClient.getInstance().trackEvent(3317, LeaveEventFormatter.INSTANCE);
    super.onPause();
  }

  static final LogEventModel pageLeaveEvent(LogEventModel model) {
    model.category = "page";
    model.eventId = "leave";
    return model;
  }

  /**
   * Day code of the last header inserted into the list; 0 means no header yet. It carries over
   * between pages so that a page that continues the same day adds no second header.
   */
  private int lastDayType = 0;

  public void showLoading() {
    mStateView.showLoading(0);
  }

  public void showHistory(@NonNull History data) {
    mStateView.hideLoading(0);
    pullRecyclerView.setVisibility(View.VISIBLE);
    mTopBar.getRightTextView().setVisibility(View.VISIBLE);
    // The page and total are stored before the check below reads the current page back from the
    // view model.
    viewModel.setCurrentPage(data.getPage());
    viewModel.setPageCount(data.getTotal());
    // Page one or lower starts a fresh list, so grouping also starts over from "no header".
    if (viewModel.getCurrentPage() <= 1) {
      lastDayType = 0;
      pullRecyclerView.refreshData();
    }
    List<HistoryBean> historyListFooter = data.getHis();
    List<Object> hestoryBeans = new ArrayList<>(20);
    // 按日期分组，每组前插入一个时间标题
    for (HistoryBean history : historyListFooter) {
      // Day codes 1, 2 and 3 map to headers 0, 1 and 2. For example, days [1,1,2] give header0, a,
      // b, header1, c, and a next page with days [2,3] gives d, header2, e. Any other code gets no
      // header and leaves lastDayType unchanged.
      if (history.getDay() == 1) {
        if (lastDayType != 1) {
          hestoryBeans.add(new HistoryTime(0));
          lastDayType = 1;
        }
      } else if (history.getDay() == 2) {
        if (lastDayType != 2) {
          hestoryBeans.add(new HistoryTime(1));
          lastDayType = 2;
        }
      } else if (history.getDay() == 3) {
        if (lastDayType != 3) {
          hestoryBeans.add(new HistoryTime(2));
          lastDayType = 3;
        }
      }
      hestoryBeans.add(history);
    }
    // Rows are appended to what is already shown, so a page load never removes earlier pages.
    pullRecyclerView.addItems(hestoryBeans);
  }

  /**
   * Hides the clear button and the list, then shows a custom state with the given message and
   * image.
   */
  public void showEmptyState(@NonNull String message, @DrawableRes int drawableRes) {
    mTopBar.getRightTextView().setVisibility(View.GONE);
    pullRecyclerView.setVisibility(View.GONE);
    mStateView.hideLoading(0);
    mStateView.showCustomState(message, true, drawableRes, true);
  }

  /**
   * Also hides the clear button, which showReloadButton leaves as it is.
   */
  public void showNetworkError() {
    mTopBar.getRightTextView().setVisibility(View.GONE);
    mStateView.setShowReload(true);
  }

  public void showReloadButton() {
    mStateView.setShowReload(true);
  }

  public void stopLoading() {
    pullRecyclerView.stopRefreshing();
  }

  /**
   * Reload from the state view requests page one again; both results go to the shared onResponse
   * and onError handlers.
   */
  @Override
  public void onReload() {
    viewModel
        .loadPage(1)
        .subscribe(new RefreshResponseConsumer(this), new RefreshErrorConsumer(this));
  }
  @Override
  public void onSelectAll() {
    adapter.selectAll();
  }

  @Override
  public void onCancelSelectAll() {
    adapter.deselectAll();
  }

  @Override
  public void onDelete() {
    adapter.deleteSelected();
  }

  /**
   * The footer with the bottom action bar is shown only while editing, and the delete action is
   * enabled only while editing.
   */
  @Override
  public void onEditModeChanged(boolean editing) {
    mHistoryListFooter.setVisibility(editing ? View.VISIBLE : View.GONE);
    bottomActionBar.setDeleteEnabled(editing);
  }

  @Override
  public void onSelectionChanged() {

  }

  @Override
  public void onItemClick(HistoryBean bean) {
    // Player type 2 opens a recreation room and also passes the stream URL and the portrait image.
    // Any other type opens a game live room with only the uid, number and category.
    if (bean.playerType == 2) {
      new LiveRoomLauncher()
          .setAnchorUid(bean.getUid())
          .setLiveNo(bean.getNo())
          .setCategoryId(bean.getCategoryId())
          .setPlayUrl(bean.getStream())
          .setPortraitUrl(bean.getThumb_webp())
          .setFromHome(false)
          .openRecreation();
    } else {
      new LiveRoomLauncher()
          .setAnchorUid(bean.getUid())
          .setLiveNo(bean.getNo())
          .setCategoryId(bean.getCategoryId())
          .openGameLive();
    }
  }

  @Override
  public void onDeleteRequested(List<Integer> ids) {
    viewModel.deleteHistories(ids);
  }

  @Override
  public void onAllRemoved() {
    showEmptyState("您还没有观看历史", R.drawable.module_viewhistory_img_empty_default);
    mTopBar.getRightTextView().setVisibility(View.GONE);
    // The editing cleanup runs only when the adapter exists: it resets the clear text colour, ends
    // editing and hides the action footer.
    if (adapter != null) {
      mTopBar.setRightTextColor(R.color.edit_profile_title);
      adapter.stopEditing();
      mHistoryListFooter.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.txt_btn_right) {
      // The confirm listener is attached after show() and carries the dialog so the confirm action
      // can dismiss it.
      ClearWatchHistoryDialog dialog = new ClearWatchHistoryDialog(this);
      dialog.show();
      dialog.setListener(new ClearConfirmListener(MyHistoryActivity.this, dialog));
    }
  }

  final void clearAllHistory(ClearWatchHistoryDialog dialog) {
    dialog.dismiss();
    // The clear request is sent only after the dialog is closed. On success the empty state
    // replaces the list.
    viewModel.clearHistories().subscribe(new ApiSubscriber<Object>() {
      @Override
      public void onSuccess(@NonNull Object t) {
        onCleared((GeneralResponse<Object>) t);
      }


      public void onCleared(@NonNull GeneralResponse<Object> response) {
        // 清空成功
        showEmptyState("您还没有观看历史", R.drawable.module_viewhistory_img_empty_default);
      }
    });

  }

  @Override
  public void onRefresh() {
    viewModel
        .loadPage(1)
        .subscribe(new LoadMoreResponseConsumer(this), new LoadMoreErrorConsumer(this));
  }

  @Override
  public void onLoadMore() {
    // When the view model reports no further pages, only the pull spinner is stopped and no
    // request is sent.
    if (viewModel.hasMore()) {
      viewModel
          .loadNextPage()
          .subscribe(new ExtraLoadResponseConsumer(this), new LoadErrorConsumer(this));
    } else {
      stopLoading();
    }
  }

  private void onLoadError(@NonNull Throwable e) {
    stopLoading();
    showReloadButton();
  }

  /**
   * Differs from onLoadError only by first hiding the state view.
   */
  private void showErrorState(@NonNull Throwable e) {
    mStateView.hide();
    stopLoading();
    showReloadButton();
  }

  /**
   * The spinner is stopped for any non-null response. Missing data shows the reload button, a null
   * or empty entry list shows the empty state whatever page was asked for, and anything else is
   * rendered by showHistory.
   */
  private void onHistoryLoaded(@NonNull GeneralResponse<History> response) {
    if (response != null) {
      History historyData = response.data;
      stopLoading();
      if (historyData != null) {
        List<HistoryBean> loadedHistories = historyData.getHis();
        if (loadedHistories == null || loadedHistories.size() == 0) {
          showEmptyState("您还没有观看历史", R.drawable.module_viewhistory_img_empty_default);
        } else {
          showHistory(historyData);
        }
      } else {
        showReloadButton();
      }
    }
  }

  /**
   * Package-private entry points called by the consumer classes, which lets those classes reach
   * the private handlers.
   */
  final void onError(Throwable e) {
    this.onLoadError(e);
  }

  final void onResponse(GeneralResponse response) {
    this.onHistoryLoaded(response);
  }

  final void onRefreshError(Throwable e) {
    this.showErrorState(e);
  }
}
