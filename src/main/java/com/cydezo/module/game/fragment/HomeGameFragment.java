/*
 * Shows the game center screen: a banner, a list of H5 games, a list of app games and a horizontal
 * list of played games, all filled by a presenter that calls back through the GameCenterView
 * methods. Loading starts from setUserVisibleHint, onResume, pull-to-refresh or the state view's
 * reload button, and the stored results act as the "already loaded" check. EventBus events feed
 * download progress, history refreshes and H5 jumps into the same adapters. History editing shares
 * editMode and selectedGames between the edit button, the adapter's selection callbacks and the
 * delete confirmation dialog.
 */
package com.cydezo.module.game.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.biz.core.event.RefreshEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.aspectratio.FixedAspectRatioCardView;
import com.cydezo.lib.widget.bugfixview.FullyLinearLayoutManager;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.game.R;
import com.cydezo.module.game.presenter.GameCenterPresenterLegacy;
import com.cydezo.module.game.adapter.GameCenterAdapter;
import com.cydezo.module.game.adapter.H5GameAdapter;
import com.cydezo.module.game.adapter.SelectableGameAdapter;
import com.cydezo.module.game.contract.GameCenterView;
import com.cydezo.module.game.download.GameUrlUtil;
import com.cydezo.module.game.dialog.GameTipsDialog;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameHistoryModel;
import com.cydezo.module.game.model.event.AddGameHistoryEvent;
import com.cydezo.module.game.model.event.H5JumpToH5GameEvent;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;
import com.cydezo.module.game.widget.autoscrollpageview.GameAutoScrollPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.AnalyticsClient;

/**
 * 游戏中心页面.
 */

@Route(path = "/game/to/home/gamecenter")
public class HomeGameFragment extends BaseCommFragment<GameCenterPresenterLegacy> implements H5GameAdapter.GameActionListener, SelectableGameAdapter.HistoryActionListener, GameCenterView {
    GameAutoScrollPageView bannerView;
    NestedScrollView scrollView;
    TextView historyEditView;
    RecyclerView historyList;
    LinearLayout historyLayout;
    TextView h5EditView;
    RecyclerView h5List;
    LinearLayout h5Layout;
    TextView appEditView;
    RecyclerView appList;
    LinearLayout appLayout;
    FrameLayout contentLayout;
    TextView historyDeleteView;
    SmartRefreshLayout refreshLayout;
    ImageView adImageOne;
    ImageView adImageTwo;
    FixedAspectRatioCardView cardOne;
    FixedAspectRatioCardView cardTwo;

    private MultiStateView stateView;

    /**
     * Null until showGameCenter and showGameHistory have run; setUserVisibleHint and onResume
     * treat a null in either field as "not loaded yet" and request data again.
     */
    private GameCenterModel gameCenterData;
    private GameHistoryModel historyData;

    /**
     * Set true only at the end of initAllWidget and false in onDestroyView, so setUserVisibleHint
     * never touches the presenter or stateView before the views exist.
     */
    private boolean initialized;
    private boolean needHeader = false;

    /**
     * Edit mode of the history section; flipped by toggleEditMode and forced off in onResume, and
     * always pushed to historyAdapter afterwards so its selection UI matches.
     */
    private boolean editMode = false;
    /**
     * Games ticked in history edit mode, added and removed by onSelectChanged and emptied on every
     * toggleEditMode; this same list is handed to the presenter for deletion.
     */
    private List<GameCenterModel.GameBean> selectedGames = new ArrayList<>();
    private H5GameAdapter h5Adapter;
    private GameCenterAdapter appAdapter;
    private SelectableGameAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view hierarchy exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later setUserVisibleHint before the view is recreated does not reach the
        // destroyed views.
        initialized = false;
        if (stateView != null) {
            stateView.reset();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_game_fragment_game;
    }

    @Override
    public void initAllWidget(View view) {
        bannerView = view.findViewById(R.id.gamecenter_scroll_vp);
        scrollView = view.findViewById(R.id.scrollview);
        historyEditView = view.findViewById(R.id.gamecenter_game_history_edit);
        historyList = view.findViewById(R.id.gamecenter_game_history_list);
        historyLayout = view.findViewById(R.id.gamecenter_game_history);
        h5EditView = view.findViewById(R.id.gamecenter_game_h5_edit);
        h5List = view.findViewById(R.id.gamecenter_game_h5_list);
        h5Layout = view.findViewById(R.id.gamecenter_h5);
        appEditView = view.findViewById(R.id.gamecenter_game_app_edit);
        appList = view.findViewById(R.id.gamecenter_game_app_list);
        appLayout = view.findViewById(R.id.gamecenter_app);
        contentLayout = view.findViewById(R.id.gamecenter_layout);
        historyDeleteView = view.findViewById(R.id.gamecenter_game_history_del);
        refreshLayout = view.findViewById(R.id.gamecenter_refresh_layout);
        adImageOne = view.findViewById(R.id.iv_item_ads_img_one);
        adImageTwo = view.findViewById(R.id.iv_item_ads_img_two);
        cardOne = view.findViewById(R.id.home_game_card_one);
        cardTwo = view.findViewById(R.id.home_game_card_two);
        historyEditView.setOnClickListener(this);
        h5EditView.setOnClickListener(this);
        appEditView.setOnClickListener(this);
        historyDeleteView.setOnClickListener(this);

        Bundle args = getArguments();

        // Overlays a MultiStateView on the base class's rootView; it supplies the loading,
        // no-network and reload screens used by the lifecycle and presenter callbacks.
        stateView = MultiStateView.attachTo((ViewGroup) rootView);

        needHeader = args.getBoolean("game_fragment_needheader", false);

        // With the header flag set, the content is pushed down by 64dp converted to pixels, for
        // example 192px on a screen with density 3.
        if (needHeader) {
            view.setPadding(0, DensityUtils.dp2px(64.0F), 0, 0);
        }
        // Only pull-down refresh is used; drag rate 0.4 makes the header move at 40% of the finger
        // distance and trigger rate 0.5 fires the refresh at half the header height.
        refreshLayout.setRefreshHeader((RefreshHeader) new QMHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads only the game center data here and posts a RefreshEvent to any
                // other subscribers; history is not requested on this path.
                presenter.loadGameCenter();
                EventBus.getDefault().post(new RefreshEvent());
            }
        });

        stateView.setOnClickReloadListener(new GameReloadListener(this));
        initialized = true;
    }

    /**
     * Called by GameReloadListener when the user taps reload on the state view.
     */
    final void reloadData() {
        presenter.loadGameCenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads both datasets only when the views are ready, the page becomes visible and at least
        // one dataset is still missing; unlike onResume this path also asks for history.
        if (initialized && isVisibleToUser && (gameCenterData == null || historyData == null)) {
            presenter.loadHistory();
            stateView.setShowLoading(true);
            presenter.loadGameCenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, only the no-network screen is shown and the edit-mode reset and loading below
        // are skipped.
        if (!NetworkUtils.isActiveNetworkConnected()) {
            stateView.showNoNetwork(true);
        } else {
            //需要重置成非编辑模式
            editMode = false;
            historyDeleteView.setVisibility(View.GONE);
            historyEditView.setText("编辑");
            if (historyAdapter != null) {
                historyAdapter.setSelectionMode(editMode);
            }

            if (gameCenterData == null || historyData == null) {
                stateView.setShowLoading(true);
                presenter.loadGameCenter();
            } else {
                // With both datasets present no request is made; the lists are just redrawn and
                // rebound from the data already held.
                contentLayout.invalidate();
                if (appAdapter != null) {
                    appAdapter.notifyDataSetChanged();
                }
                if (h5Adapter != null) {
                    h5Adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showProgressBar() {
            // Presenter-driven progress is shown through the pull-to-refresh header rather than
            // the state view.
            refreshLayout.autoRefresh();
    }

    @Override
    public void hideProgressBar() {
            refreshLayout.finishRefresh();
    }

    @Override
    public void showTab(int tabNumber) {

    }


    @Override
    public void firstShow() {
        super.firstShow();
    }

    @Override
    public void hideLoading() {
        // Used as the load-failure path: the state view shows its reload screen, both game
        // sections are hidden and any running refresh is ended.
        stateView.setShowReload(true);
        if (h5Layout != null) {
            h5Layout.setVisibility(View.GONE);
        }
        if (appLayout != null) {
            appLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh() {
        // Hides the history section; it becomes visible again only through showGameHistory.
        if (historyLayout != null) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGameCenter(GameCenterModel data) {
        // Stored first so later visibility and resume checks see the game center as loaded.
        gameCenterData = data;
        refreshLayout.finishRefresh();
        stateView.hide();
        // The banner is only replaced when the new data has entries; an empty or null banner list
        // leaves the previous banner on screen.
        if (data.getBanner() != null && data.getBanner().size() > 0) {
            bannerView.setPhotoData(data.getBanner());
        }

        if (data.getH5() != null && data.getH5().size() > 0) {
            h5Layout.setVisibility(View.VISIBLE);
            // The adapter is created once and afterwards only fed the new list, so scroll
            // listeners and state tied to it are kept across refreshes.
            if (h5Adapter == null) {
                h5Adapter = new H5GameAdapter(data.getH5(), 1);
            } else {
                h5Adapter.setGames(data.getH5());
            }
            h5List.setAdapter(h5Adapter);
            h5List.setNestedScrollingEnabled(false);
            // A new layout manager is set on each call; vertical scrolling is disabled so the
            // outer NestedScrollView does all scrolling and the list is laid out at its full
            // height.
            h5List.setLayoutManager(new FullyLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            h5Adapter.setListener(this);
        } else {
            // An empty or null H5 list hides the whole section, including its "more" button.
            h5Layout.setVisibility(View.GONE);
        }
        if (data.getApp() != null && data.getApp().size() > 0) {
            appLayout.setVisibility(View.VISIBLE);
            if (appAdapter == null) {
                appAdapter = new GameCenterAdapter(data.getApp(), 1);
            } else {
                appAdapter.setGames(data.getApp());
            }
            appList.setAdapter(appAdapter);
            appList.setNestedScrollingEnabled(false);
            // Same arrangement as the H5 list: scrolling disabled so the outer scroll view handles
            // it.
            appList.setLayoutManager(new LinearLayoutManager(BaseApplication.getApplication()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }else{
            appLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddGameHistoryEvent event) {
        // Passes the event's game id to the presenter's deleteGame, the same call launchH5Game
        // makes after opening a game.
        presenter.deleteGame(event.gameId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStartEvent event) {
        if (appAdapter != null) {
            // Download start and completion switch the app adapter to modes 1 and 2; the events
            // are ignored until the app list has been shown once.
            appAdapter.setDownloadMode(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCompleteEvent event) {
        if (appAdapter != null) {
            appAdapter.setDownloadMode(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5JumpToH5GameEvent event) {
        // An H5 page asking to open another H5 game goes through the same network check and
        // routing as a tap in the list.
        launchH5Game(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameNumEvent event){
        // A change in the game count triggers a fresh history request, which comes back through
        // showGameHistory.
        presenter.loadHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDownloadEvent event){
        if (appAdapter != null) {
            // Progress updates are passed to the adapter as they arrive; before the app list
            // exists they are dropped.
            appAdapter.onDownloadUpdate(event);
        }
    }

    @Override
    public void showGameHistory(GameHistoryModel data) {
        // Stored so onLoadMore can remove deleted entries from the same list and so the loaded
        // check in onResume passes.
        historyData = data;
        historyLayout.setVisibility(View.VISIBLE);

        if (historyAdapter == null) {
            // The first result creates and attaches the adapter; later results only swap its list
            // and redraw.
            historyAdapter = new SelectableGameAdapter(data.getList());
            historyList.setAdapter(historyAdapter);
        } else {
            historyAdapter.setGames(data.getList());
            historyAdapter.notifyDataSetChanged();
        }

        // Horizontal layout, reset on every call together with the listener.
        historyList.setLayoutManager(new LinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false));
        historyAdapter.setListener(this);
        contentLayout.invalidate();
    }

    @Override
    public void onLoadMore() {
        // Removes the selected games from the held history list (matched by equals), then rebinds
        // the adapter to that list; when nothing remains the section is hidden.
        historyData.getList().removeAll(selectedGames);
        historyAdapter.setGames(historyData.getList());
        historyAdapter.notifyDataSetChanged();
        if (historyData.getList().size() == 0) {
            historyLayout.setVisibility(View.GONE);
        }
        // The delete button that starts deletion is only visible in edit mode, so this toggle
        // normally turns edit mode off and clears the selection.
        toggleEditMode();
        historyAdapter.setSelectionMode(editMode);
    }

    @Override
    public void onRetry() {
        // Deletion failures only show a toast; the selection and edit mode stay as they were so
        // the user can try again.
        toast("删除失败");
    }

    /**
     * Flips between edit mode (delete button shown, label "完成") and normal mode (delete button
     * hidden, label "编辑"); the selection is cleared in both directions so stale ticks never carry
     * over.
     */
    private void toggleEditMode() {
        if (editMode) {
            historyDeleteView.setVisibility(View.GONE);
            historyEditView.setText("编辑");
            editMode = false;
        } else {
            historyDeleteView.setVisibility(View.VISIBLE);
            historyEditView.setText("完成");
            editMode = true;
        }

        selectedGames.clear();
    }

    @Override
    public void onDetailClick(GameCenterModel.GameBean gameBean, int position) {
        // Records a "begin" click with the game title, list position and detail link before
        // opening the game.
        LogEventModel model = new LogEventModel();
        model.evttype = "click";
        model.block = "gamecenter_shouyou_begin";
        model.evtvalue = "begin";
        model.evtname = gameBean.getTitle();
        model.listindex = String.valueOf(position);
        model.href = getString(R.string.url_game_center_detail) + gameBean.getTitle();
        AnalyticsClient.getInstance().trackEvent(model);
        launchH5Game(gameBean);
    }

    /**
     * Without a network only a toast is shown. Otherwise the game URL is extended with device
     * parameters, encoded, appended to the game frame URL and opened on the H5 detail route with
     * logger type 7; afterwards the presenter's deleteGame is called with the game's id.
     */
    private void launchH5Game(GameCenterModel.GameBean gameBean) {
        if (!NetworkUtils.isActiveNetworkConnected()) {
            toast(getString(R.string.game_no_net));
            return;
        }
        String url = UrlHelper.buildDeviceUrl(gameBean.getUrl(), gameBean.getClick_from(), getContext());
        ARouter.getInstance().build("/game/h5/detail")
                .withString("web", WebUrls.BootUrls.GAME_FRAME_URL + GameUrlUtil.encodeUrl(url))
                .withInt("logger_type", 7)
                .navigation();
        presenter.deleteGame(gameBean.getId());
    }

    @Override
    public void onActionClick(GameCenterModel.GameBean gameBean, int position) {
        // Logs the click under a different block and value than onDetailClick, then opens the web
        // detail page instead of the game itself.
        LogEventModel model = new LogEventModel();
        model.evttype = "click";
        model.block = "gamecenter_shouyou";
        model.evtvalue = "game";
        model.evtname = gameBean.getTitle();
        model.listindex = String.valueOf(position);
        model.href = getString(R.string.url_game_center_detail) + gameBean.getTitle();
        AnalyticsClient.getInstance().trackEvent(model);
        // The detail page receives the title, the whole game as JSON and the detail URL with the
        // game id as the gameId query parameter.
        ARouter.getInstance().build("/game/web/detail")
                .withString("VerGameDetailWebActivity:title", gameBean.getTitle())
                .withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(gameBean))
                .withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + gameBean.getId())
                .navigation();
    }

    @Override
    public void onSelectChanged(GameCenterModel.GameBean gameBean, boolean checked) {
        // Called by the history adapter as items are ticked and unticked; remove uses equals, so
        // the same game object must come back for an untick to take effect.
        if (checked) {
            selectedGames.add(gameBean);
        } else {
            selectedGames.remove(gameBean);
        }
    }

    @Override
    public void onItemClick(GameCenterModel.GameBean gameBean) {
        // A tap on a history item opens the same web detail page as onActionClick, without
        // logging.
        ARouter.getInstance().build("/game/web/detail")
                .withString("VerGameDetailWebActivity:title", gameBean.getTitle())
                .withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(gameBean))
                .withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + gameBean.getId())
                .navigation();
    }

    @Override
    public void onButtonClick(GameCenterModel.GameBean gameBean) {
        // Type 1 opens the H5 frame like launchH5Game but without its network check or the
        // deleteGame call; type 2 starts the installed app by package name; any other type does
        // nothing.
        if (gameBean.getType() == 1) {
            String url = UrlHelper.buildDeviceUrl(gameBean.getUrl(), gameBean.getClick_from(), getContext());
            ARouter.getInstance().build("/game/h5/detail")
                    .withString("web", WebUrls.BootUrls.GAME_FRAME_URL + GameUrlUtil.encodeUrl(url))
                    .withInt("logger_type", 7)
                    .navigation();
        } else if (gameBean.getType() == 2) {
            launchApp(gameBean.getPackageX());
        }
    }

    @Override

    public void clickView(View view) {
        int id = view.getId();
        // Toggling edit mode here is mirrored into the history adapter so its items show or hide
        // their selection controls.
        if (id == R.id.gamecenter_game_history_edit) {
            toggleEditMode();
            historyAdapter.setSelectionMode(editMode);
        } else if (id == R.id.gamecenter_game_h5_edit) {
            LogEventModel model = new LogEventModel();
            model.evttype = "click";
            model.block = "mid";
            model.evtvalue = "more";
            model.evtname = "更多";
            AnalyticsClient.getInstance().trackEvent(model);
            // The "more" buttons open the full H5 and app game lists; only the H5 one is logged.
            RoutePaths.navigate("/game/all/h5");
        } else if (id == R.id.gamecenter_game_app_edit) {
            RoutePaths.navigate("/game/all/app");
        } else if (id == R.id.gamecenter_game_history_del) {
            // With nothing selected the user only gets a toast and no dialog is shown.
            if (selectedGames == null || selectedGames.size() <= 0) {
                toast("您还没有选择要删除的游戏");
                return;
            }
            // Deletion waits for confirmation in a dialog created with type 3; only onSure reaches
            // the presenter.
            final GameTipsDialog dialog = GameTipsDialog.newInstance(3);
            dialog.show(getActivity().getFragmentManager(), "GameTipsDialog");
            dialog.setClickListener(new GameTipsDialog.ClickListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onSure() {
                    dialog.dismiss();
                    // The list itself is passed, not a copy, so it must not be cleared before the
                    // presenter has finished with it.
                    presenter.deleteHistory(selectedGames);
                }
            });
        }
    }

    /**
     * Looks up the package's launch intent and starts it; any exception, including one from a null
     * intent when the package has no launch activity, ends in a "没有安装" toast.
     */
    public void launchApp(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (bannerView != null) {
            // Stops the banner's automatic paging before the fragment goes away.
            bannerView.stopAutoScroll();
        }
        super.onDestroy();
    }

}
