/*
 * Runs the landscape bottom menu of a live room, inflating its ViewStub on the first attach and
 * then binding the play, refresh, hot-word, gift, share, more, danmu and orientation buttons,
 * whose clicks reach other controllers through findService. The attach flag menuVisible decides
 * whether the panel, red dot and ban tip appear. The danmu send bar and the button row swap
 * places: opening input hides the row and leaves fullscreen, while dismissal brings the row back
 * and hides the status bar again. Ban state from the presenter gates input and hot words and
 * drives a tip popup anchored to the input text.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.dialog.hotword.HotWordDialog;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;
import com.cydezo.module.live_room.util.LandscapeShareDialog;
import com.cydezo.module.live_room.util.viewstub.ViewStubHolder;
import com.cydezo.module.live_room.util.viewstub.ViewStubInflater;
import com.cydezo.module_live_room.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class BottomLandMenuController extends BaseController<BottomMenuContract.Presenter2> implements View.OnClickListener, BottomMenuContract.View2 {

    private View bottomMenuView;

    private RecreationSendDanmuView sendDanmuView;

    private RelativeLayout bottomMenuLayout;

    private ImageView playButton;// 播放按钮

    private ImageView refreshButton;// 刷新按钮

    private ImageView hotWordButton;// 热词按钮

    private TextView inputText;// 输入框

    private ImageView giftButton;// 礼物按钮

    private ImageView shareButton;// 分享按钮

    private ImageView moreButton;// 更多功能按钮

    private ImageView danmuButton;// 弹幕开关按钮

    private ImageView changeOrientationButton;// 切换横竖屏幕按钮

    private ImageView newMessageIcon;// 游戏新消息、 更多功能小红点

    private DanmuViewModel danmuViewModel;

    /**
     * Set to null after the first inflation, so inflateLandMenu does its work only once.
     */
    private ViewStub bottomMenuStub;

    private DanmuContract.DanmuView danmuPlugin;

    /**
     * Mirrors the latest attach state from onAttachedChanged; bindViews, hideMenu, refreshMenu,
     * onChatBanChanged and showAtUserInput read it to decide whether the panel or input may show.
     */
    private boolean menuVisible;

    private static final int SHOW_ANIMATION_DURATION = 180;

    private static final int HIDE_ANIMATION_DURATION = 200;

    /**
     * Null until the presenter reports a ban change; showBanTip treats null as not centered, and
     * canShowBan treats null with style 1 for a logged-in user as no tip.
     */
    private Boolean pendingBanFlag;// 是否被禁言

    private ChatBanHelper tipPopup;// 禁言提示

    private GameMenuContract.GameMenuView recreationController;// 游戏控制器

    private RoomViewModel roomViewModel;// 房间状态

    private NewRoomInfoModel roomInfo;// 房间信息

    private SeedAvailablePopup anchoredPopup;// 引导弹窗

    /**
     * Null until onChatBanChanged; every ban check tests it first, so there is no tip and no input
     * block before the presenter reports a style.
     */
    private Integer bannerStyle; // 禁言类型

    /**
     * Receivers of send-bar events; created in the constructor and set to null in onDestroy, after
     * which additions and notifications do nothing.
     */
    private List<SendBarrageCallback> listeners;

    public BottomLandMenuController(ControllerActivity controllerActivity) {
        super(controllerActivity);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    @Override
    public void init2() {
        super.init2();
        // Prefers the view models held by a RoomContext parent so this controller shares them, and
        // otherwise falls back to activity-scoped ViewModelProviders lookups.
        if (getBaseController() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getBaseController()).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        }

        if (getBaseController() instanceof RoomContext) {
            danmuViewModel = ((RoomContext) getBaseController()).getDanmuViewModel();
        } else {
            danmuViewModel = ViewModelProviders.of(getActivityController()).get(DanmuViewModel.class);
        }

        // The observer is tied to the activity's lifecycle and caches each room-info update
        // through onRoomInfoChanged.
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));
    }

    final void onRoomInfoChanged(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public void findViews() {
        // Only the stub is looked up here; the menu views don't exist until inflateLandMenu runs
        // on the first attach.
        bottomMenuStub = (ViewStub) findView(R.id.vs_bottom_menu_land);
    }

    private void inflateLandMenu() {
        // Returns early on every call after the first, because the stub is nulled below.
        if (bottomMenuStub == null) return;
        ViewStubHolder holder = new ViewStubHolder();
        holder.stub = bottomMenuStub;
        holder.callback = new ViewInflatedListener(this);
        ViewStubInflater.inflate(holder);
        bottomMenuStub = null;
        // The game menu service is looked up once, right after inflation, and is used later for
        // the red dot and its popup.
        recreationController = findService(GameMenuContract.GameMenuView.class);
    }

    final void bindViews(View view) {
        // The view passed in is not used; each child is found through findView instead.
        bottomMenuView = findView(R.id.ll_bottom_menu_land); // 播放器底部观看功能面板
        sendDanmuView = (RecreationSendDanmuView) findView(R.id.recreation_send_barrage_land);
        bottomMenuLayout = (RelativeLayout) findView(R.id.bottom_menu_layout_land); // 底部功能菜单
        playButton = (ImageView) findView(R.id.ivBottomMenuPlayLand);
        refreshButton = (ImageView) findView(R.id.ivBottomMenuRefreshLand);
        hotWordButton = (ImageView) findView(R.id.ivBottomMenuHotLand);
        inputText = (TextView) findView(R.id.etBottomMenuInputLand);
        giftButton = (ImageView) findView(R.id.ivBottomMenuGiftLand);
        shareButton = (ImageView) findView(R.id.ivBottomMenuShareLand);
        moreButton = (ImageView) findView(R.id.ivBottomMenuMoreLand);
        danmuButton = (ImageView) findView(R.id.ivBottomMenuDanMuLand);
        changeOrientationButton = (ImageView) findView(R.id.ivBottomMenuChangeLand);
        newMessageIcon = (ImageView) findView(R.id.ivNewMessage);

        tipPopup = new ChatBanHelper();

        // Event bus registration happens only once the views exist; onDestroy unregisters it.
        presenter.registerEventBus();

        playButton.setOnClickListener(this);
        // A selected play button means the strategy flag is on, which onClick pairs with a stopped
        // player.
        playButton.setSelected(StrategyConfig.getInstance().isEnabled());
        refreshButton.setOnClickListener(this);
        hotWordButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        danmuButton.setOnClickListener(this);
        changeOrientationButton.setOnClickListener(this);
        danmuButton.setSelected(false);
        inputText.setOnClickListener(v -> onInputClicked(v));
        // Text sent from the bar goes through onNewIntent to the danmu plugin, and dismissing the
        // bar brings the button row back.
        sendDanmuView.setOnSendTextListener(this::onNewIntent);
        sendDanmuView.setOnDismissLister(this::showBottomMenu);
        sendDanmuView.setOnInputChangeListener(new SendBarrageCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
                // Only onHide and onSend are forwarded from this input-change callback; listeners
                // get onShow and onClear through notifyListenersShow and notifyListenersHide
                // instead.
                if (listeners != null) {
                    for (SendBarrageCallback callback : listeners) {
                        callback.onHide();
                    }
                }
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onSend() {
                if (listeners != null) {
                    for (SendBarrageCallback callback : listeners) {
                        callback.onSend();
                    }
                }
            }
        });
        sendDanmuView.setDanmuViewModel(danmuViewModel);
        sendDanmuView.setRoomViewModel(roomViewModel);

        // onAttachedChanged sets menuVisible before calling inflateLandMenu, so the first bind
        // already sees the current attach state.
        bottomMenuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        updateNewMessageVisibility(menuVisible);
        dismissPopups(menuVisible);

    }

    final void onInputClicked(View v) {
        // Same ban gate as the hot-word button: when a style is known, a tip is allowed and
        // ChatBanHelper reports the ban active, the tip replaces the input.
        if (bannerStyle != null
                && canShowBan()
                && ChatBanHelper.isBanActive(bannerStyle, pendingBanFlag)
                ) {
            showBanTip();
            return;
        }
        showDanmuInput();
    }

    final void showBottomMenu() {
        sendDanmuView.setVisibility(View.GONE);
        notifyListenersHide();
        bottomMenuLayout.setVisibility(View.VISIBLE);
        // The status bar is hidden again 200 ms later, after the row is back; showDanmuInput had
        // cleared the fullscreen flag.
        bottomMenuLayout.postDelayed(this::hideStatusBar, 200L);
    }

    @Override
    public void showDanmuInput() {
        notifyListenersShow();
        // Fullscreen is dropped while typing, and showBottomMenu restores it.
        getActivityController().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bottomMenuLayout.setVisibility(View.GONE);
        sendDanmuView.setVisibility(View.VISIBLE);
        // After 50 ms hideSendDanmu runs, which calls showInput on the send view.
        new Handler().postDelayed(new DelayedDismissTask(this), 50);
        // A tap outside the send view reaches dismissSendPanel through OutsideClickCallback.
        getActivityController().setOnOutsideClickListener(sendDanmuView, true, new OutsideClickCallback(this));
    }

    final void hideSendDanmu() {
        sendDanmuView.showInput();
    }

    final void hideStatusBar() {
        getActivityController().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏;
    }

    final void dismissSendPanel() {
        if (sendDanmuView != null) {
            sendDanmuView.hideInputPanel();
        }
        // After hiding the input, the base controller's back handling runs.
        handleBackPress();
    }


    @Override
    public void hideDanmuInput() {
        if (sendDanmuView != null) {
            sendDanmuView.hideInputPanel();
        }
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void hideMenu() {
        // Doesn't force GONE: it reapplies the attach state, so an attached menu stays visible.
        bottomMenuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMenu() {
        bottomMenuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    @Override
    public void findDanmuController(Class<?> cls) {
        // The service is kept only if it implements DanmuView; otherwise the previous plugin
        // stays.
        Object object = findService(cls);
        if (object != null && object instanceof DanmuContract.DanmuView) {
            danmuPlugin = (DanmuContract.DanmuView) object;
        }
    }

    private void notifyListenersShow() {
        if (listeners != null) {
            for (SendBarrageCallback callback : listeners) {
                callback.onShow();
            }
        }
    }

    private void notifyListenersHide() {
        if (listeners != null) {
            for (SendBarrageCallback callback : listeners) {
                // The hide notification sends onClear, not onHide, to listeners.
                callback.onClear();
            }
        }
    }

    @Override
    public void autoBindPresenter() {
        new BottomLMenuPresenter(this);
    }

    @Override
    public void onDestroy() {
        presenter.unregisterEventBus();
        // Clearing and nulling the list turns addInputChangeListener and later notifications into
        // no-ops.
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);
        menuVisible = attached;

        if (playButton != null) {
            // Re-synced from the shared StrategyConfig, which may have changed while detached; the
            // button is null before the first inflation.
            playButton.setSelected(StrategyConfig.getInstance().isEnabled());
        }

        inflateLandMenu();

        // Null until the stub has been inflated and bound.
        if (bottomMenuView != null) {
            bottomMenuView.setVisibility(attached ? View.VISIBLE : View.GONE);
            updateNewMessageVisibility(attached);
            dismissPopups(attached);
        }

        // Any attach change closes an open guide popup and shows the game menu's red dot in its
        // place.
        if (anchoredPopup != null && anchoredPopup.isShowing()) {
            anchoredPopup.dismiss();
            if (recreationController != null) {
                recreationController.showRedDot();
            }
        }

    }

    @Override
    public void setToolbarVisible(boolean hide) {
        // true fades the row out and false fades it in.
        if (hide) {
            fadeOutMenu();
        } else {
            fadeInMenu();
        }
    }

    @Override
    public void onChatBanChanged(boolean pending, int banStyle) {
        bannerStyle = banStyle;
        pendingBanFlag = pending;
        // State is saved even while detached, but the tip is shown only while attached.
        if (!menuVisible) return;
        showBanTip();

    }

    private void showBanTip() {
        if (inputText == null) return;
        if (!canShowBan()) return;
        // A logged-in user with no pending flag and style 1 gets no tip.
        if (UserInfoCache.isLoggedIn() && pendingBanFlag == null && bannerStyle == 1) {
            return;
        }
        // A null pending flag counts as not centered.
        final boolean centered = pendingBanFlag == null ? false : pendingBanFlag;

        // With the ban active, the send bar is forced closed and the button panel shown, so input
        // cannot stay open.
        if (sendDanmuView != null && ChatBanHelper.isBanActive(bannerStyle, centered)) {
            sendDanmuView.hideInputPanel(); //禁言情况下强制隐藏弹幕输入框
            sendDanmuView.setVisibility(View.GONE);
            notifyListenersHide();
            bottomMenuView.setVisibility(View.VISIBLE);
        }

        // Offsets are converted from dp, and the tip content is supplied by a
        // PresenterValueSupplier built on this controller.
        tipPopup.show(getContext(), new ChatBanHelper.ChatBanParams()
                .setType(bannerStyle)
                .setCentered(centered)
                .setGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setXOffset(DensityUtilsAliases.dp2px(118.0F))
                .setYOffset(DensityUtilsAliases.dp2px(45.0F))
                .setAnchor(inputText)
                .setTipProvider(new PresenterValueSupplier(this))
        );
    }

    final Integer getBannerDrawable() {
        // Expects bannerStyle to be non-null, since the switch unboxes it; style 1 gives the long
        // landscape background, 2 the short one, and anything else 0.
        switch (bannerStyle) {
            case 1:
                return com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_long;
            case 2:
                return com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_short;
            default:
                return 0;
        }
    }

    private boolean canShowBan() {
        // Returns false until a style is known. For example, logged in with a null pending flag
        // and style 1 gives false, while style 2 or a pending flag of false gives true, as does
        // any style while logged out.
        if (bannerStyle == null) return false;
        return !UserInfoCache.isLoggedIn()
                || pendingBanFlag != null
                || bannerStyle != 1;
    }

    /**
     * 添加弹幕发送消息变化监听器
     */
    @Override
    public void addInputChangeListener(SendBarrageCallback listener) {
        // Ignored after onDestroy has nulled the list.
        if (listeners != null) {
            listeners.add(listener);
        }
    }


    private void updateNewMessageVisibility(boolean visible) {
        // Only the visible case is handled, so false leaves the dot as it is; the dot shows only
        // when the game menu service exists and reports its red dot visible.
        if (visible) {
            newMessageIcon.setVisibility(recreationController != null && recreationController.isRedDotVisible() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void triggerNormalDanmuClick() {
        if (sendDanmuView != null) {
            // Simulates a tap on the send view's normal button so that button's own click handling
            // runs.
            sendDanmuView.getNormalBtn().performClick();
        }
    }

    @Override
    public void setDanmuColor(int rgbInt) {
        if (sendDanmuView != null) {
            sendDanmuView.setDanmuColorConfig(rgbInt);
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
    public void showAtUserInput(User user) {
        // Ignored while detached; otherwise the mentioned user is filled in and the send bar
        // opens.
        if (sendDanmuView != null && menuVisible) {
            getActivityController().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            sendDanmuView.showInputAtUser(user);
            showDanmuInput();
        }
    }

    final void onNewIntent(Intent intent) {
        dispatchIntent(intent);
    }

    private void dispatchIntent(Intent intent) {
        // Text sent before findDanmuController has found a plugin is dropped.
        if (danmuPlugin == null) return;
        danmuPlugin.onIntentReceived(intent);
    }

    @Override
    public void setMenuState(int count) {
        if (newMessageIcon != null) {
            // Any positive count shows the red dot, and zero or a negative count hides it.
            newMessageIcon.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showGameMenu() {
        newMessageIcon.setVisibility(View.VISIBLE);
        // Shows the dot, then posts a PresenterResetTask on the more button's message queue.
        playNewMessageAnim();
    }

    @Override
    public boolean isGameMode() {
        // Game mode is read from the red dot being visible, so anything that hides the dot, such
        // as setMenuState(0) or the more button, also ends it.
        return newMessageIcon != null && newMessageIcon.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setRoomInfo(NewRoomInfoModel data) {
        if (sendDanmuView != null) {
            sendDanmuView.setRoomInfoModel(data);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.ivBottomMenuPlayLand) {
            RecreationPlayerContract.RecreationControl playerControl = findService(RecreationPlayerContract.RecreationControl.class);
            // A selected button means playback was stopped: pressing again refreshes the stream
            // and turns the strategy off; otherwise the player is stopped and the strategy is
            // turned on.
            if (playButton.isSelected()) {
                if (playerControl != null) {
                    playerControl.getVideoView().refresh(false);
                }
                playButton.setSelected(false);
                StrategyConfig.getInstance().setEnabled(false);
            } else {
                if (playerControl != null) {
                    playerControl.getVideoView().stop();
                }
                playButton.setSelected(true);
                StrategyConfig.getInstance().setEnabled(true);
            }
        } else if (id == R.id.ivBottomMenuRefreshLand) {
            RecreationPlayerContract.RecreationControl playerControl = findService(RecreationPlayerContract.RecreationControl.class);
            if (playerControl != null) {
                playerControl.getVideoView().refresh(false);
            }
            // Refresh always leaves the button unselected and the strategy off, to match a running
            // player.
            playButton.setSelected(false);
            StrategyConfig.getInstance().setEnabled(false);
        } else if (id == R.id.ivBottomMenuHotLand) {

            if (bannerStyle != null
                    && canShowBan()
                    && ChatBanHelper.isBanActive(bannerStyle, pendingBanFlag)) {
                showBanTip();
                return;
            }

            //进入热词
            Bundle bundle = new Bundle();
            // The hot words come from the room view model's current room info and are passed in a
            // Bundle under a fixed key.
            bundle.putSerializable("key_param_hot_word", (Serializable) roomViewModel.getRoomInfo().hotWord);
            HotWordDialog dialog = new HotWordDialog();
            dialog.setArguments(bundle);
            dialog.show(getActivityController().getSupportFragmentManager(), "hotWordDialog");
            // Executing pending transactions adds the dialog's fragment right away rather than
            // later.
            getActivityController().getSupportFragmentManager().executePendingTransactions();
        } else if (id == R.id.ivBottomMenuGiftLand) {
            GiftBagContract.Callback giftCallback = findService(GiftBagContract.Callback.class);
            if (giftCallback != null) giftCallback.openGiftPanel();
        } else if (id == R.id.ivBottomMenuShareLand) {
            LandscapeShareDialog dialog = new LandscapeShareDialog(getActivityController(), roomViewModel.getRoomInfo());
            dialog.show();
        } else if (id == R.id.ivBottomMenuMoreLand) {
            // Opening the more panel hides the red dot and any guide popup first.
            newMessageIcon.setVisibility(View.GONE);
            if (anchoredPopup != null) anchoredPopup.dismiss();
            MorePanelContract.MorePanelView morePlugin = findService(MorePanelContract.MorePanelView.class);
            if (morePlugin != null) {
                morePlugin.show();
            }
        } else if (id == R.id.ivBottomMenuDanMuLand) {
            HorScreenDanmuContract.HorDanmuContractView danmuController = findService(HorScreenDanmuContract.HorDanmuContractView.class);
            // A selected button means danmu is hidden: pressing it while unselected hides the
            // layout, and pressing it while selected shows it.
            if (!danmuButton.isSelected()) {
                // 隐藏弹幕
                if (danmuController != null) {
                    danmuController.hideLayout();
                }
                danmuButton.setSelected(true);
            } else {
                // 显示弹幕
                if (danmuController != null) {
                    danmuController.showLayout();
                }
                danmuButton.setSelected(false);
            }
        } else if (id == R.id.ivBottomMenuChangeLand) {
            // Sensor portrait lets the device choose either upright direction.
            getActivityController().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void playNewMessageAnim() {
        moreButton.post(new PresenterResetTask(this));
    }

    final void showAnchoredPopup() {
        int[] viewLoc = new int[2];
        moreButton.getLocationInWindow(viewLoc);
        // The popup points at the horizontal center of the more button and at its top edge; for
        // example, a left of 600 px and a width of 80 px give x = 640.
        int toolBarXc = viewLoc[0] + moreButton.getWidth() / 2;
        int maskTopY = viewLoc[1];

        View topDecor = findView(android.R.id.content);

        anchoredPopup = new SeedAvailablePopup(getContext(), topDecor, toolBarXc, maskTopY);
        anchoredPopup.show();
    }

    private void fadeInMenu() {
        if (bottomMenuLayout == null) return;
        bottomMenuLayout.setVisibility(View.VISIBLE);
        // Clearing the listener keeps the fade-out's end handler from hiding the layout when this
        // fade-in ends.
        bottomMenuLayout.animate().setListener(null).setDuration(SHOW_ANIMATION_DURATION).alpha(1).start();
    }

    private void fadeOutMenu() {
        if (bottomMenuLayout == null) return;
        // Visibility becomes GONE only after alpha reaches 0, so the row stops taking touches once
        // it has faded.
        bottomMenuLayout.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (bottomMenuLayout != null) {
                    bottomMenuLayout.setVisibility(View.GONE);
                }
            }
        }).setDuration(HIDE_ANIMATION_DURATION).alpha(0).start();
    }

    private void dismissPopups(boolean visible) {
        // Acts only on attach: an open game popup is closed and the red dot is shown with its
        // animation.
        if (!visible) return;
        if (recreationController != null && recreationController.getPopup() != null) {
            recreationController.getPopup().dismiss();
            showGameMenu();
        }
    }

}
