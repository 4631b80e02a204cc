/*
 * Runs the game center home page. The presenter loads the banner, the H5 and app game lists and
 * the play history, and answers through the GameCenterView methods, which store the models and
 * fill three lists. Taps on rows and header buttons either log an event and start another page, or
 * open an H5 game after a network check. In history edit mode, checked games collect in
 * selectedGames; a confirmed delete passes them to the presenter, and onHistoryDeleted removes
 * them locally and leaves edit mode. EventBus events, received on the main thread between onCreate
 * and onDestroy, report game opens, update download state and reload the history.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.GameAppAdapter;
import com.dalnolia.live.tv.adapter.GameH5Adapter;
import com.dalnolia.live.tv.adapter.GameHistoryAdapter;
import com.dalnolia.live.tv.log.EventLogger;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.GameHistoryModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.GameCenterPresenter;
import com.dalnolia.live.tv.ui.dialog.GameTipsDialog;
import com.dalnolia.live.tv.ui.widgets.bugfixview.FullyLinearLayoutManager;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.view.GameCenterView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.autoscrollpageview.GameAutoScrollPageView;

import java.util.ArrayList;
import java.util.List;

import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.utils.event.DownloadStartEvent;
import la.ixlevel.live.utils.event.DownloadResumeEvent;
import la.ixlevel.live.utils.event.GameDownloadPermissionEvent;
import la.ixlevel.live.utils.event.GameLaunchedEvent;
import la.ixlevel.live.utils.event.DownloadPauseEvent;
import la.ixlevel.live.utils.event.GameClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏中心首页
 */

public class GameCenterActivity extends BaseCommActivity<GameCenterPresenter> implements GameH5Adapter.ItemClickListener, GameHistoryAdapter.OnHistoryActionListener, GameCenterView {

    @BindView(R.id.gamecenter_scroll_vp)
    GameAutoScrollPageView mScrollVp;
    @BindView(R.id.gamecenter_game_history_edit)
    TextView mGameHistoryEdit;
    @BindView(R.id.gamecenter_game_history_list)
    RecyclerView mGameHistoryList;
    @BindView(R.id.gamecenter_game_history)
    LinearLayout mGameHistoryLayout;
    @BindView(R.id.gamecenter_game_h5_edit)
    TextView mGameH5Edit;
    @BindView(R.id.gamecenter_game_h5_list)
    RecyclerView mGameH5List;
    @BindView(R.id.gamecenter_h5)
    LinearLayout mGameH5Layout;
    @BindView(R.id.gamecenter_game_app_edit)
    TextView mGameAppEdit;
    @BindView(R.id.gamecenter_game_app_list)
    RecyclerView mGameAppList;
    @BindView(R.id.gamecenter_app)
    LinearLayout mGameAppLayout;
    @BindView(R.id.gamecenter_layout)
    LinearLayout mGamecenterLayout;
    /**
     * Not bound by ButterKnife: initAllWidget wraps mGamecenterLayout in it, and its reload action
     * asks the presenter for the game center again.
     */
    MultiStateView multiStateView;
    @BindView(R.id.gamecenter_game_history_del)
    TextView mGameHistoryDel;
    @BindView(R.id.gamecenter_download_num)
    TextView mGamecenterDownloadNum;//下载数量

    /**
     * Changed only by toggleHistoryEditMode and reset by onResume; each caller pushes the new
     * value to historyAdapter itself.
     */
    private boolean editingHistory = false; //游戏历史记录是否在编辑模式

    /**
     * Rebuilt on each showGameCenter call that has H5 games; stays null while no response has had
     * any.
     */
    private GameH5Adapter h5Adapter;
    /**
     * Null until a response with app games arrives, which is why the download event handlers check
     * it.
     */
    private GameAppAdapter appAdapter;
    /**
     * Created on the first showHistory call and reused afterwards.
     */
    private GameHistoryAdapter historyAdapter;

    private GameCenterModel gameCenterModel;//完整的游戏中心api数据（用于切换回来刷新数据）
    private GameHistoryModel historyModel;//游戏历史
    /**
     * Cleared on every edit-mode switch; this same list object is handed to
     * presenter.deleteHistory.
     */
    private List<GameCenterModel.GameBean> selectedGames = new ArrayList<>();//用户点击编辑时选择的要删除的游戏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods run only while
        // the activity exists.
        EventBus.getDefault().register(this);//订阅eventbus
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_center;
    }

    @Override
    public boolean isPageLogEnabled() {
        return true;
    }

    @Override
    protected void initAllWidget() {
        // The views are bound once the layout is set, before they are used below.
        butterknife.ButterKnife.bind(this);
        multiStateView = MultiStateView.wrap(mGamecenterLayout);
        // Reloading from the wrapper's error or empty state repeats the same request as the first
        // load.
        multiStateView.setOnClickReloadListener(() -> presenter.loadGameCenter());
        presenter.loadGameCenter();
    }

    @Override
    protected void clickView(View view) {
    }


    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel eventModel = new LogEventModel();
        // The page log entry carries only the game center page address.
        eventModel.url = this.getString(R.string.url_game_center_all);
        return eventModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回来都重置编辑状态
        editingHistory = false;
        mGameHistoryDel.setVisibility(View.GONE);
        mGameHistoryEdit.setText("编辑");
        // The history adapter exists only after a first showHistory.
        if (historyAdapter != null){
            historyAdapter.setEditMode(editingHistory);
        }
        //获取历史游戏数据
        presenter.loadHistory();
        //如果游戏数据全部加载成功，则刷新页面
        if (gameCenterModel != null && historyModel != null){
            // historyModel is set only by showHistory, so if the presenter answered with
            // hideHistory instead, every resume takes the else branch and requests the game center
            // again.
            presenter.refreshState();
            //强行刷新 mGamecenterLayout
            mGamecenterLayout.invalidate();
            //强行刷新游戏列表
            if (appAdapter != null){
                // Forces every row to be rebound with the adapter's current data.
                appAdapter.notifyDataSetChanged();
            }
            if (h5Adapter != null){
                h5Adapter.notifyDataSetChanged();
            }
        }else{
            //初次加载游戏数据
            presenter.loadGameCenter();
            presenter.refreshState();
        }
    }

    /**
     * 隐藏H5游戏和APP游戏
     */
    @Override
    public void hideGameLists() {
        // The views are null until ButterKnife.bind runs, so a presenter callback that arrives
        // earlier changes nothing.
        if (mGameH5Layout != null){
            mGameH5Layout.setVisibility(View.GONE);
        }
        if (mGameAppLayout != null){
            mGameAppLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideHistory() {
        if (mGameHistoryLayout != null){
            mGameHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGameCenter(GameCenterModel gameCenter) {
        gameCenterModel = gameCenter;//保存此引用刷新数据
        //游戏广告
        if (null != gameCenter.getBanner() && gameCenter.getBanner().size() > 0) {
            // A missing or empty banner list leaves the pager's previous images as they are.
            mScrollVp.setPhotoData(gameCenter.getBanner());
        }

        //h5游戏 list
        if (null == gameCenter.getH5() || gameCenter.getH5().size() <= 0) {
            mGameH5Layout.setVisibility(View.GONE);
        } else {
            mGameH5Layout.setVisibility(View.VISIBLE);
            h5Adapter = new GameH5Adapter(gameCenter.getH5(),1);
            mGameH5List.setAdapter(h5Adapter);
            // Vertical scrolling is switched off, so this list does not scroll vertically and
            // leaves that gesture to its parents.
            mGameH5List.setLayoutManager(new FullyLinearLayoutManager(FrameApplication.getApp(),LinearLayoutManager.VERTICAL,false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Only the H5 adapter gets a listener; its button and row taps arrive in onButtonClick
            // and onLayoutClick.
            h5Adapter.setListener(this);
        }

        //app游戏 list
        if (null == gameCenter.getApp() || gameCenter.getApp().size() <= 0) {
            mGameAppLayout.setVisibility(View.GONE);
        } else {
            mGameAppLayout.setVisibility(View.VISIBLE);
            appAdapter = new GameAppAdapter(gameCenter.getApp(),1);
            mGameAppList.setAdapter(appAdapter);
            mGameAppList.setLayoutManager(new LinearLayoutManager(FrameApplication.getApp()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }


    /**
     * Every subscriber uses ThreadMode.MAIN, so it can touch views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLaunchedEvent event) {
        presenter.reportGameOpen(event.gameId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadPauseEvent event) {
        if (appAdapter != null) {
            appAdapter.setDownloadMode(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadResumeEvent event) {
        if (appAdapter != null) {
            appAdapter.setDownloadMode(2);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameClickEvent event) {
        // Opens the game the same way as the start button does, but without the start-click log.
        openH5Game(event.game);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStartEvent event) {
        // A download start reloads the history list.
        presenter.loadHistory();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadPermissionEvent event) {
        if (appAdapter != null) {
            appAdapter.onDownloadStateChanged(event);
        }
    }




    @Override
    public void showHistory(GameHistoryModel historys) {
        historyModel = historys;//保存此引用刷新数据
        mGameHistoryLayout.setVisibility(View.VISIBLE);
        if (historyAdapter == null) {
            // The adapter is built once; later responses swap in the new list and redraw.
            historyAdapter = new GameHistoryAdapter(historys.getList());
            mGameHistoryList.setAdapter(historyAdapter);
        } else {
            historyAdapter.setGames(historys.getList());
            historyAdapter.notifyDataSetChanged();
        }
        // A new horizontal layout manager and the listener are set on every call, also when the
        // adapter is reused.
        mGameHistoryList.setLayoutManager(new LinearLayoutManager(FrameApplication.getApp(), LinearLayoutManager.HORIZONTAL, false));
        historyAdapter.setListener(this);
        //强行刷新 mGamecenterLayout
        mGamecenterLayout.invalidate();
    }

    @Override
    public void onHistoryDeleted() {
        //从本地列表中移除已删除的游戏
        historyModel.getList().removeAll(selectedGames);
        // The removal must run before toggleHistoryEditMode, which clears selectedGames; in the
        // other order nothing would be removed. removeAll drops every entry equal to a selected
        // game.
        historyAdapter.setGames(historyModel.getList());
        historyAdapter.notifyDataSetChanged();
        // E.g. deleting both games of a two-game history leaves size 0 and hides the section.
        if (historyModel.getList().size() == 0){//如果删除完了，则隐藏掉历史游戏
            mGameHistoryLayout.setVisibility(View.GONE);
        }
        //更新完数据后，回到非编辑模式
        toggleHistoryEditMode();
        // Assumes edit mode was on, as it is after the delete button or onGameDelete, so the
        // toggle ends it.
        historyAdapter.setEditMode(editingHistory);
    }

    @Override
    public void onHistoryDeleteFailed() {
        // A failed delete keeps edit mode and the selection, so the same games can be deleted
        // again.
        toast("删除失败");
    }
    @Override
    public void showDownloadCount(int number) {
        // The count is hidden for zero or less, and the text is updated either way, e.g. 3 shows
        // "3".
        mGamecenterDownloadNum.setVisibility(number>0?View.VISIBLE:View.GONE);
        mGamecenterDownloadNum.setText(""+number);
    }

    @OnClick({R.id.gamecenter_topbar_backimg, R.id.gamecenter_download_layout,
            R.id.gamecenter_game_history_edit, R.id.gamecenter_game_history_del,
            R.id.gamecenter_game_h5_edit, R.id.gamecenter_game_app_edit})
    public void onViewClicked(View view) {
        LogEventModel viewLoggerModel;
        // Each case matches one id in the @OnClick list; the binding class routes every one of
        // those clicks here.
        switch (view.getId()) {
            case R.id.gamecenter_topbar_backimg:
                finish();
                break;
            case R.id.gamecenter_download_layout:
                startActivity(new Intent(this,DownloadManagerActivity.class));
                break;
            case R.id.gamecenter_game_history_edit:
                //更改编辑模式
                toggleHistoryEditMode();
                //更新adapter中的编辑模式
                historyAdapter.setEditMode(editingHistory);
                break;
            case R.id.gamecenter_game_history_del:
                // Deleting needs at least one checked game, and the request is sent only after the
                // user confirms in the dialog.
                if (selectedGames != null && selectedGames.size() > 0){
                    GameTipsDialog dialog = GameTipsDialog.newInstance(3);
                    dialog.show(getFragmentManager(),"GameTipsDialog");
                    dialog.setListener(new GameTipsDialog.OnCancelSureListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onSure() {
                            dialog.dismiss();
                            // The selectedGames list itself is passed, not a copy.
                            presenter.deleteHistory(selectedGames);
                        }
                    });
                }else{
                    toast("您还没有选择要删除的游戏");
                }
                break;
            case R.id.gamecenter_game_h5_edit:
                //H5游戏点击更多
                viewLoggerModel = new LogEventModel();
                // The "more" tap is logged before the all-H5 page opens; the app "more" button
                // opens its page without a log.
                viewLoggerModel.c = "mid";
                viewLoggerModel.evtvalue = "more";
                viewLoggerModel.evtname = "更多";
                EventLogger.getInstance().logEvent(viewLoggerModel);
                startActivity(new Intent(this,GameAllH5Activity.class));
                break;
            case R.id.gamecenter_game_app_edit:
                //APP游戏点击更多
                startActivity(new Intent(this,GameAllAppActivity.class));
                break;
        }
    }

    /**
     * Flips edit mode: while editing it shows the delete button and "完成", otherwise "编辑". Callers
     * must push the new editingHistory to historyAdapter themselves.
     */
    private void toggleHistoryEditMode(){
        if(editingHistory){
            //改为非编辑状态
            mGameHistoryDel.setVisibility(View.GONE);
            mGameHistoryEdit.setText("编辑");
            editingHistory = false;
        }else{
            //改为编辑状态
            mGameHistoryDel.setVisibility(View.VISIBLE);
            mGameHistoryEdit.setText("完成");
            editingHistory = true;
        }
        //清空存储的要删除的游戏
        selectedGames.clear();
    }

    @Override
    public void onButtonClick(GameCenterModel.GameBean game, int index) {
        /**
         * 点击了H5游戏标签为 開始 按钮
         */
        //H5游戏点击开始
        LogEventModel viewLoggerModel = new LogEventModel();
        // The log records the title, the row index as text and the detail address with the title
        // appended, e.g. index 0 gives listindex "0".
        viewLoggerModel.c = "gamecenter_shouyou_begin";
        viewLoggerModel.evtvalue = "begin";
        viewLoggerModel.evtname = game.getTitle();
        viewLoggerModel.listindex = String.valueOf(index);
        viewLoggerModel.href = this.getString(R.string.url_game_center_detail)+game.getTitle();
        EventLogger.getInstance().logEvent(viewLoggerModel);

        openH5Game(game);

    }

    /**
     * 打开H5游戏
     */
    private void openH5Game(GameCenterModel.GameBean game){
        //网络检测
        if (NetworkUtil.isNetAvailable(GameCenterActivity.this)){
            // The game address is built from the game's url and click source, then encoded and
            // appended to the frame page address passed as "web".
            Bundle bundle = new Bundle();
            String url = UrlUtils.buildGameUrl(game.getUrl(),game.getClick_from(),GameCenterActivity.this);
            bundle.putString("web", WebUrls.BootUrls.GAME_FRAME_URL + DimenUtils.encode(url));
            bundle.putInt("logger_type",7);
            to(H5GameActivity.class,bundle);
            // Reported right after the page start, and only when the network is available.
            presenter.reportGameOpen(game.getId());//打开游戏的统计接口
        }else{
            toast(getString(R.string.game_no_net));
        }
    }

    /**
     * 点击了游戏整个 layout
     */
    @Override
    public void onLayoutClick(GameCenterModel.GameBean game, int index) {
        LogEventModel viewLoggerModel = new LogEventModel();
        // Same log fields as the start button, but with the row's category and the "game" value;
        // the detail page is then opened by game id.
        viewLoggerModel.c = "gamecenter_shouyou";
        viewLoggerModel.evtvalue = "game";
        viewLoggerModel.evtname = game.getTitle();
        viewLoggerModel.listindex = String.valueOf(index);
        viewLoggerModel.href = this.getString(R.string.url_game_center_detail)+game.getTitle();
        EventLogger.getInstance().logEvent(viewLoggerModel);
        Intent intent = new Intent();
        intent.putExtra("title",game.getTitle());
        intent.putExtra("game_bean",game);
        intent.putExtra("web",WebUrls.BootUrls.GAME_DETAIL_URL+"?gameId="+game.getId());
        intent.setClass(this, VerGameDetailWebActivity.class);
        startActivity(intent);
    }

    @Override
    public void onGameSelectChanged(GameCenterModel.GameBean game ,boolean isChecked) {
        // selectedGames is an ArrayList, so a game checked twice is held twice, and unchecking
        // removes one equal entry.
        if (isChecked){
            selectedGames.add(game);
        }else{
            selectedGames.remove(game);
        }
    }

    @Override
    public void onGameClick(GameCenterModel.GameBean game) {
        //进入游戏详情页
        Intent intent = new Intent();
        // Opens the same detail page as onLayoutClick but writes no log.
        intent.putExtra("title",game.getTitle());
        intent.putExtra("game_bean",game);
        intent.putExtra("web",WebUrls.BootUrls.GAME_DETAIL_URL+"?gameId="+game.getId());
        intent.setClass(this, VerGameDetailWebActivity.class);
        startActivity(intent);
    }

    /**
     * The delete button of a history row: removes that one game (onHistoryDeleted drops the
     * selected games from the row).
     */
    @Override
    public void onGameDelete(GameCenterModel.GameBean game) {
        // onHistoryDeleted ends the edit mode, so a delete outside it enters it first.
        if (!editingHistory) {
            toggleHistoryEditMode();
        }
        // Anything checked before is dropped, so this delete sends exactly one game.
        selectedGames.clear();
        selectedGames.add(game);
        presenter.deleteHistory(selectedGames);
    }

    public void onGamePlayClick(GameCenterModel.GameBean game) {
        // Type 1 opens the page directly, without the network check or open report used by
        // openH5Game; type 2 starts the installed app; any other type does nothing.
        if (game.getType() == 1){
            //仍然是h5游戏，直接打开
            Bundle bundle = new Bundle();
            String url = UrlUtils.buildGameUrl(game.getUrl(),game.getClick_from(),this);
            bundle.putString("web", WebUrls.BootUrls.GAME_FRAME_URL + DimenUtils.encode(url));
            bundle.putInt("logger_type",7);
            to(H5GameActivity.class,bundle);
        } else if (game.getType() == 2){
            //需要打开其他app
            launchApp(game.getPackageX());
        }
    }

    public  void launchApp(String pkgname) {
        try {
            // Any exception thrown while looking up or starting the package's launch intent ends
            // in the not-installed toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(pkgname);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // This pairs with the register in onCreate; the banner's auto scroll is stopped before the
        // base class is destroyed.
        EventBus.getDefault().unregister(this);//关闭eventbus
        if (mScrollVp != null) {
            mScrollVp.stopAutoScroll();
        }
        super.onDestroy();
    }


}
