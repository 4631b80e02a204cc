/*
 * Drives the landscape full-screen menu of a game live room: a top bar (title, share, settings,
 * casting, line quality, follow, viewer count) and a bottom bar (play toggle, refresh, hot words,
 * danmu input, gifts, danmu switch, screen lock). The layout sits in a ViewStub that is inflated
 * on the first onAttachedChanged call, so the view fields stay null until then and many methods
 * null-check them. A single Handler field holds the 5-second auto-hide runnable, and
 * removeCallbacksAndMessages(null) on it is how the auto-hide is cancelled. Other room controllers
 * are reached through findService, view models come from the RoomContext or the activity, and the
 * presenter handles event bus, socket and follow requests.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.Line;
import com.dalnolia.live.tv.model.RoomLines;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.action.game.GameActionContract;
import com.cydezo.module.live_room.controller.activity.game.GameLiveContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.dialog.HorLiveLineQualityDialog;
import com.cydezo.module.live_room.dialog.HorLiveSettingDialog;
import com.cydezo.module.live_room.dialog.hotword.HotWordDialog;
import com.cydezo.module.live_room.util.LandscapeShareDialog;
import com.cydezo.module.live_room.util.SystemUiHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module.live_room.util.viewstub.ViewStubHolder;
import com.cydezo.module.live_room.util.viewstub.ViewStubInflater;
import com.cydezo.module.live_room.widget.GameGestureDetectorView;
import com.cydezo.module_live_room.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.arch.annotation.Priority;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 横屏直播间菜单
 *
 */
@Presenter(GameAroundLPresenter.class)
public class GameAroundMenuController extends BaseController<GameAroundMenuContract.GameAroundMenuPresenter> implements View.OnClickListener,
        GameAroundMenuContract.GameAroundMenuScreen, HorLiveLineQualityDialog.LineSelectionListener, HorLiveSettingDialog.SettingCallback,
        GameGestureDetectorView.ControllerListener {
    public static final String TAG = "c";
    /**
     * Durations in milliseconds: the shorter one is used by animateIn when bars slide back, the
     * longer one by animateOut when they slide away.
     */
    private static final int SHORT_ANIM_DURATION = 180;
    private static final int LONG_ANIM_DURATION = 200;

    /**
     * Created in initView. The auto-hide posted by scheduleAutoHide is the only work posted to it
     * here, so clearing all its callbacks cancels only that pending hide.
     */
    private Handler handler;
    /**
     * Set through setControlsEnabled; when false, onDoubleTap2 ignores double taps entirely.
     */
    private boolean canShowControls = true;

    private NewRoomInfoModel roomInfo;
    private int roomId;
    private String playUrl;

    private HorLiveSettingDialog settingDialog;
    private HorLiveLineQualityDialog lineQualityDialog;
    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;
    private ChatBanHelper chatBanPopup;
    /**
     * Both ban fields are assigned together in onChatBanChanged and nothing here sets them back to
     * null, so once chatBanType is non-null isCurrentUserAdmin is non-null as well.
     */
    private Integer chatBanType;
    private Boolean isCurrentUserAdmin;

    /**
     * Mirrors the selected state of lockButton; toggled only in onClick.
     */
    private boolean isLocked;
    /**
     * True between showControls and hideControls; reported to other controllers through
     * isMenuShown.
     */
    private boolean isMenuVisible;
    /**
     * Last value passed to onAttachedChanged; gates the chat-ban tip, the at-user input and hiding
     * of the action view.
     */
    private boolean isFullScreen;

    private RecreationSendDanmuView sendDanmuView;

    private GameGestureDetectorView gestureView;

    /**
     * The listener list is created here, before any other controller can call
     * addInputChangeListener, and is nulled in onDestroy.
     */
    public GameAroundMenuController(ControllerActivity activity) {
        super(activity);
        if (inputChangeListeners == null) {
            inputChangeListeners = new ArrayList<>();
        }
    }

    @Override
    public void init2() {
        super.init2();
        // Prefers the view models held by the RoomContext parent so both controllers share one
        // instance; otherwise falls back to the activity-scoped ViewModelProviders instance, which
        // is likewise shared by anything asking the same activity.
        if (getBaseController() instanceof RoomContext) {
            RoomContext baseController = (RoomContext) getBaseController();
            roomViewModel = baseController.getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        }
        if (getBaseController() instanceof RoomContext) {
            RoomContext baseController = (RoomContext) getBaseController();
            danmuViewModel = baseController.getDanmuViewModel();
        } else {
            danmuViewModel = ViewModelProviders.of(getActivityController()).get(DanmuViewModel.class);
        }
        // Every room info update refreshes playUrl, which the casting button later hands to
        // ShootScreenManager. roomId is read once here and not refreshed.
        roomViewModel.getRoomInfoLiveData().observe(this.getActivityController(), this::updatePlayUrl);
        roomId = roomViewModel.getRoomId();
    }

    /**
     * Scans all line groups and takes the first Line's src from a group marked defaultCdn; if
     * several groups are marked, the last one wins. Each default group must hold at least one Line
     * because index 0 is read directly. A null lines list leaves playUrl unchanged.
     */
    void updatePlayUrl(NewRoomInfoModel roomInfo) {
        List<RoomLines> lines = roomInfo.lines;
        if (lines != null){
            for (int i = 0; i < lines.size(); i++){
                if (lines.get(i).defaultCdn){
                        playUrl = lines.get(i).lines.get(0).src;
                        Logger.info(TAG, "playUrl == " + playUrl);
                }
            }
        }
    }

    @Override
    public void initView() {
        // The stub is kept until onAttachedChanged inflates it, so views inside it are not looked
        // up here.
        landMenuStub = (ViewStub) findView(R.id.vs_game_around_menu_land);
        handler = new Handler();

        // Paired with the unregister calls in onDestroy.
        presenter.registerEventBus();
        presenter.registerSocketHandler();
        gestureView = (GameGestureDetectorView) findView(R.id.gameGestureView);
        gestureView.setContext(getActivityController());
        // The gesture view reports taps, double taps and unlock requests back through the
        // ControllerListener methods of this class.
        gestureView.setOnShowControllerListener(this);
    }

    private ViewStub landMenuStub;
    @Override
    public void onAttachedChanged(boolean isFullScreen) {
        super.onAttachedChanged(isFullScreen);
        this.isFullScreen = isFullScreen;
        gestureView.setIsFullScreen(isFullScreen);
        // playButton is null on the very first call because inflation happens below; later calls
        // resync its selected state with the global StrategyConfig flag.
        if (playButton != null) {
            playButton.setSelected(StrategyConfig.getInstance().isEnabled());
        }
        inflateLandMenuStub();
        if (rootView != null) {
            rootView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        }
        if (isFullScreen) {
            GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
            if (gamePlayerView != null) {
                gamePlayerView.getVideoView();
                int screenWidth = ScreenUtils.getScreenWidth();
                // The gesture view is told the video spans the full screen width in landscape.
                gestureView.setVideoWidth(screenWidth);
            }

            // Semi-transparent black status bar in full screen; the else branch restores colour 0
            // when leaving it.
            StatusBarUtil.setStatusBarColor(getActivityController(), 0xcc000000);
            ToolbarContract.ToolbarView toolbarView = findService(ToolbarContract.ToolbarView.class);
            if(toolbarView != null){
                // After a 200 ms delay the bars are flipped to the opposite of the portrait
                // toolbar: hidden if the toolbar was visible, otherwise shown with the 5-second
                // auto-hide. The subscriptions are added to the activity's BaseViewModel so they
                // share its lifetime.
                if(toolbarView.isToolbarVisible()){
                    BaseViewModel.get(getControllerActivity())
                            .add(Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onHideTimerTick));
                }else {
                    BaseViewModel.get(getControllerActivity())
                            .add(Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onShowTimerTick));
                }
            }
        } else {
            StatusBarUtil.setStatusBarColor(getActivityController(), 0);
            // Leaving full screen cancels any pending auto-hide so it cannot fire on the portrait
            // layout.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 延迟隐藏头部、底部工具栏
     */
    void onHideTimerTick(Long aLong) throws Exception {
        // Timer callback for the 200 ms delay scheduled in onAttachedChanged; the Long tick value
        // is ignored.
        hideControls();
    }

    /**
     * 延迟显示头部、底部工具栏
     */
    void onShowTimerTick(Long aLong) throws Exception {
        // showControls already schedules the 5-second auto-hide through setBottomBarVisible(true);
        // the extra call restarts the same timer.
        showControls();
        scheduleAutoHide();
    }

    /**
     * Inflates at most once: the stub reference is cleared after inflation, and a null stub
     * returns immediately. bindViews is run as the inflation callback.
     */
    private void inflateLandMenuStub() {
        if (landMenuStub == null) {
            return;
        }
        ViewStubHolder holder = new ViewStubHolder();
        holder.stub = landMenuStub;
        holder.callback = this::bindViews;
        ViewStubInflater.inflate(holder);
        landMenuStub = null;
    }

    private RelativeLayout rootView;
    private RelativeLayout topRootView;
    private LinearLayout bottomRootView;
    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private ImageView settingButton;
    private ImageView screenshotButton;
    private TextView qualityText;
    private TextView anchorNameText;
    private Button followButton;
    private TextView viewerCountText;
    private ImageView playButton;
    private ImageView refreshButton;
    private ImageView hotWordButton;
    private TextView inputText;
    private ImageView danmuButton;
    private ImageView giftButton;
    private ImageButton lockButton;

    /**
     * Looks every view up through findView rather than the passed view, so the lookups rely on the
     * stub having just been inflated into the controller's hierarchy. Fills the header from the
     * current room info, wires all clicks to onClick, and connects the danmu input view.
     */
    void bindViews(View view) {
        rootView = (RelativeLayout) findView(R.id.fl_root_view);
        topRootView = (RelativeLayout) findView(R.id.fl_top_root_view);
        backButton = (ImageView) findView(R.id.ivBtnBack);
        titleText = (TextView) findView(R.id.tvAnchorTitle);
        shareButton = (ImageView) findView(R.id.ivTopMenuShare);
        settingButton = (ImageView) findView(R.id.ivTopMenuSet);
        screenshotButton = (ImageView) findView(R.id.ivTopMenuTv);
        qualityText = (TextView) findView(R.id.tvDefinite);
        anchorNameText = (TextView) findView(R.id.tvAnchorName);
        followButton = (Button) findView(R.id.btnTopFollow);
        viewerCountText = (TextView) findView(R.id.tvViewNum);

        bottomRootView = (LinearLayout) findView(R.id.ll_bottom_root_view);
        playButton = (ImageView) findView(R.id.ivGameBottomMenuPlayLand);
        refreshButton = (ImageView) findView(R.id.ivGameBottomMenuRefreshLand);
        hotWordButton = (ImageView) findView(R.id.ivBottomMenuHotLand);
        inputText = (TextView) findView(R.id.etBottomMenuInputLand);
        giftButton = (ImageView) findView(R.id.ivGameBottomMenuGiftLand);
        danmuButton = (ImageView) findView(R.id.ivGameBottomMenuDanMuLand);
        lockButton = (ImageButton) findView(R.id.ib_lock_land);
        sendDanmuView = (RecreationSendDanmuView) findView(R.id.recreation_send_barrage_land);
        roomInfo = roomViewModel.getRoomInfo();
        chatBanPopup = new ChatBanHelper();

        // roomInfo may still be null if room info has not arrived; then the header texts stay at
        // their layout defaults and roomInfo is only set again on the next bindViews, which does
        // not happen.
        if (roomInfo != null) {
            titleText.setText(roomInfo.title);
            anchorNameText.setText(roomInfo.user.nickname);
            String showOnline = MoneyUtil.formatCount(String.valueOf(roomInfo.online));
            viewerCountText.setText(String.format("%s人正在观看", showOnline));
            // The quality label shows the name of the Line in the default group whose quality
            // equals the level chosen by LineQualityUtil. If none matches, the label is left
            // untouched.
            for (RoomLines roomLines : roomInfo.lines) {
                List<Line> lines = roomLines.lines;
                if (roomLines.defaultCdn) {
                    for (int j = 0; j < lines.size(); j++) {
                        int quality = LineQualityUtil.chooseQuality(roomLines);// 获取当前app内线路的级别
                        Line liveLine = lines.get(j);
                        if(quality == liveLine.quality) {
                            qualityText.setText(liveLine.name);    // 获取当前app内线路的名字
                        }
                    }
                }
            }
        }
        // Asks the presenter to start observing extended room info for this room; follow state and
        // counts arrive later through setFollowed and setOnlineCount.
        presenter.observeRoomInfoExtend(roomId);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        followButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        hotWordButton.setOnClickListener(this);
        inputText.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        danmuButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

        // Applies the current mode right after inflation, since onAttachedChanged's own rootView
        // check ran before binding only on the first call.
        rootView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);

        adaptNotchScreen();

        // Text sent from the input view is passed on as an Intent to the danmu list controller via
        // handleIntent.
        sendDanmuView.setOnSendTextListener(this::handleIntent);
        // Dismissing the input view restores both bars and restarts the auto-hide.
        sendDanmuView.setOnDismissLister(this::hideSendDanmuView);
        // Only the keyboard's onHide and onClear are forwarded from the input view. onShow and the
        // closing onClear are sent by notifyInputShow and notifyInputHide from this controller's
        // own paths.
        sendDanmuView.setOnInputChangeListener(new SendBarrageCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                if (inputChangeListeners != null) {
                    for (SendBarrageCallback callback : inputChangeListeners) {
                        callback.onHide();
                    }
                }
            }

            @Override
            public void onClear() {
                if (inputChangeListeners != null) {
                    for (SendBarrageCallback callback : inputChangeListeners) {
                        callback.onClear();
                    }
                }
            }

            @Override
            public void onSend() {

            }
        });
        sendDanmuView.setDanmuViewModel(danmuViewModel);
        sendDanmuView.setRoomViewModel(roomViewModel);
    }

    /**
     * Set by findDanmuController; until then handleDanmuListIntent only closes the input.
     */
    private DanmuContract.DanmuView danmuListController;

    /**
     * 关闭发送弹幕窗口
     */
    void hideSendDanmuView() {
        sendDanmuView.setVisibility(View.GONE);
        notifyInputHide();
        bottomRootView.setVisibility(View.VISIBLE);
        topRootView.setVisibility(View.VISIBLE);
        isDanmuListShown = false;
        scheduleAutoHide();
    }

    /**
     * Receives input show and clear events; null after onDestroy, which every access checks.
     */
    private List<SendBarrageCallback> inputChangeListeners;

    /**
     * Forwards the sent-danmu intent to the list controller if one has been found, then closes the
     * input panel regardless.
     */
    private void handleDanmuListIntent(Intent intent) {
        if (danmuListController != null) {
            danmuListController.onIntentReceived(intent);
        }
        hideDanmuInput();
        Log.d("GameMenu", "menu jump danmullist");
    }

    /**
     * 显示弹幕输入框
     */
    @Override
    public void showDanmuInput() {
        // The auto-hide is cancelled so the menu cannot slide away while the user is typing.
        handler.removeCallbacksAndMessages(null);
        notifyInputShow();
        bottomRootView.setVisibility(View.GONE);
        sendDanmuView.setVisibility(View.VISIBLE);
        topRootView.setVisibility(View.GONE);
        // While true, hideControls leaves immersive mode alone so the system UI is not hidden
        // under the keyboard.
        isDanmuListShown = true;

        // A separate Handler is used so the removeCallbacksAndMessages calls on the field handler
        // cannot cancel this 50 ms delayed showInput.
        new Handler().postDelayed(this::resetSendDanmuView, 50);
        // A tap outside the input view closes its input panel through dismissDanmuInputIfShown.
        getActivityController().setOnOutsideClickListener(sendDanmuView, true, this::dismissDanmuInputIfShown);
    }

    /**
     * 重置发送弹幕内容
     */
    void resetSendDanmuView() {
        sendDanmuView.showInput();
    }

    /**
     * 关闭弹幕输入框
     */
    void dismissDanmuInputIfShown() {
        if (sendDanmuView != null) {
            sendDanmuView.hideInputPanel();
        }
    }

    /**
     * 关闭弹幕输入框
     */
    @Override
    public void hideDanmuInput() {
        if (sendDanmuView != null) {
            sendDanmuView.hideInputPanel();
        }
    }

    @Override
    public void findDanmuController(Class<?> type) {
        Object object = findService(type);
        if (object != null && object instanceof DanmuContract.DanmuView) {
            danmuListController = (DanmuContract.DanmuView) object;
        }
    }

    /**
     * 触发默认弹幕样式
     */
    @Override
    public void triggerNormalDanmuClick() {
        if (sendDanmuView != null) {
            // Simulates a tap on the normal-style button so its click handling picks the default
            // danmu style.
            sendDanmuView.getNormalBtn().performClick();
        }
    }

    @Override
    public void setDanmuColor(int color) {
        if (sendDanmuView != null) {
            sendDanmuView.setDanmuColorConfig(color);
        }
    }

    @Override
    public void showDanmuSettings() {
        if (sendDanmuView != null) {
            sendDanmuView.refreshColorConfig();
        }
    }

    @Override
    public void hideDanmuSettings() {
        if (sendDanmuView != null) {
            sendDanmuView.refreshHintIfReady();
        }
    }

    @Override
    public void setToolbarVisible(boolean visible) {
         // Passes true to hideToolbars and false to showToolbars.
         if(visible){
            hideToolbars();
        }else {
            showToolbars();
        }
    }

    @Override
    public void showAtUserInput(User user) {
        if (sendDanmuView != null) {
            // At-user input only opens in full screen; in portrait the call does nothing, and
            // before inflation sendDanmuView is null so it also does nothing.
            if (!isFullScreen) {
                return;
            }
            sendDanmuView.showInputAtUser(user);
            showDanmuInput();
        }
    }

    @Override
    public void setRoomInfo(NewRoomInfoModel model) {
        if (sendDanmuView != null) {
            sendDanmuView.setRoomInfoModel(model);
        }
    }

    /**
     * Notifies all registered listeners that the input opened; called only from showDanmuInput.
     */
    private void notifyInputShow() {
        if (inputChangeListeners != null) {
            for (SendBarrageCallback callback : inputChangeListeners) {
                callback.onShow();
            }
        }
    }

    /**
     * Closing is reported through onClear rather than onHide; used by hideSendDanmuView and
     * showChatBanTip.
     */
    private void notifyInputHide() {
        if (inputChangeListeners != null) {
            for (SendBarrageCallback callback : inputChangeListeners) {
                callback.onClear();
            }
        }
    }

    @Override
    public void addInputChangeListener(SendBarrageCallback callback) {
        if (inputChangeListeners != null) {
            inputChangeListeners.add(callback);
        }
    }

    @Override
    public void onDestroy() {
        presenter.unregisterEventBus();
        presenter.unregisterSocketHandler();
        // Releases the sleep-timer listener held by HorLiveSettingDialog for this controller.
        HorLiveSettingDialog.releaseSleepListener(this);
        if (inputChangeListeners != null) {
            inputChangeListeners.clear();
            inputChangeListeners = null;
        }

        // Resets LineQualityUtil's saved quality row and column to -1 when this room menu is
        // destroyed.
        LineQualityUtil.setSaveQualityRow(-1);
        LineQualityUtil.setSaveQualityColumn(-1);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            ((GameLiveActivity) getActivityController()).getOrientationLockHelper().toggleOrientation();
            // Rotating back clears the pending auto-hide so it cannot run after the orientation
            // change.
            handler.removeCallbacksAndMessages(null);
            AnalyticsClient.getInstance().trackEvent(4678);
        } else if (v == shareButton) {
            hideControls();
            LandscapeShareDialog shareDialog = new LandscapeShareDialog(this.getActivityController(), this.roomInfo);
            shareDialog.show();
        } else if (v == settingButton) {
            hideControls();
            this.settingDialog = new HorLiveSettingDialog();
            this.settingDialog.setListener(this);
            // executePendingTransactions forces the dialog fragment to be added right away instead
            // of on a later frame.
            this.settingDialog.show(getActivityController().getSupportFragmentManager(), "horLiveSettingDialog");
            getActivityController().getSupportFragmentManager().executePendingTransactions();
            AnalyticsClient.getInstance().trackEvent(4679);
        } else if (v == screenshotButton) {
            hideControls();
            // Records the casting click as a page event before starting to cast playUrl onto the
            // player's video view.
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.c = "page";
            logEventModel.a = "click";
            logEventModel.v1 = getContext().getResources().getString(R.string.page_click_lebo_touping);
            logEventModel.v4 = "2";
            AnalyticsClient.getInstance().trackEvent(logEventModel);

            GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
            if (gamePlayerView != null) {
                QMVideoView videoView = gamePlayerView.getVideoView();
                ShootScreenManager.getInstance().startCasting(playUrl, videoView);
            }
        } else if (v == qualityText) {
            hideControls();
            // The line quality dialog is created once and reused; the boolean passed to showDialog
            // is true only on that first show.
            if (lineQualityDialog == null) {
                lineQualityDialog = new HorLiveLineQualityDialog();
                lineQualityDialog.setLineListener(this);
                lineQualityDialog.showDialog(getActivityController(), true);
            } else {
                lineQualityDialog.showDialog(getActivityController(), false);
            }
            getActivityController().getSupportFragmentManager().executePendingTransactions();
            AnalyticsClient.getInstance().trackEvent(4584);
        } else if (v == followButton) {

            // Not logged in: opens the login route and skips the follow toggle.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation(getControllerActivity());
                return;
            }

            // Uses the follow state last reported by setFollowed.
            onFollowToggle(isFollowing);
        } else if (v == playButton) {

            GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);

            // playButton's selected state mirrors StrategyConfig's enabled flag. Selected means
            // playback was stopped, so a click refreshes the video and clears the flag; unselected
            // means a click stops the video and sets it.
            if (playButton.isSelected()) {
                if (gamePlayerView != null) {
                    gamePlayerView.getVideoView().refresh(false);
                }
                playButton.setSelected(false);
                StrategyConfig.getInstance().setEnabled(false);
            } else {
                if (gamePlayerView != null) {
                    gamePlayerView.getVideoView().stop();
                }
                playButton.setSelected(true);
                StrategyConfig.getInstance().setEnabled(true);
            }
        } else if (v == refreshButton) {

            // Refresh always restarts the stream and clears the selected state and StrategyConfig
            // flag, matching the unselected playButton path.
            GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
            if (gamePlayerView != null) {
                    gamePlayerView.getVideoView().refresh(false);
            }
            playButton.setSelected(false);
            StrategyConfig.getInstance().setEnabled(false);

        } else if (v == hotWordButton) {
            // 有禁言 hotword不可见
            if (chatBanType != null && isChatBanApplicable() &&
                    ChatBanHelper.isBanActive(chatBanType, UserInfoCache.isLoggedIn() ? isCurrentUserAdmin : false)) {
                showChatBanTip();
            } else {
                hideControls();
                Bundle bundle = new Bundle();
                // Passes the room's hot word data to the dialog under "key_param_hot_word"; the
                // cast requires that value to be Serializable.
                bundle.putSerializable("key_param_hot_word", (Serializable) roomViewModel.getRoomInfo().hotWord);
                HotWordDialog hotWordDialog = new HotWordDialog();
                hotWordDialog.setArguments(bundle);
                hotWordDialog.show(getActivityController().getSupportFragmentManager(), "hotWordDialog");
                getActivityController().getSupportFragmentManager().executePendingTransactions();
            }
        } else if (v == inputText) {
            // Same ban check as the hot word button: a logged-out user is always checked as a
            // non-admin, and an active ban shows the tip instead of opening the input.
            if (chatBanType != null && isChatBanApplicable() &&
                    ChatBanHelper.isBanActive(chatBanType, UserInfoCache.isLoggedIn() ? isCurrentUserAdmin : false)) {
                showChatBanTip();
            } else {
                showDanmuInput();
            }

        } else if (v == giftButton) {
            hideControls();
            GiftBagContract.Callback callback = findService(GiftBagContract.Callback.class);
            if (callback != null){
                callback.openGiftPanel();
            }
        } else if (v == danmuButton) {
            GameHorDanmuContract.ContractView danmu = findService(GameHorDanmuContract.ContractView.class);
            // danmuButton selected means danmu are hidden; each click flips the state, updates the
            // danmu views and shows a toast.
            if (!danmuButton.isSelected()) {
                if (danmu != null) {
                    danmu.hideDanmuViews();
                }

                danmuButton.setSelected(true);
                ToastUtils.show("弹幕已关闭");
            } else {
                if (danmu != null) {
                    danmu.showDanmuViews();
                }
                danmuButton.setSelected(false);
                ToastUtils.show("弹幕已开启");
            }

        } else if (v == lockButton) {
            // The new lock state is the inverse of the button's current selection, so taps
            // alternate lock and unlock.
            isLocked = !v.isSelected();
            v.setSelected(isLocked);
            setLockState(isLocked);
        }
    }

    @Override
    public void onChatBanChanged(boolean isAdmin, int type) {
        this.chatBanType = type;
        this.isCurrentUserAdmin = isAdmin;
        if (!isFullScreen) {
            return;
        }
        showChatBanTip();
    }

    /**
     * Needs the bound views and an applicable ban. When the ban is active for this user it also
     * closes the input and restores the bottom bar; the popup anchored to inputText is shown in
     * both cases.
     */
    private void showChatBanTip() {
        if (inputText == null) {
            return;
        }
        if (!isChatBanApplicable()) {
            return;
        }
        // A null admin flag counts as non-admin.
        boolean isAdmin = isCurrentUserAdmin == null ? false : isCurrentUserAdmin;
        if (sendDanmuView != null && ChatBanHelper.isBanActive(chatBanType, isAdmin)) {
            sendDanmuView.hideInputPanel();
            sendDanmuView.setVisibility(View.GONE);
            notifyInputHide();
            bottomRootView.setVisibility(View.VISIBLE);
        }
        chatBanPopup.show(
                getContext(),
                new ChatBanHelper.ChatBanParams()
                        .setType(chatBanType)
                        .setCentered(isAdmin)
                        .setGravity(Gravity.BOTTOM | Gravity.LEFT)
                        .setXOffset(DensityUtilsAliases.dp2px(118f))
                        .setYOffset(DensityUtilsAliases.dp2px(50f))
                        .setTipProvider(this::getChatBanDrawable)
                        .setAnchor(inputText));
    }

    /**
     * Picks the popup background by ban type: 1 gives the long landscape drawable, 2 the short
     * one, anything else 0. It unboxes chatBanType, which is non-null whenever showChatBanTip
     * passes it as the tip provider.
     */
    Integer getChatBanDrawable() {
        Integer res = 0;
        switch (chatBanType) {
            case 1:
                res = com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_long;
                break;
            case 2:
                res = com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_short;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    /**
     * True when a ban type is known and either the user is logged out, the admin flag is known, or
     * the type is not 1. Example: logged in, admin flag still null, type 1 gives false, so no tip
     * and no blocking; the same with type 2 gives true.
     */
    private boolean isChatBanApplicable() {
        return chatBanType != null && (!UserInfoCache.isLoggedIn() ||
                (isCurrentUserAdmin != null || chatBanType != 1));
    }


    /**
     * Locking hides the bars and lock button, disables the gesture view's floating status and
     * locks rotation; unlocking shows the bars again, which restarts the auto-hide.
     * onUnlockRequired brings the lock button back while locked.
     */
    private void setLockState(boolean locked) {
        gestureView.setLockStatus(locked);
        gestureView.setShowFloatStatus(!locked);
        setTopBarVisible(locked);
        setBottomBarVisible(!locked);
        if (activity instanceof OrientationLockProvider) {
            OrientationLockProvider lockProvider = (OrientationLockProvider) activity;
            lockProvider.getOrientationLockHelper().setRotationLocked(locked);
        }
    }

    @Override
    @Priority(30)
    public boolean handleBackPress() {
        // Back is consumed only when AnalyticsSwitch is enabled and the gesture view reports an
        // unlock hint; then the orientation is locked to sensor landscape. Otherwise false lets
        // the next handler take the press.
        if (AnalyticsSwitch.isEnabled()
                && gestureView != null
                && gestureView.showUnlockHint()) {
            ((GameLiveActivity) getActivityController()).getOrientationLockHelper().lockSensorLandscape();
            return true;
        }
        return false;
    }

    @Override
    public void setOnlineCount(int onlineCount) {
        // Ignored before the layout is inflated.
        if (viewerCountText != null) {
            // The count goes through MoneyUtil.formatCount as a string and is shown in the same
            // "watching" text that bindViews uses.
            String showOnline = MoneyUtil.formatCount(String.valueOf(onlineCount));
            viewerCountText.setText(String.format("%s人正在观看", showOnline));
        }
    }

    @Override
    public ControllerActivity getControllerActivity() {
        return getActivityController();
    }


    /**
     * Last follow state from the presenter; onClick passes it to onFollowToggle to choose between
     * follow and the unfollow confirmation.
     */
    private boolean isFollowing;
    @Override
    public void setFollowed(boolean isFollowing) {
        // The state is stored even before inflation, so the follow button click uses it once the
        // layout exists.
        this.isFollowing = isFollowing;
        System.out.println(isFollowing + "---" + followButton);
        if (followButton != null) {
            if (isFollowing) {
                followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow_unable);
                followButton.setText("已关注");
            } else {
                followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow);
                followButton.setText("关注");
            }
        }
    }

    @Override
    public void onFollowToggle(boolean isFollowed) {
        // 取关
        if (isFollowed) {
            String msg = getContext().getString(R.string.unfollow_dialog_msg);
            AwesomeDialog.newConfirmBuilder(getContext())
                    .setMessage(msg)
                    .setCancelListener(this::onUnfollowDismissed)
                    .setPositiveButton(getContext().getString(R.string.unfollow_dialog_ok), this::onUnfollowConfirmed)
                    .setNegativeButton(getContext().getString(R.string.unfollow_dialog_cancel), this::onUnfollowCancelled)
                    .create()
                    .show(getActivityController().getSupportFragmentManager(), TAG);
        }
        // 关注
        else {
            presenter.follow();
        }
    }

    /**
     * Dialog cancelled: the button is reset to the followed look and no request is made.
     */
    void onUnfollowDismissed(DialogInterface dialog) {
        followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow_unable);
        followButton.setText("已关注");
    }

    /**
     * Only a positive confirmation sends the unfollow; the button text changes later when
     * setFollowed reports the result.
     */
    void onUnfollowConfirmed(DialogInterface dialog, int which) {
        presenter.unfollow();
    }

    void onUnfollowCancelled(DialogInterface dialog, int which) {
        followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow_unable);
        followButton.setText("已关注");
    }

    @Override
    public int getAnchorUid() {
        return roomId;
    }
    @Override
    public boolean isFollowing() {
        return isFollowing;
    }

    private boolean isDanmuListShown;

    @Override
    public void setTopBarVisible(boolean isLocked) {

        if (isLocked) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        handler.removeCallbacksAndMessages(null);
        if (lockButton != null) {
            lockButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            scheduleAutoHide();
        }
    }

    @Override
    public void onUnlockRequired() {
        lockButton.setVisibility(View.VISIBLE);
        scheduleAutoHide();
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        canShowControls = enabled;
    }

    @Override
    public void onPlayTypeError() {
        GameLiveContract.GameLiveContractView gameLiveContractView = findService(GameLiveContract.GameLiveContractView.class);
        if(gameLiveContractView != null){
            gameLiveContractView.exitRoom();
        }
    }

    @Override
    public boolean isMenuShown() {
        return isMenuVisible;
    }

    @Override
    public void onDoubleTap2() {
        if (canShowControls) {
            GameLiveActivity activity = (GameLiveActivity) getActivityController();
            if (isFullScreen) {
                activity.getOrientationLockHelper().toggleOrientation();
                showControls();
                handler.removeCallbacksAndMessages(null);
            } else {
                activity.getOrientationLockHelper().toggleOrientation();
            }
        }
    }

    @Override
    public void showControls() {
        isMenuVisible = true;
        showToolbars();
        setBottomBarVisible(true);
        gestureView.setShowFloatStatus(true);

        adaptNotchScreen();
        // 禅模式显示
        SystemUiHelper.setImmersiveMode(getControllerActivity(), true, true);
    }

    @Override
    public void hideControls() {

        // System UI is left alone while the danmu input is open; otherwise immersive mode is
        // switched with its last flag set to false.
        isMenuVisible = false;
        if (!isDanmuListShown) {
            // 禅模式隐藏
            SystemUiHelper.setImmersiveMode(getControllerActivity(), true, false);
        }
        hideToolbars();
        // Also hides the lock button and cancels any pending auto-hide.
        setBottomBarVisible(false);
        gestureView.setShowFloatStatus(false);
    }

    /**
     * 5秒后隐藏
     */
    private void scheduleAutoHide() {
        // Any earlier pending hide is cleared first, so each call restarts the full 5 seconds.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::hideControls, 5000);
    }

    private void showToolbars() {
        animateIn(topRootView);
        animateIn(bottomRootView);
        // The game action view is shown with the bars in any mode, but hideToolbars hides it only
        // in full screen.
        GameActionContract.GameActionView actionView = findService(GameActionContract.GameActionView.class);
        if(actionView != null){
            actionView.show();
        }
    }

    private void hideToolbars() {
        animateOut(topRootView, false);
        animateOut(bottomRootView, true);
        GameActionContract.GameActionView actionView = findService(GameActionContract.GameActionView.class);
        if(actionView != null) {
            if (isFullScreen) {
                actionView.hide();
            }
        }
    }

    /**
     * 适配刘海屏
     */
    private void adaptNotchScreen() {
        // Does nothing before inflation. On devices with a notch the right margin is set to 0; the
        // cast requires the root's layout params to be MarginLayoutParams.
        if (rootView == null) {
            return;
        }
        if (StatusBarUtil.hasNotch(getActivityController())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.rightMargin = 0;
            rootView.setLayoutParams(params);
        }
    }

    private void animateIn(View view) {
        if (view != null) {
            // Clearing the listener drops any listener left on the view's shared animator by an
            // earlier animation.
            view.animate()
                    .setListener(null)
                    .setDuration(SHORT_ANIM_DURATION)
                    .translationY(0)
                    .alpha(1f)
                    .start();
        }
    }

    /**
     * Slides the view out by its own height, down for the bottom bar and up for the top bar, while
     * fading to transparent. Example: a 120 px bottom bar moves to translationY 120 and alpha 0
     * over 200 ms.
     */
    private void animateOut(View view, boolean isBottom) {
        if (view != null) {
            view.animate()
                    .setListener(null)
                    .setDuration(LONG_ANIM_DURATION)
                    .translationY(isBottom ? view.getHeight() : -view.getHeight())
                    .alpha(0f)
                    .start();
        }
    }

    @Override
    public void onScreenSizeSelected(int value) {
        GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
        if (gamePlayerView != null) {
            gamePlayerView.getVideoView().setVideoLayout(value);
        }
    }

    @Override
    public void onDanmuPositionSelected(int i) {
        GameHorDanmuContract.ContractView danmu = findService(GameHorDanmuContract.ContractView.class);
        if (danmu != null) {
            danmu.setMenuOffset(i);
        }
    }

    @Override
    public void onSleepCountdownFinished() {
        GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
        if (gamePlayerView != null) {

            // 禁用播放器
            gamePlayerView.pausePlayer();
            // 停止播放
            gamePlayerView.getVideoView().stop();
        }
    }

    @Override
    public void onLineSelected(Line line) {
        if (qualityText != null) {
            qualityText.setText(line.name);
        }
    }

    @Override
    public void onLinePlay(Line line) {
        // Passes the encrypted source, the plain source and the rate of the chosen line to the
        // player.
        GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
        if (gamePlayerView != null) {
            gamePlayerView.playStream(line.encryptSrc, line.src, line.rate);
        }
    }

    /**
     * Callback for text sent from the input view; delegates to handleDanmuListIntent.
     */
    void handleIntent(Intent intent) {
        handleDanmuListIntent(intent);
    }
}
