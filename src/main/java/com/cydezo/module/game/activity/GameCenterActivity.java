/*
 * Shows a game hub with a banner, a play-history row, an H5 game list and an app game list, and
 * routes taps to detail pages, H5 game pages, installed apps or the download manager. Loading,
 * deleting and counting go through the presenter, which answers via the GameCenterView callbacks
 * that fill the lists, hide sections and set the download badge. EventBus events from the download
 * and H5 flows update the app adapter or reload the download count. Edit mode and the
 * selectedGames list are shared by the click handler, the history adapter callbacks and the
 * post-delete refresh.
 */
package com.cydezo.module.game.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.Navigator;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.bugfixview.FullyLinearLayoutManager;
import com.cydezo.module.game.R;
import com.cydezo.module.game.adapter.GameCenterAdapter;
import com.cydezo.module.game.adapter.H5GameAdapter;
import com.cydezo.module.game.adapter.SelectableGameAdapter;
import com.cydezo.module.game.contract.GameCenterView;
import com.cydezo.module.game.dialog.GameTipsDialog;
import com.cydezo.module.game.download.GameUrlUtil;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameHistoryModel;
import com.cydezo.module.game.model.event.AddGameHistoryEvent;
import com.cydezo.module.game.model.event.H5JumpToH5GameEvent;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;
import com.cydezo.module.game.presenter.GameCenterPresenter;
import com.cydezo.module.game.widget.autoscrollpageview.GameAutoScrollPageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 游戏中心
 */
@Route(path = "/game/center")
public class GameCenterActivity extends BaseCommActivity<GameCenterPresenter> implements
        H5GameAdapter.GameActionListener, SelectableGameAdapter.HistoryActionListener, GameCenterView {

    GameAutoScrollPageView bannerView;
    TextView historyEditText;
    RecyclerView historyList;
    LinearLayout historyLayout;
    TextView h5EditText;
    RecyclerView h5List;
    LinearLayout h5Layout;
    TextView appEditText;
    RecyclerView appList;
    LinearLayout appLayout;
    FrameLayout contentLayout;
    TextView historyDeleteText;
    TextView downloadNumText;
    ImageView backImage;
    RelativeLayout downloadLayout;
    MultiStateView stateView;

    private boolean                     editMode;//编辑模式
    private SelectableGameAdapter       historyAdapter;//历史数据
    private H5GameAdapter               h5Adapter;
    private GameCenterAdapter           appAdapter;
    /**
     * Games ticked in history edit mode; onSelectChanged fills it, toggleEditMode empties it, and
     * the confirm dialog hands this same list to presenter.deleteHistory.
     */
    private List<GameCenterModel.GameBean> selectedGames = new ArrayList<>();
    /**
     * Null until showGameCenter runs; onResume uses null here to decide between a full reload and
     * just refreshing the adapters.
     */
    private GameCenterModel centerModel;
    /**
     * Set by showGameHistory; onLoadMore edits its list in place, so it must be non-null before
     * that callback arrives.
     */
    private GameHistoryModel historyModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and unregistered in onDestroy, so the @Subscribe
        // handlers below receive events only for that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_game_activity_game_center;
    }

    @Override
    public void initAllWidget() {
        bannerView = findViewById(R.id.gamecenter_scroll_vp);
        historyEditText = findViewById(R.id.gamecenter_game_history_edit);
        historyList = findViewById(R.id.gamecenter_game_history_list);
        historyLayout = findViewById(R.id.gamecenter_game_history);
        h5EditText = findViewById(R.id.gamecenter_game_h5_edit);
        h5List = findViewById(R.id.gamecenter_game_h5_list);
        h5Layout = findViewById(R.id.gamecenter_h5);
        appEditText = findViewById(R.id.gamecenter_game_app_edit);
        appList = findViewById(R.id.gamecenter_game_app_list);
        appLayout = findViewById(R.id.gamecenter_app);
        contentLayout = findViewById(R.id.gamecenter_layout);
        historyDeleteText = findViewById(R.id.gamecenter_game_history_del);
        downloadNumText = findViewById(R.id.gamecenter_download_num);
        backImage = findViewById(R.id.gamecenter_topbar_backimg);
        downloadLayout = findViewById(R.id.gamecenter_download_layout);
        // The state view wraps contentLayout, so the loading overlays drawn by showProgressBar and
        // hideProgressBar cover the whole scrolling content.
        stateView = MultiStateView.attachTo(contentLayout);
        stateView.setOnClickReloadListener(new GameCenterReloadListener(this));
        // The first data load starts here, after the views are bound; onResume may request it
        // again when either model is still null.
        presenter.loadGameCenter();
        //初始化点击事件
        historyEditText.setOnClickListener(this);
        h5EditText.setOnClickListener(this);
        appEditText.setOnClickListener(this);
        historyDeleteText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    final void loadData(){
        // Sends the same request as initAllWidget, without rebinding any view.
        presenter.loadGameCenter();
    }


    /**
     * 对论UI控件点击事件分发
     */
    @Override
    public void clickView(View view) {
        int viewId = view.getId();
        if (viewId == R.id.gamecenter_game_history_edit) {
            //编辑模式
            toggleEditMode();
            // toggleEditMode has already flipped editMode and cleared the selection, so the
            // adapter receives the new mode with nothing ticked.
            historyAdapter.setSelectionMode(editMode);
        } else if (viewId == R.id.gamecenter_game_h5_edit) {
            //更多
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.eventId = "click"; //事件类型
            logEventModel.category = "mid";//事件分类
            logEventModel.evtvalue = "more";//事件值
            logEventModel.evtname = "更多";//事件名称
            AnalyticsClient.getInstance().trackEvent(logEventModel);
            Navigator.navigate("/game/all/h5");
        } else if (viewId == R.id.gamecenter_game_app_edit) {
            Navigator.navigate("/game/all/app");
        } else if (viewId == R.id.gamecenter_game_history_del) {
            //编辑模式删除
            if (selectedGames != null && selectedGames.size() > 0) {
                final GameTipsDialog dialog = GameTipsDialog.newInstance(3);
                dialog.show(getFragmentManager(), "GameTipsDialog");
                dialog.setClickListener(new GameTipsDialog.ClickListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        dialog.dismiss();
                        // The list passed here is the live selectedGames field, not a copy, so
                        // later toggles that clear it also empty what was passed.
                        presenter.deleteHistory(selectedGames);
                    }

                });
            } else {
                toast("您还没有选择要删除的游戏");
            }
        } else if (viewId == R.id.gamecenter_topbar_backimg) {
            finish();
        } else if (viewId == R.id.gamecenter_download_layout) {
            Navigator.navigate("/game/download/manager");
        }

    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
        // Mirrors the base progress indicator onto the state view overlay; hideProgressBar below
        // undoes it in the same order.
        stateView.showLoading(0);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        stateView.hideLoading(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        //界面恢复时都处于非编辑模式
        editMode = false;
        historyDeleteText.setVisibility(View.GONE);
        historyEditText.setText("编辑");
        if (null != historyAdapter) {
            historyAdapter.setSelectionMode(editMode);
        }
        // The download badge is refreshed on every resume, even when the game data is already
        // loaded.
        presenter.loadDownloads();
        // If either the center or the history data never arrived, everything is requested again;
        // otherwise the adapters redraw their current lists.
        if (null == centerModel || null == historyModel) {
            //重新生成重数据
            presenter.loadGameCenter();
        } else {
            contentLayout.invalidate();
            if (null != appAdapter) {
                appAdapter.notifyDataSetChanged();
            }
            if (null != h5Adapter) {
                h5Adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Hides both the H5 and app sections; the null checks keep this from failing if it runs
        // before initAllWidget binds the views.
        if (h5Layout != null) {
            h5Layout.setVisibility(View.GONE);
        }
        if (appLayout != null) {
            appLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        if (historyLayout != null) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示游戏中心
     */
    @Override
    public void showGameCenter(GameCenterModel centerModel) {
        this.centerModel = centerModel;
        //加载轮播图
        if (null != centerModel.getBanner() && centerModel.getBanner().size() > 0) {
            bannerView.setPhotoData(centerModel.getBanner());
        }
        //H5游戏
        if (null != centerModel.getH5() && centerModel.getH5().size() > 0) {
            h5Layout.setVisibility(View.VISIBLE);
            // The adapter is built once; later calls hand it the new list and reattach it.
            if (h5Adapter == null) {
                h5Adapter = new H5GameAdapter(centerModel.getH5(), 1);
            } else {
                h5Adapter.setGames(centerModel.getH5());
            }
            // The adapter and a new layout manager are reattached on every call, so a reload
            // replaces the list layout state as well as the data.
            h5List.setAdapter(h5Adapter);
            h5List.setLayoutManager(new FullyLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // Returning false stops the list from scrolling vertically on its own, so its
                    // rows move only with the surrounding content.
                    return false;
                }
            });
            h5Adapter.setListener(this);
        } else {
            // With no H5 games, only the section is hidden; the existing adapter keeps its old
            // list until the next non-empty response.
            h5Layout.setVisibility(View.GONE);
        }
        //app游戏
        if (null != centerModel.getApp() && centerModel.getApp().size() > 0) {
            appLayout.setVisibility(View.VISIBLE);
            if (appAdapter == null) {
                // Same pattern as the H5 section: one adapter, with later responses passed through
                // setGames; the app adapter gets no click listener here.
                appAdapter = new GameCenterAdapter(centerModel.getApp(), 1);
            } else {
                appAdapter.setGames(centerModel.getApp());
            }
            appList.setAdapter(appAdapter);
            appList.setLayoutManager(new LinearLayoutManager(BaseApplication.getApplication()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } else {
            appLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 游戏开始，新增历史
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddGameHistoryEvent event) {
        // Forwards the event's game id to presenter.deleteGame, the same call openH5Game makes
        // after starting a game.
        presenter.deleteGame(event.gameId);
    }

    /**
     * 开始下载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStartEvent event) {
        if (appAdapter != null) {
            // Download start and completion only switch the app adapter's mode (1 on start, 2 on
            // complete); the events are ignored until that adapter exists.
            appAdapter.setDownloadMode(1);
        }
    }

    /**
     * 下载完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCompleteEvent event) {
        if (appAdapter != null) {
            appAdapter.setDownloadMode(2);
        }
    }

    /**
     * 允许H5游戏界面跳转到H5游戏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5JumpToH5GameEvent event) {
        openH5Game(event.data);
    }

    /**
     * 更新下载数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameNumEvent event) {
        // Any change in the number of games reloads the count, which comes back through showTab.
        presenter.loadDownloads();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDownloadEvent event) {
        if (appAdapter != null) {
            // Per-download progress is passed straight to the app adapter, and is dropped if no
            // app games have been shown yet.
            appAdapter.onDownloadUpdate(event);
        }
    }

    @Override
    public void showGameHistory(GameHistoryModel historyModel) {
        this.historyModel = historyModel;
        // The history row is shown on every call, even when the list is empty; it is hidden only
        // by onRefresh or by onLoadMore emptying it.
        historyLayout.setVisibility(View.VISIBLE);
        if (historyAdapter == null) {
            historyAdapter = new SelectableGameAdapter(historyModel.getList());
            historyList.setAdapter(historyAdapter);
        } else {
            historyAdapter.setGames(historyModel.getList());
            historyAdapter.notifyDataSetChanged();
        }
        // A new horizontal layout manager is set on each call, and the listener is set again in
        // case the adapter was just created.
        historyList.setLayoutManager(new LinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false));
        historyAdapter.setListener(this);
        contentLayout.invalidate();
    }

    /**
     * 删除历史记录显示控制
     */
    @Override
    public void onLoadMore() {
        // removeAll uses equals, so every history entry equal to any selected game is removed; for
        // example, with history [A, B, C] and A and C selected, [B] remains.
        historyModel.getList().removeAll(selectedGames);
        historyAdapter.setGames(historyModel.getList());
        historyAdapter.notifyDataSetChanged();
        // Once the last entry is gone, the whole history section is hidden instead of leaving an
        // empty row.
        if (historyModel.getList().size() == 0) {
            historyLayout.setVisibility(View.GONE);
        }
        // Leaving edit mode here also clears selectedGames, so the next edit session starts with
        // nothing ticked.
        toggleEditMode();
        historyAdapter.setSelectionMode(editMode);
    }

    @Override
    public void onRetry() {
        toast("删除失败");
    }

    @Override
    public void showTab(int num) {
        // A count of zero or less hides the badge, though its text is still set; for example, 3
        // shows "3" and 0 hides the view.
        downloadNumText.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
        downloadNumText.setText(num + "");
    }

    private void toggleEditMode() {
        if (editMode) {
            historyDeleteText.setVisibility(View.GONE);
            historyEditText.setText("编辑");
            editMode = false;
        } else {
            historyDeleteText.setVisibility(View.VISIBLE);
            historyEditText.setText("完成");
            editMode = true;
        }
        // Clearing on every toggle means leaving edit mode throws away the ticks, and entering it
        // starts with none.
        selectedGames.clear();
    }

    /**
     * H5列表点击事件，用于启动游戏
     */
    @Override
    public void onDetailClick(GameCenterModel.GameBean game, int position) {

        LogEventModel logEventModel = new LogEventModel();
        logEventModel.eventId = "click";//事件类型
        logEventModel.category = "gamecenter_shouyou_begin";//事件分类
        logEventModel.evtvalue = "begin";//事件值
        logEventModel.evtname = game.getTitle();//事件名称
        logEventModel.listindex = String.valueOf(position);//事件列表下标
        // The analytics link is the detail URL string resource with the game title appended
        // directly, with no separator added.
        logEventModel.href = getString(R.string.url_game_center_detail) + game.getTitle();//跳转平台地址
        AnalyticsClient.getInstance().trackEvent(logEventModel);
        // Starting from the list goes through the same network check and history call as the H5
        // event handler.
        openH5Game(game);
    }

    private void openH5Game(GameCenterModel.GameBean game) {
        // Offline, only a toast appears: nothing is opened and presenter.deleteGame is not called.
        if (NetworkUtils.isActiveNetworkConnected()) {
            String url = UrlHelper.buildDeviceUrl(game.getUrl(), game.getClick_from(), this);
            // The device-tagged game URL is encoded and appended to the frame page URL, so the H5
            // page receives the game as part of one web parameter.
            ARouter.getInstance().build("/game/h5/detail").withString("web", WebUrls.BootUrls.GAME_FRAME_URL + GameUrlUtil.encodeUrl(url))
                    .withInt("logger_type", 7).navigation();
            // The history call follows the navigation request, so it still runs when the game page
            // is being opened.
            presenter.deleteGame(game.getId());
        } else {
            toast(getString(R.string.game_no_net));
        }

    }

    /**
     * 详情点击
     */
    @Override
    public void onActionClick(GameCenterModel.GameBean game, int position) {

        LogEventModel logEventModel = new LogEventModel();
        logEventModel.eventId = "click";//事件类型
        logEventModel.category = "gamecenter_shouyou";//事件分类
        logEventModel.evtvalue = "game";//事件值
        logEventModel.evtname = game.getTitle();//事件名称
        logEventModel.listindex = String.valueOf(position);//事件列表下标
        logEventModel.href = getString(R.string.url_game_center_detail) + game.getTitle();//跳转平台地址
        AnalyticsClient.getInstance().trackEvent(logEventModel);
        // The detail page gets the title, the whole game serialized as JSON, and a detail URL
        // built from the game id.
        ARouter.getInstance().build("/game/web/detail")
                .withString("VerGameDetailWebActivity:title", game.getTitle())
                .withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(game))
                .withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + game.getId())
                .navigation();
    }

    @Override
    public void onSelectChanged(GameCenterModel.GameBean game, boolean select) {
        if (select) {
            // Ticking the same game twice adds it twice; unticking removes only one copy, and
            // removeAll in onLoadMore removes every match anyway.
            selectedGames.add(game);
        } else {
            selectedGames.remove(game);
        }
    }

    /**
     * 进入详情
     */
    @Override
    public void onItemClick(GameCenterModel.GameBean game) {
        // Opens the same detail page as onActionClick, but records no analytics event.
        ARouter.getInstance().build("/game/web/detail")
                .withString("VerGameDetailWebActivity:title", game.getTitle())
                .withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(game))
                .withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + game.getId())
                .navigation();
    }

    @Override
    public void onButtonClick(GameCenterModel.GameBean bean) {
        // Type 1 opens the H5 page without the network check or history call that openH5Game
        // makes; type 2 launches an installed app; any other type does nothing.
        if (bean.getType() == 1) {
            String url = UrlHelper.buildDeviceUrl(bean.getUrl(), bean.getClick_from(), this);
            ARouter.getInstance().build("/game/h5/detail").withString("web", WebUrls.BootUrls.GAME_FRAME_URL + GameUrlUtil.encodeUrl(url))
                    .withInt("logger_type", 7).navigation();
        } else if (bean.getType() == 2) {
            launchApp(bean.getPackageX());
        }
    }

    public void launchApp(String packageId) {
        try {
            // When the package has no launch intent, getLaunchIntentForPackage returns null and
            // startActivity fails; the catch turns that, or any other exception, into a long "not
            // installed" toast.
            startActivity(this.getPackageManager().getLaunchIntentForPackage(packageId));
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first so no event handler runs while the base class tears the screen
        // down; the banner's auto-scroll is stopped before super.onDestroy as well.
        EventBus.getDefault().unregister(this);
        if (null != bannerView) {
            bannerView.stopAutoScroll();
        }
        super.onDestroy();
    }
}
