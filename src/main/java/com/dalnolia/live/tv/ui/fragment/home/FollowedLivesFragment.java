/*
 * Shows the live streams of followed hosts as a paged pull-to-refresh list, with a login prompt
 * for logged-out users and an empty notice. Loads go through the presenter with a one-based page.
 * showLives, showEmpty, showError and showReload update the paging flags, and a page shorter than
 * 20 items ends paging. Visibility comes from onHiddenChanged together with pause and resume, and
 * drives both page logging and reloads. A message badge follows MessageCountEvent posts on the
 * app's event bus while the view exists.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.LiveListAdapter;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.FollowedLivesPresenter;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.SearchActivity2;
import com.dalnolia.live.tv.view.FollowedLivesView;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.swipeLayout.OnPullLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.sylarix.FrameApplication;
import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.ui.activities.ContactActivity;
import la.ixlevel.live.utils.event.MessageCountEvent;
import la.ixlevel.live.widget.NimNotifyPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注主播
 */
public class FollowedLivesFragment extends BaseCommFragment<FollowedLivesPresenter>
    implements FollowedLivesView, MultiStateView.OnReloadListener, OnPullLoadMoreListener {

  private static final String TAG = "FollowedLivesFragment";

  private RelativeLayout topBar;
  private ImageView searchButton;
  private ImageView messageButton;
  private FrameLayout container;
  private NewPullLoadMoreRecycleView pullLoadList;
  private LinearLayout notLoginLayout;
  private LinearLayout emptyLayout;
  private TextView notLoginText;
  private TextView emptyText;
  private NimNotifyPoint messagePoint;

  private MultiStateView stateView;
  private LiveListAdapter adapter;
  private List<Live> lives = new ArrayList<>();

  private boolean visible = false;
  private boolean pausedWhileVisible = false;

  /**
   * One-based; on page 1 the list is replaced rather than appended to.
   */
  private int page = 1;
  private boolean noMoreData = false;
  /**
   * Blocks a second load-more while one is still waiting for its response.
   */
  private boolean loadingMore = false;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_followed_lives;
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registered here and unregistered in onDestroyView, so events are handled only while the view
    // exists.
    FrameApplication.getTopEventBus().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(final MessageCountEvent evt) {
    // Delivered on the main thread, so the badge is changed directly; a count of 0 or less hides
    // it but keeps its space.
    final View image = findView(R.id.message_point);
    image.setVisibility(evt.count > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (messagePoint != null) {
      messagePoint.detach();
    }
    FrameApplication.getTopEventBus().unregister(this);
  }

  @Override
  protected void initAllWidget(View view) {
    messagePoint = (NimNotifyPoint) findView(R.id.message_point);
    messagePoint.attach();
    topBar = (RelativeLayout) view.findViewById(R.id.rl_followedlive_topbar);
    searchButton = (ImageView) view.findViewById(R.id.iv_search);
    messageButton = (ImageView) view.findViewById(R.id.img_btn_message);
    searchButton.setOnClickListener(this);
    messageButton.setOnClickListener(this);

    notLoginLayout = (LinearLayout) view.findViewById(R.id.layout_not_login);
    notLoginText = (TextView) view.findViewById(R.id.text_not_login);
    notLoginText.setOnClickListener(this);

    emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
    emptyText = (TextView) view.findViewById(R.id.text_empty);
    emptyText.setOnClickListener(this);

    pullLoadList = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pull_recyclerview);

    container = (FrameLayout) view.findViewById(R.id.lay_container);
    stateView = MultiStateView.attach(container);
    stateView.setOnClickReloadListener(this);

    pullLoadList.setPullLoadMoreListener(this);
    stateView.hideLoading(0);
    // The adapter gets the application context rather than the activity.
    adapter = new LiveListAdapter(getActivity().getApplicationContext(), lives);
    pullLoadList.setAdapter(adapter, 2);

    // Tapping the top bar scrolls the list back to its first item.
    topBar.setOnClickListener(v -> {
      pullLoadList.getRecyclerView().smoothScrollToPosition(0);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    messagePoint.refresh();
    // Restarts page logging and reloads only if the fragment was visible when paused and still is.
    if (pausedWhileVisible && visible) {
      if (isAdded()) {
        EventLogger.getInstance().onPageStart(getString(R.string.url_follow));
      }
      refreshLives();
    }
  }

  @Override
  public void onPause() {
    // Records that the pause came while visible, which onResume needs before it restarts logging
    // and reloads.
    if (visible) {
      pausedWhileVisible = true;
      if (isAdded()) {
        EventLogger.getInstance().onPageEnd();
      }
    }
    super.onPause();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Acts only on transitions: hiding a visible fragment ends logging, and showing a hidden one
    // starts logging and reloads from page 1.
    if (visible && hidden) {
      visible = false;
      if (isAdded()) {
        EventLogger.getInstance().onPageEnd();
      }
    } else if (!visible && !hidden) {
      visible = true;
      if (isAdded()) {
        EventLogger.getInstance().onPageStart(getString(R.string.url_follow));
      }
      refreshLives();
    }
  }

  private void refreshLives() {
    // Logged-out users get the login prompt and no request is sent.
    if (UserCache.isLoggedIn()) {
      showLoading();
      page = 1;
      noMoreData = false;
      presenter.loadLives(1);
    } else {
      showNotLogin();
    }
  }

  @Override
  public void resetPaging() {
    page = 1;
    noMoreData = false;
  }

  @Override protected void clickView(View view) {
    switch (view.getId()) {
      case R.id.iv_search:
        to(SearchActivity2.class);
        break;
      case R.id.img_btn_message:
        Intent intent = new Intent();
        // A logged-out tap opens login with request code 1, the same code the not-logged-in prompt
        // uses.
        if (UserCache.isLoggedIn()) {
          startActivity(ContactActivity.newIntent(getActivity()));
        } else {
          intent.setClass(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 1);
        }
        break;
      case R.id.text_not_login:
        Intent intent2 = new Intent();
        intent2.setClass(getActivity(), LoginActivity.class);
        startActivityForResult(intent2, 1);
        break;
      case R.id.text_empty:
        // tracker
        LogEventModel eventModel = new LogEventModel();
        eventModel.pageName = "follow_list";
        eventModel.evtvalue = "goto_index";
        eventModel.evtname = String.valueOf("看看当前精彩直播");
        eventModel.href = getString(R.string.url_main);
        EventLogger.getInstance().logEvent(eventModel);

        // Asks the host, by broadcast, to switch to the home page.
        BroadcastSender.send("BROARD_SHOW_HOME_FRAGMENT");
        break;
    }
  }

  @Override
  public void onReload() {
    onRefresh();
  }

  @Override
  public void onRefresh() {
    refreshLives();
  }

  @Override
  public void onLoadMore() {
    // Example: if page 2 returned 7 items, noMoreData is set and the next pull only stops the
    // spinner; otherwise page rises to 3 and loadingMore blocks further pulls until a response
    // arrives.
    if (noMoreData) {
      pullLoadList.setPullLoadMoreCompleted();
    } else if (!loadingMore) {
      loadingMore = true;
      page++;
      presenter.loadLives(page);
    }
  }

  @Override
  public void showLoadingState() {
    showLoading();
  }

  @Override
  public void showLoading() {
    stateView.showLoading(0);
  }

  @Override
  public void hideLoading() {
    stateView.hideLoading(0);
  }

  @Override
  public void showLives(List<Live> lives) {
    loadingMore = false;
    hideLoading();
    pullLoadList.setPullLoadMoreCompleted();
    emptyLayout.setVisibility(View.GONE);
    notLoginLayout.setVisibility(View.GONE);
    if (page == 1) {
      pullLoadList.clearData();
    }
    // Fewer than 20 items marks the last page: 20 keeps paging open, 19 closes it. A null list
    // leaves the flag as it is.
    if (lives != null && lives.size() < 20) {
      noMoreData = true;
    }
    pullLoadList.addData(lives);
  }

  @Override
  public void showError(String msg) {
    // Only a failed load-more rolls back, so the next pull asks for the same page again; a failed
    // refresh stays at page 1.
    if (loadingMore && page > 1) {
      page--;
    }
    loadingMore = false;
    hideLoading();
    stateView.showErrorView(msg, true);
    pullLoadList.setPullLoadMoreCompleted();
  }

  @Override
  public void showEmpty() {
    loadingMore = false;
    hideLoading();
    pullLoadList.setPullLoadMoreCompleted();
    // An empty first page shows the empty notice; an empty later page only ends paging and leaves
    // page as it is.
    if (page == 1) {
      emptyLayout.setVisibility(View.VISIBLE);
    } else {
      noMoreData = true;
    }
  }

  @Override
  public void showReload() {
    if (loadingMore && page > 1) {
      page--;
    }
    loadingMore = false;
    hideLoading();
    stateView.setShowReload(true);
    pullLoadList.setPullLoadMoreCompleted();
  }

  @Override
  public void showNotLogin() {
    notLoginLayout.setVisibility(View.VISIBLE);
  }
}
