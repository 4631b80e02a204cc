/*
 * Drives the live room's bottom bar: a row of menu items (input hint, share) that swaps with a
 * danmu send view, plus a share dialog. findViews only fetches the ViewStub, init2 fetches the
 * room and danmu view models, and the first dismiss() call inflates the stub, wires listeners and
 * asks the presenter to load data. Most view methods dereference the inflated views, so they need
 * dismiss to have run. Events from the send view are passed on to every callback registered
 * through showDanmuWidget until onDestroy drops the list. A share is wrapped in an Observable
 * whose result reports to the server, analytics and an optional bridge Responder.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.lib.util.ClipboardUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.model.ShareViewModel;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * The presenter field is typed T; dismiss casts it to Presenter2 to call loadData.
 */
@Presenter(BaseBottomMenuP.class)
public class BottomMenuController<T extends BottomMenuContract.Presenter2>
        extends BaseController<T> implements BottomMenuContract.View2<T> {


    protected FrameLayout bottomMenuRoot;
    protected ConstraintLayout bottomMenuLayout;
    protected RecreationSendDanmuView sendDanmuView;
    private TextView inputHint;
    private ChatBanHelper tipPopup;
    private BottomDialog shareDialog;
    private final String tag = getClass().getSimpleName();
    /**
     * Null only after onDestroy; every loop over it checks for null, so late events and
     * registrations are ignored.
     */
    protected List<SendBarrageCallback> listeners;
    protected DanmuViewModel danmuViewModel;
    protected RoomViewModel roomViewModel;
    /**
     * Non-null only until the first dismiss() inflates it, so the inflation and wiring happen
     * once.
     */
    private ViewStub menuStub;

    /**
     * Set by onAttachedChanged; while true, the menu root is not made visible on inflation, and
     * the send view, user-card input and tip popup are not opened.
     */
    protected boolean inputLocked;
    private NewRoomInfoModel roomInfo;
    private ShareViewModel shareViewModel;
    /**
     * Set by openActivity; dispatchIntent drops intents while it is null.
     */
    protected DanmuContract.DanmuView danmuHandler;
    /**
     * Boxed so that null means updateItem has not run yet; isTipAvailable returns false while it
     * is null.
     */
    protected Integer menuMode;
    /**
     * Null until updateItem runs; showTipPopup treats null as false.
     */
    protected Boolean landscape;

    /**
     * The list is created here so that showDanmuWidget can register callbacks before the views
     * exist.
     */
    public BottomMenuController(ControllerActivity activity) {
        super(activity);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    /**
     * The view models come from the parent controller when it is a RoomContext, so they are shared
     * with it; otherwise they are fetched from the activity, because getActivity returns the same
     * activity controller.
     */
    @Override
    public void init2() {
        super.init2();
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
        SettingManager sm = new SettingManager(getContext());
        sm.getScreenBrightness();
    }

    @Override
    public void findViews() {
        menuStub = findView(R.id.vs_bottom_menu);
    }

    /**
     * Does the one-time setup rather than hiding anything: it inflates the stub, finds the views
     * and binds the listeners.
     */
    @Override
    public void dismiss() {
        if (menuStub != null) {
            ViewStub stub = menuStub;
            stub.inflate();
            // 主界面菜单布局
            bottomMenuRoot = findView(R.id.fl_bottom_menu_root);
            bottomMenuLayout = findView(R.id.cl_bottom_menu_layout);

            inputHint = findView(R.id.tv_bottom_menu_input);
            // 发送弹幕的布局
            sendDanmuView = findView(R.id.recreation_send_barrage);
            View iv_share = findView(R.id.iv_bottom_menu_share);

            // When input is locked, the root keeps the visibility the inflated layout gave it;
            // resetMenu can show it later.
            if (!inputLocked) {
                bottomMenuRoot.setVisibility(View.VISIBLE);
            }

            tipPopup = new ChatBanHelper();
            // 设置监听
            sendDanmuView.setOnInputChangeListener(new SendBarrageCallback() {
                @Override
                public void onShow() {
                    if (listeners == null) return;
                    for (SendBarrageCallback listener : listeners) {
                        listener.onShow();
                    }
                }

                @Override
                public void onHide() {
                    if (listeners == null) return;
                    for (SendBarrageCallback listener : listeners) {
                        listener.onHide();
                    }
                }

                @Override
                public void onSend() {
                    if (listeners == null) return;
                    for (SendBarrageCallback listener : listeners) {
                        listener.onSend();
                    }
                }

                @Override
                public void onClear() {
                    if (listeners == null) return;
                    for (SendBarrageCallback listener : listeners) {
                        listener.onClear();
                    }
                }
            });
            sendDanmuView.setOnSendTextListener(new SendTextListener(this));
            sendDanmuView.setOnDismissLister(new SendDanmuCallback(this));

            sendDanmuView.setDanmuViewModel(danmuViewModel);
            sendDanmuView.setRoomViewModel(roomViewModel);

            // roomInfo, which the share path dereferences, is written only through setRoomInfo.
            shareViewModel = ViewModelProviders.of(getActivityController()).get(ShareViewModel.class);

            roomViewModel.getRoomInfoLiveData().observe(getActivityController(),
                    new ControllerRoomInfoObserver(this));

            inputHint.setOnClickListener(new MenuClickListenerD(this));
            iv_share.setOnClickListener(new MenuClickListenerC(this));

            ((BottomMenuContract.Presenter2) presenter).loadData();
            // Clearing the stub turns later dismiss() calls into no-ops.
            this.menuStub = null;
        }
    }

    /**
     * Called by SendTextListener; the intent goes to the danmu handler only if openActivity has
     * found one.
     */
    final void handleSendText(Intent intent) {
        dispatchIntent(intent);
    }

    /**
     * Does the same as closeInput, except that it leaves the input panel alone.
     */
    final void restoreMenu() {
        sendDanmuView.setVisibility(View.GONE);
        notifyHidden();
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    final void setRoomInfo(NewRoomInfoModel data) {
        roomInfo = data;
    }

    /**
     * Opens the send view when the mode is not set, the tip is unavailable, or no ban is active;
     * otherwise it shows the ban tip. A logged-out user is checked as not landscape, e.g. menuMode
     * 2 gives isBanActive(2, false).
     */
    final void onInputClick(View v) {
        if (menuMode == null || !isTipAvailable() || !ChatBanHelper.isBanActive(menuMode, UserInfoCache.isLoggedIn() ? landscape : false)) {
            showFansMedal();
        } else {
            showTipPopup();
        }
    }

    /**
     * Passing a null responder means the share result reaches no bridge caller; only the toast and
     * analytics run.
     */
    final void onShareClick(View view) {
        AnalyticsClient.getInstance().trackEvent(3940);
        handleCallback(null);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // sendDanmuView stays null until dismiss has inflated the layout, so a page start before
        // that skips the refresh.
        if (sendDanmuView != null) {
            sendDanmuView.applySendConfig();
            sendDanmuView.updateHint();
        }
    }

    @Override
    public void onAttachedChanged(boolean locked) {
        inputLocked = locked;
    }

    /**
     * Needs dismiss to have run, because bottomMenuRoot is null until then.
     */
    @Override
    public void resetMenu() {
        bottomMenuRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshMedal() {
        bottomMenuRoot.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignored after onDestroy; the same callback added twice receives every event twice.
     */
    @Override
    public void showDanmuWidget(SendBarrageCallback callback) {
        if (listeners != null) {
            listeners.add(callback);
        }
    }

    @Override
    public void showDanmu() {
        if (sendDanmuView != null) {
            // Opens the input by firing the normal button's own click handler.
            sendDanmuView.getNormalBtn().performClick();
        }
    }

    @Override
    public void hideDanmu() {
        if (sendDanmuView != null) {
            sendDanmuView.refreshColorConfig();
        }
    }

    @Override
    public void showToast() {
        if (sendDanmuView != null) {
            sendDanmuView.refreshHintIfReady();
        }
    }

    @Override
    public void setBadgeCount(int count) {
        if (sendDanmuView != null) {
            sendDanmuView.setDanmuColorConfig(count);
        }
    }

    /**
     * The view's click is routed through MenuClickListenerB, which holds this controller.
     */
    @Override
    public void attachView(View v) {
        v.setOnClickListener(new MenuClickListenerB(this));
    }

    final void onBackClick(View view) {
        restoreFromDanmu();
    }

    @Override
    public void showUserCard(User user) {
        // Pre-fills the input with the user, then opens the send view; nothing happens while
        // locked or before inflation.
        if (sendDanmuView != null && !inputLocked) {
            sendDanmuView.showInputAtUser(user);
            showFansMedal();
        }
    }

    /**
     * Swaps the menu row for the send view and tells the listeners onShow; it needs dismiss to
     * have inflated both views.
     */
    @Override
    public void showFansMedal() {
        if (inputLocked) return;
        this.notifyShown();
        bottomMenuLayout.setVisibility(View.GONE);
        //弹幕显示
        sendDanmuView.setVisibility(View.VISIBLE);
        // MenuRefreshRunnable runs 50 ms later on the looper of the calling thread.
        new Handler().postDelayed(new MenuRefreshRunnable(this), 50);
        AnalyticsClient.getInstance().trackEvent(3925);
        // Registers sendDanmuView with the activity's outside-click listener, handing it a
        // MenuCallback.
        getActivityController().setOnOutsideClickListener(sendDanmuView, true, new MenuCallback(this));
    }

    final void clearDanmuInput() {
        sendDanmuView.showInput();
    }

    /**
     * Hides the input panel, then lets handleBackPress close any other open panel or fall back to
     * the base behaviour.
     */
    final void dismissInput() {
        if (sendDanmuView != null) {
            sendDanmuView.hideInputPanel();
        }
        handleBackPress();
    }

    @Override
    public void showMedalStatus(MedalStatusModel medalStatusModel) {
        if (sendDanmuView != null) {
            sendDanmuView.setMedalStatusModel(medalStatusModel);
        }
    }

    /**
     * Stores mode and orientation even while locked, so that a later onInputClick or
     * isTipAvailable sees current values.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void updateItem(boolean land, int mode) {
        menuMode = mode;
        landscape = land;
        if (inputLocked) {
            return;
        }
        showTipPopup();
    }

    /**
     * Shows the ban tip anchored to the input hint, 45 dp above its bottom-left corner.
     */
    private void showTipPopup() {
        if (this.inputHint == null) return;
        if (!isTipAvailable()) return;
        // The same rule as in isTipAvailable, kept as its own guard.
        if (UserInfoCache.isLoggedIn() && this.landscape == null && menuMode == 1) {
            return;
        }
        boolean centered = this.landscape == null ? false : this.landscape;
        // When a ban is active, the open send view is closed first, so the user falls back to the
        // menu row the tip points at.
        if (this.sendDanmuView != null && ChatBanHelper.isBanActive(menuMode, centered)) {
            this.closeInput();
        }
        tipPopup.show(getContext(),
                new ChatBanHelper.ChatBanParams()
                        .setType(menuMode)
                        .setCentered(centered)
                        .setGravity(Gravity.LEFT | Gravity.BOTTOM)
                        .setXOffset(createTipPosition(this.inputLocked, menuMode).get())
                        .setYOffset(DensityUtilsAliases.dp2px(45))
                        .setAnchor(inputHint)
                        .setTipProvider(createTipAnchor(inputLocked, menuMode)));
    }

    /**
     * Returns false when no mode is set yet, or when a logged-in user in mode 1 has no known
     * orientation; e.g. logged in, landscape null, menuMode 1 gives false, and menuMode 2 gives
     * true.
     */
    public boolean isTipAvailable() {
        if (menuMode == null) return false;
        if (UserInfoCache.isLoggedIn() && landscape == null && menuMode == 1) {
            return false;
        }
        return true;
    }

    /**
     * Needs the inflated views; unlike restoreMenu it also hides the input panel first.
     */
    public void closeInput() {
        sendDanmuView.hideInputPanel();
        sendDanmuView.setVisibility(View.GONE);
        notifyHidden();
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRoomInfo(NewRoomInfoModel data) {
        if (sendDanmuView != null) {
            sendDanmuView.setRoomInfoModel(data);
        }
    }

    @Override
    public void handleCallback(Responder responder) {
        // The dialog is built on the first call only; its click listener is bound on every call,
        // so each share reports to the responder passed with it.
        if (shareDialog == null) {
            // 拼装分享配置
            shareDialog = new BottomDialog(getActivityController(), R.layout.include_live_room_share, R.style.ShowingBottomViewThemeDark);
        }
        // A new listener per call binds the responder of this call to all six share buttons.
        BridgeClickListener clickListener = new BridgeClickListener(this, responder);
        View shareContentView = shareDialog.getContentView();
        shareContentView.findViewById(R.id.end_wechat_share).setOnClickListener(clickListener);
        shareContentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(clickListener);
        shareContentView.findViewById(R.id.end_qq_share).setOnClickListener(clickListener);
        shareContentView.findViewById(R.id.end_qzone_share).setOnClickListener(clickListener);
        shareContentView.findViewById(R.id.end_weibo_share).setOnClickListener(clickListener);
        shareContentView.findViewById(R.id.end_copy_share).setOnClickListener(clickListener);

        shareDialog.show();
    }

    /**
     * Maps the tapped button to a platform and logs the choice. Copy-link returns early, and
     * copyRoomLink closes the dialog itself.
     */
    final void onShareItemClick(final Responder responder, View view) {
        SHARE_MEDIA shareMedia = null;
        if (view.getId() == R.id.end_wechat_share) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);

        } else if (view.getId() == R.id.end_pengyouquan_share) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (view.getId() == R.id.end_qq_share) {
            shareMedia = SHARE_MEDIA.QQ;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);

        } else if (view.getId() == R.id.end_qzone_share) {
            shareMedia = SHARE_MEDIA.QZONE;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);

        } else if (view.getId() == R.id.end_weibo_share) {
            shareMedia = SHARE_MEDIA.SINA;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);

        } else if (view.getId() == R.id.end_copy_share) {
            ShareEventTracker.logShareClick();
            copyRoomLink();
            return;
        }

        // Stays null only when the view id matched none of the buttons; then the dialog is just
        // dismissed.
        Observable<Boolean> shareObservable = null;
        if (shareMedia != null) {
            shareObservable = shareToPlatform(shareMedia);
        }

        final SHARE_MEDIA shareMedia1 = shareMedia;
        // 分享结束之后再调用分享成功接口
        if (shareObservable != null) {
            // onNext carries true for a finished share and false for a cancel. Only true triggers
            // the server report, toast and analytics, but the responder gets 1 or 0 either way,
            // always with 200.
            shareObservable.subscribe(new ApiObserver<Boolean>(BaseViewModel.get(getActivity())) {
                @Override
                public void onNext(Boolean aBoolean) {
                    handleShareResult(aBoolean);
                }

                public void handleShareResult(Boolean success) {
                    if (success) {
                        // roomInfo must already have been set through setRoomInfo, because uid is
                        // read from it here.
                        shareViewModel.getShare(roomInfo.uid, ShareHelper.getShareMediaName(shareMedia1))
                                .subscribe(new ApiSubscriber<Object>() {
                                    @Override
                                    public void onSuccess(@NonNull Object result) {
                                        handleResponse((GeneralResponse) result);
                                    }

                                    public void handleResponse(@NonNull GeneralResponse<Object> response) {
                                        Logger.debug(tag, (Object) response.message);
                                    }

                                    @Override
                                    public void onFail(Throwable e) {
                                        super.onFail(e);
                                        Logger.error(tag, e);
                                    }
                                });
                        ToastUtils.show(getActivityController(), "分享成功");
                        MobclickAgent.onEvent(getActivityController(), "shareFromLive");
                        UmengEventTracker.logShareSuccess("" + shareMedia1.name());
                    }

                    if (responder != null) {
                        responder.respond(success ? 1 : 0, 200, null);
                    }
                }

                // A failed share shows the error message and reports 0 to the responder.
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(getActivityController(), e.getMessage());
                    if (responder != null) {
                        responder.respond(0, 200, null);
                    }
                }
            });
        }

        // The dialog closes as soon as the subscription is made, without waiting for the share
        // result.
        shareDialog.dismiss();
    }

    @Override
    public void openActivity(Class<?> activity) {

        // Only a service that implements DanmuView replaces danmuHandler; any other result keeps
        // the previous handler.
        Object service = findService(activity);
        if (service != null && service instanceof DanmuContract.DanmuView) {
            danmuHandler = (DanmuContract.DanmuView)service;
        }
    }

    @Override
    public void dismissMenu() {
        if (this.sendDanmuView != null) {
            this.sendDanmuView.hideInputPanel();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed when the send view closed one of its panels; otherwise the base class
        // decides.
        if (this.sendDanmuView != null
                && this.sendDanmuView.hidePanelsIfShown()) {
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list, not just clearing it, makes later notify and register calls no-ops.
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (this.sendDanmuView != null) {
            this.sendDanmuView.hideSubPanels();
        }
    }

    public void notifyShown() {
        if (listeners != null) {
            for (SendBarrageCallback barrageCallback : listeners) {
                barrageCallback.onShow();
            }
        }
    }

    /**
     * Sends onClear, not onHide, to the listeners; onHide reaches them only from the send view's
     * own adapter.
     */
    public void notifyHidden() {
        if (listeners != null) {
            for (SendBarrageCallback barrageCallback : listeners) {
                barrageCallback.onClear();
            }
        }
    }

    public void restoreFromDanmu() {
        // Does nothing before init2 has set the danmu view model.
        if (this.danmuViewModel == null) return;
        sendDanmuView.setVisibility(View.GONE);
        notifyHidden();
        sendDanmuView.hideInputPanel();
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    public void dispatchIntent(Intent intent) {
        if (this.danmuHandler != null) {
            this.danmuHandler.onIntentReceived(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to TelleNex, the same object that doShare calls.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 复制房间链接
     */
    private void copyRoomLink() {
        // 获取复制链接
        NewRoomInfoModel roomInfoModel = roomViewModel.getRoomInfo();
        // Reads room info from roomViewModel, not from the roomInfo field; when it is null,
        // nothing is copied and the dialog stays open.
        if (roomInfoModel != null) {
            ClipboardUtil.copy(ShareHelper.buildShareUrl("" + roomInfoModel.user.no));
            ToastUtils.show(getContext(), "链接复制成功");
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    }

    /** 分享 */
    private Observable<Boolean> shareToPlatform(final SHARE_MEDIA toShareMedia) {
        // A null platform yields false, so subscribers treat it like a cancelled share.
        if (toShareMedia == null) {
            return Observable.just(false);
        }
        // The share content is built from the roomInfo field: its category, the platform's name,
        // the room model and the user's smallest portrait.
        ShareContent shareContent = ShareHelper.createRoomShareInfo(roomInfo.categoryId, ShareHelper.getShareMediaName(toShareMedia), 0,
                roomInfo, roomInfo.user.getSmallestPortraitUri());

        // Observable.create defers the work, so ShareEmitterAction runs only when onShareItemClick
        // subscribes.
        return Observable.create(new ShareEmitterAction(this, shareContent, toShareMedia));
    }

    /**
     * Turns the SDK's listener callbacks into Rx signals: a result gives true, a cancel gives
     * false, an error becomes onError wrapped in a RuntimeException, and onStart is ignored.
     */
    final void doShare(ShareContent shareContent, SHARE_MEDIA toShareMedia, final ObservableEmitter emitter) throws Exception {
        TelleNex.INSTANCE.share(getActivityController(), shareContent, toShareMedia, new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA media) {

            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                emitter.onNext(true);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable error) {
                emitter.onError(new RuntimeException("分享失败", error));
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                // 取消分享
                emitter.onNext(false);
            }
        });

    }

    final static Integer getIconSize(int type) {
        // Type 2 gives 12 dp in pixels; any other type gives 8 dp.
        return type == 2?DensityUtilsAliases.dp2px(12):DensityUtilsAliases.dp2px(8);
    }

    /**
     * inputLocked is ignored here; the returned ValueSupplier holds only the mode, and subclasses
     * may override this.
     */
    public ChatBanHelper.ValueProvider<Integer> createTipPosition(boolean inputLocked, int menuMode) {
        return new ValueSupplier(menuMode);
    }
    /**
     * Returns null here, so showTipPopup sets no tip provider unless a subclass overrides this.
     */
    public ChatBanHelper.ValueProvider<Integer> createTipAnchor(boolean inputLocked, int menuMode) {
        return null;
    }
}
