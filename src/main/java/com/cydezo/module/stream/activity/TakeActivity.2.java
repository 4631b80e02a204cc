package com.cydezo.module.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.anchor.AnchorView;
import com.cydezo.biz.anchor.cover.AnchorManager;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.BannerClickEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftplay.GiftAnimController;
import com.cydezo.biz.lottery.dialog.VerLotteryVerifyDialog;
import com.cydezo.biz.lottery.popupwindow.LotteryInfoPop;
import com.cydezo.biz.redpacket.helper.CashPacketView;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.analytics2.ShareEventTracker;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;
import com.cydezo.lib.util.AppUtils2;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.LiveClosePresenter;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.barrage.VolumePanelPresenter;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.ContactDialog;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.List;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.socket.SocketConnectionManager;
import org.greenrobot.eventbus.EventBus;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding>
        implements BroadcastListener, NetworkRemindListener {

    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";

    static final String TAG;

    private BroadcastSettingPresenter topicPresenter;
    private static final int requestCode;

    /**
     * Does nothing while finishing. Otherwise it marks the shared FlowProxyManager as being in a
     * live room and reuses its single remind dialog. It points that dialog's listener at this
     * activity before the network check.
     */
    private void showWifiRemindDialog() {
        if (isFinishing()) {
            return;
        }
        FlowProxyManager manager = FlowProxyManager.getInstance();
        manager.isLiveRoom = true;
        if (manager.remindDialog == null) {
            manager.remindDialog = new NewRemindNetworkDialog();
        }
        manager.remindDialog.setListener(this);
        manager.checkNetworkStatus(this, getSupportFragmentManager());
        Logger.debug(TAG, TAG + " ==wifi2mobile");
    }

    /**
     * Only ACTION_DOWN is examined. A down outside an active barrage input calls showSoftKeyboard
     * and returns true, so super does not dispatch that down to the views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && streamManager != null && streamManager.getBarrageView() != null) {
            SendBarrageView barrageView = streamManager.getBarrageView();
            if (barrageView!= null && isTouchOutsideView(barrageView, ev)) {
                if (streamManager != null) {
                    streamManager.showSoftKeyboard();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns false whenever the input is inactive. The bounds use window coordinates, matching
     * the event coordinates seen at the activity level. The comparisons are strict, so a touch
     * exactly on an edge counts as outside. For example, a view at (0, 1700) sized 1080x120 has a
     * bottom of 1820, and a touch at y=1700 is outside.
     */
    private boolean isTouchOutsideView(SendBarrageView sendDmView,MotionEvent event){
        if(sendDmView.isInputActive()){
            int[] loc = {0,0};
            sendDmView.getLocationInWindow(loc);
            int left = loc[0];
            int top = loc[1];
            int bottom = top + sendDmView.getHeight();
            int right = left + sendDmView.getWidth();
            return !  (event.getX() > left && event.getX() < right &&
                            event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    NewRoomInfoModel roomInfo;
    private List<GiftBannerModel> giftBanners;        // 礼物横幅

    CameraPreviewController beautyEngine;
    private GiftAnimController giftPlayController; // 礼物播放控制。
    private CashPacketView redPacketManager;

    /**
     * Per instance: a recreated activity can show the tip again, unless the preference check
     * blocks it.
     */
    private boolean beautyShown; // 是否已显示美颜性能提示
    private boolean linkEnabled;
    boolean liveStarted;
    private AnchorManager anchorAvatarController;
    private QmGiftDanmuView giftDanmuView; // 礼物弹幕
    private ShowingColorDanmuView colorDanmuView; // 彩色弹幕
    private BarragePanel streamManager;
    private LiveTopPresenter2 dataPresenter;

    private GiftView giftView;
    private View bottomBar;
    private RoomEnterNotifyView enterNotifyView;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private TrumpetViewContainer trumpetContainer;
    private NetworkStateListener networkListener;
    private SlidingGiftContainer slidingGiftContainer;
    private boolean showDiamondOrCustom;
    private String medalName;
    private TextView rectifyTitleView;
    private ListBroadCastReceiver broadcastReceiver;
    private MonIndicator loadingIndicator;
    private ContactDialog contactDialog;
    private boolean isDanmuPaused;
    private BeautyFacePopup lotteryWidget;
    private LotteryInfoPop lotteryPopup;
    private LotteryVerifyModel currentLottery;
    private RoomLotChargeValue currentChargeValue;
    private LotteryVerifyModel lotteryVerifyModel;
    private RoomLotStart roomLotStart;
    private LotteryLightView lightView;
    private LotteryWordView lotteryWordView;
    private LotteryVerifyView verifyView;
    private VerLotteryVerifyDialog verLotteryVerifyDialog;
    /**
     * Selects between the pre-end popup and the post-end lottery window in the lottery click
     * handlers.
     */
    private boolean lotEnded;
    private Handler handler;
    private ViewStub viewStub;

    /**
     * Holds the activity only weakly, so a registered observer does not keep a finished activity
     * alive. Callbacks do nothing once it has been collected.
     */
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {

        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onMobileToWifi();
            }
        }

        @Override
        public void wifiToMobile() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiRemindDialog();
            }
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TakeActivity.class);
    }

    /**
     * The topic travels under KEY_TOPIC. The no-argument overload starts the activity without it.
     */
    public static Intent createIntent(Context context, String topic) {
        final Intent intent = new Intent(context, TakeActivity.class);
        intent.putExtra(KEY_TOPIC, topic);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // Without an active network the activity finishes before any receiver, socket or listener
        // is set up.
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.showShort(TakeActivity.this, "网络连接失败, 请连接网络开启直播");
            this.finish();
            return;
        }
        NIMClient.toggleNotification(false);
        SocketConnectionManager.getInstance().init();
        String[] extraFilters =
                new String[]{
                        "ACTION_REFRESH_MEDAL_STATUS",
                        "BROAD_GET_ROOM_FANS_MEDAL",
                        "BROAD_REFRESH_COLOR_DANMU", "BROAD_NOBLE_GOTO_IPOPOVER",
                        "BROAD_OPEN_NOBLE_SUCCESS",
                        "BROAD_GIFT_CARD_USER",
                        "BROAD_NEW_DANMU_MODEL"

                };
        // The receiver reports to this activity for the listed actions in addition to the helper's
        // own.
        broadcastReceiver = BroadcastHelper.registerListener(this, extraFilters);
        beautyEngine = new CameraPreviewController(this, binding.cameraPreview);
        new VolumePanelPresenter(this, binding.adjustBeauty);
        beautyEngine.setCallbacks(
                this::showBeautyFacePerformanceTip,
                new MediaEventForwarder(this));
        applyBeautyConfig();
        RelativeLayout llRedpacket = (RelativeLayout) findViewById(R.id.layout_host_redpacket);
        TextView tvRedpacketCount = (TextView) findViewById(R.id.tv_red_packet_count);
        TextView tvRedpacketTimer = (TextView) findViewById(R.id.text_red_packet_count_down);
        anchorAvatarController = new AnchorManager(this, (AnchorView) findViewById(R.id.flAnchorAvatar));
        giftView = (GiftView) findViewById(R.id.gift_view);
        giftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        giftDanmuView.setDanmuClickCallBack(DanmuSocketConsumer.INSTANCE);
        colorDanmuView = (ShowingColorDanmuView) findViewById(R.id.take_showing_color_danmu);
        colorDanmuView.setDanmuClickCallBack(DanmuColorListener.INSTANCE);
        bottomBar = findViewById(R.id.unread_point);
        enterNotifyView = (RoomEnterNotifyView) findViewById(R.id.room_enter_notify);
        // setTextDirection exists only from API 17, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            enterNotifyView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        nobleWelcomeView = (NobleWelcomeAnimationView) findViewById(R.id.view_noble_welcome);
        trumpetContainer = (TrumpetViewContainer) findViewById(R.id.container_trumpet_view);
        trumpetContainer.setOnViewContainerFreeListener(new TrumpetCloseListener(this));
        loadingIndicator = (MonIndicator) findViewById(R.id.mon_indicator);
        loadingIndicator.setColors(new int[]{0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e});
        dataPresenter = new LiveTopPresenter2(this, binding.takeContent.liveTopLayout, true);
        dataPresenter.setUserInfo(UserInfoCache.getUserInfo());
        topicPresenter = new BroadcastSettingPresenter(this, binding.startPage);
        binding.startPage.setBeautyEngine(beautyEngine);
        binding.startPage.settingButton.setOnClickListener(new ActivityClickHandlerH(this));
        binding.getRoot().setOnClickListener(new ActivityClickHandlerG(this));
        beautyEngine.setPreviewTouchListener(new ActivityTouchListener(this));

        topicPresenter.setCallback(title -> KeyboardUtils.hideKeyboard(binding.startPage.titleEdit));

        LiveClosePresenter liveClosePresenter = new LiveClosePresenter(this, binding.endPage);
        liveClosePresenter.setCloseListener(new ShareMediaListener(this));
        liveClosePresenter.addDisposable(new ActivityFinishListener(this));

        // cache() replays the single response to any later subscriber without a second request.
        // observeOn puts the callbacks on the main thread, because they show UI and may finish the
        // activity.
        ApiFactory
                .create(LiveApi.class)
                .getLiveStream(0)
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<LiveStreamData>>(BaseViewModel.get(this)) {

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LiveStreamData> o) {
                        return checkResponse(o);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {

                    }

                    public boolean checkResponse(@NonNull GeneralResponse<LiveStreamData> o) {

                        // This one response code opens the certification URL through the routed
                        // browser service, if present, and closes the activity. It returns true
                        // instead of deferring to the default assertion.
                        if (o.code == 2032) {
                            BrowserService browserService = (BrowserService) ARouter.getInstance()
                                    .build("/app/browser/activity/service").navigation();
                            if (browserService != null) {
                                browserService.openBrowser(TakeActivity.this, WebUrls.BootUrls.getCertUrl(), 1);
                            }
                            TakeActivity.this.finish();
                            return true;
                        }
                        return super.onAssert(o);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        ErrorHandler.showError(t, R.string.start_live_fail_push_url);
                    }
                });
        initLotteryViews();
        loadGiftConfig();
        loadGiftBanners();
        loadAllLotteryStatus();
        BaseApplication.getTopEventBus().register(this);
        readTopicFromIntent();
        giftPlayController = new GiftAnimController(this, giftView, binding.svgGiftView, (ViewGroup) findViewById(R.id.fl_gift_anim));
        redPacketManager = new CashPacketView(llRedpacket, tvRedpacketCount, tvRedpacketTimer);
        loadRoomLiveConfig();
        // 注册网络监听器
        NetworkObserver.observeNetworkChange(this, networkListener);
    }

    /**
     * 低性能机型开启美颜时，提示一次美颜性能问题。
     */
    final void showBeautyFacePerformanceTip(Float value) {
        try {
            if (!beautyShown && PreferenceHelper.getInstance().getInt("beauty_face_type", 2) == 2) {
                PreferenceHelper.getInstance().putBoolean("flag_low_performance_phone", true);
                AwesomeDialog.builder(this)
                        .setMessage(getString(R.string.beauty_face_performance_tip))
                        .setPositiveText(getString(R.string.beauty_face_i_know_tip))
                        .build()
                        .show();
                beautyShown = true;
            }
        } catch (Exception e) {
        }
    }


    /**
     * 直播时，上报推流网络质量
     */
    final void reportPushDelay(int rtmpPixeldropedCount, int netbusyCount, int rescueCount, int reconnectCount, int vrate, int aCodeRate, String reason) {
        String streamUrl = beautyEngine != null ? beautyEngine.getStreamUrl(): null;
        int reconnectTimes = 0;
        if (rescueCount > 0) {
            reconnectTimes += 10;
        }
        if (reconnectCount > 0) {
            reconnectTimes += 1;
        }

        LogEventModel model = new LogEventModel();
        model.category = "cdn";
        model.eventId = "pushdelay";
        model.v1 = rtmpPixeldropedCount + "";
        model.v2 = reason;
        model.v3 = streamUrl + "";
        model.v4 = String.valueOf(reconnectTimes);
        model.v5 = String.valueOf(AppUtils2.getNetworkType());
        model.v6 = String.valueOf(rescueCount);
        model.v7 = netbusyCount + "";
        model.v8 = aCodeRate + "";

        AnalyticsClient.getInstance().trackEvent(model);
    }

    // 礼物横幅点击
    static final void handleGiftBanner(NewDanmuSocketModel model) {
        // Target "1" posts an event carrying the anchor uid, and "2" posts one carrying the target
        // URL. Any other target is ignored.
        if ("1".equals(model.giftBannerModel.target)) {
            BannerClickEvent event = new BannerClickEvent(1);
            event.setUid(model.bannerNotify.anchor.uid + "");
            EventBus.getDefault().post(event);
        } else if ("2".equals(model.giftBannerModel.target)) {
            BannerClickEvent event = new BannerClickEvent(2);
            event.setUrl(model.giftBannerModel.target_url);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * This action is also in the filters registered in onCreate, so this activity receives its own
     * broadcast.
     */
    static final void sendGiftCardUser(int userId) {
        Intent intent = new Intent("BROAD_GIFT_CARD_USER");
        intent.putExtra("gift_user_id", userId);
        BroadcastHelper.sendIntent(intent);
    }

    final void hideTrumpetView() {
        trumpetContainer.setVisibility(View.GONE);
    }

    /**
     * The choice depends on the persistent flag set by showBeautyFacePerformanceTip. Once set, the
     * beauty menu opens instead of the setting popup on every later launch.
     */
    final void onRedPacketClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        boolean isLowPerformPhone = PreferenceHelper.getInstance().getBoolean("flag_low_performance_phone", false);
        if (isLowPerformPhone) {
            showBeautyMenu(view);
        } else {
            showSettingPopup();
        }
    }

    /**
     * A visible big ad takes priority over the soft keyboard: the click only hides the ad.
     */
    final void onBarrageViewClick(View view) {
        if (streamManager != null) {
            streamManager.showButtons();
            if (binding.takeContent.bigAdLayout != null && binding.takeContent.bigAdLayout.getVisibility() == View.VISIBLE) {
                hideBigAd();
            } else if (streamManager.isPanelShowing()) {
                streamManager.showSoftKeyboard();
            }
        }
    }

    /**
     * In the first two branches the touch is handled here and false is returned. performClick
     * keeps click semantics for those paths. Only when neither the big ad nor the barrage input is
     * in the way is the touch forwarded to the camera preview.
     */
    final boolean dispatchViewTouch(View view, MotionEvent motionEvent) {
        if (binding.takeContent.bigAdLayout != null && binding.takeContent.bigAdLayout.getVisibility() == View.VISIBLE) {
            hideBigAd();
            view.performClick();
            return false;
        }

        if (streamManager != null && streamManager.hideBarrageInput()) {
            streamManager.showSoftKeyboard();
            view.performClick();
            return false;
        }
        return beautyEngine.onPreviewTouch(view, motionEvent);
    }

    /**
     * 分享至其他平台。
     *
     * @param channel 平台
     */
    final void shareTo(SHARE_MEDIA channel) {
        // Each share is logged before the install check, so attempts are counted even when the
        // client is missing. A missing WeChat or QQ client stops here with a toast. Sina and other
        // channels have no install check. A null channel skips the switch but still shares.
        if (channel != null) {
            switch (channel) {
                case WEIXIN:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
                    if (!AppUtils2.isWeixinInstalled()) {
                        ToastUtils.showText("请安装微信客户端");
                        return;
                    }
                    break;
                case WEIXIN_CIRCLE:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                    if (!AppUtils2.isWeixinInstalled()) {
                        ToastUtils.showText("请安装微信客户端");
                        return;
                    }
                    break;
                case QQ:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
                    if (!AppUtils2.isQQInstalled()) {
                        ToastUtils.showText("请安装QQ客户端");
                        return;
                    }
                    break;
                case QZONE:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
                    if (!AppUtils2.isQQInstalled()) {
                        ToastUtils.showText("请安装QQ客户端");
                        return;
                    }
                    break;
                case SINA:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
                    break;
                default:
                    break;
            }
        }

        // Nothing is shared until roomInfo has been set.
        if (roomInfo != null) {
            shareToMedia(channel).subscribe(BooleanResultConsumer.INSTANCE, ThrowableResultConsumer.INSTANCE);
        }
    }


    static final void onShareResult(Boolean shared) throws Exception {
        Logger.info(TAG, "Share result " + shared);
    }

    static final void onShareError(Throwable e) throws Exception {
        Logger.error(TAG, e);
        ToastUtils.showRes(R.string.share_fail);
    }

    private void initLotteryViews() {
        verifyView = (LotteryVerifyView) findViewById(R.id.ver_lottery_verify);
        lotteryWordView = (LotteryWordView) findViewById(R.id.ver_lottery_word);
        lightView = (LotteryLightView) findViewById(R.id.ver_lottery_light);
        verifyView.setOnClickListener(new ActivityClickHandlerF(this));
        lotteryWordView.setOnClickListener(new ActivityClickHandlerE(this));
        lightView.setOnClickListener(new ActivityClickHandlerD(this));
    }

    final void onVerifyDialogClick(View view) {
        showLotteryVerifyDialog();
    }

    /**
     * Before the lottery ends, a click opens the info popup. After it ends, a live roomLotStart
     * wins, then currentLottery. A lot id of 0 counts as no lottery. The view ends up hidden in
     * every branch.
     */
    final void onLotteryWordClick(View view) {
        if (!lotEnded) {
            showLotteryPopup();
        } else {
            lotteryWordView.setVisibility(View.VISIBLE);
            if (roomLotStart == null) {
                if (currentLottery == null || currentLottery.getLotId() == 0) {//都是空的
                    lotteryWordView.setVisibility(View.GONE);
                } else {
                    lotteryWordView.setVisibility(View.GONE);
                    showLotteryWindow(currentLottery.getLotId());
                }
            } else {//不为空
                lotteryWordView.setVisibility(View.GONE);
                showLotteryWindow(roomLotStart.lotId);
            }
        }
    }

    /**
     * After the lottery ends, the order is roomLotStart, then currentChargeValue, then
     * currentLottery with a non-zero id. The view is hidden in every branch.
     */
    final void onLotteryLightClick(View view) {
        if (!lotEnded) {
            showLotteryPopup();
        } else {
            lightView.setVisibility(View.VISIBLE);
            if (roomLotStart == null) {
                if (currentChargeValue == null) {
                    if (currentLottery == null || currentLottery.getLotId() == 0) {//都是空的
                        lightView.setVisibility(View.GONE);
                    } else {
                        lightView.setVisibility(View.GONE);
                        showLotteryWindow(currentLottery.getLotId());
                    }
                } else {
                    //充值抽奖
                    lightView.setVisibility(View.GONE);
                    showLotteryWindow(currentChargeValue.lotId);
                }
            } else {//不为空
                lightView.setVisibility(View.GONE);
                showLotteryWindow(roomLotStart.lotId);
            }
        }
    }

    /**
     * The popup is built once, with the lotteryVerifyModel current at that moment. Later calls
     * only reshow it and do not pass a newer model. The height is a fixed 1280 pixels.
     */
    private void showLotteryPopup() {
        if (lotteryPopup == null) {
            View contentView = binding.getRoot();
            lotteryPopup = new LotteryInfoPop(TakeActivity.this, contentView, UserInfoCache.getUid(), UserInfoCache.getNickname());
            lotteryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            lotteryPopup.setHeight(1280);
            lotteryPopup.setAnimationStyle(R.style.bottom_anim_style);
            lotteryPopup.showWithModel(lotteryVerifyModel);
        } else {
            lotteryPopup.reshow();
        }
    }

    /**
     * One dialog instance is kept and reused. Its arguments are rebuilt on every call, so each
     * showing gets the current model and the diamond/custom flag.
     */
    private void showLotteryVerifyDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("lottery_verify_type", 3);
        bundle.putInt("room_id", getOwnerId());
        bundle.putSerializable("lottery_verify_model", lotteryVerifyModel);
        bundle.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        if (verLotteryVerifyDialog == null) {
            verLotteryVerifyDialog = new VerLotteryVerifyDialog();
        }
        verLotteryVerifyDialog.setArguments(bundle);
        verLotteryVerifyDialog.show(getSupportFragmentManager(), "");
    }

}
