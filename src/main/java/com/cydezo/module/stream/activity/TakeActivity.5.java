package com.cydezo.module.stream.activity;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.event.CloseEvent;
import com.cydezo.biz.core.event.CmdBusData;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.lottery.dialog.LotteryWarnDialog;
import com.cydezo.biz.lottery.dialog.LottoVerTipPop;
import com.cydezo.biz.lottery.popupwindow.LotteryInfoPop;
import com.cydezo.biz.lottery.popupwindow.LotteryResultPopup;
import com.cydezo.biz.redpacket.helper.CashPacketView;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.config.DanmuBroadcaster;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.barrage.TakeBottomController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.VersionListData;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomSvrWeeklyStarNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Activity for video streaming.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding> implements BroadcastListener, NetworkRemindListener {

    static final String TAG;

    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";
    private static final int requestCode;

    private static final int LOTTERY_VIEW_WORD = 1;
    private static final int LOTTERY_VIEW_LIGHT = 2;
    /** 验证码 */
    private static final int LOTTERY_VIEW_VERIFY = 3;
    private static final int LOTTERY_VIEW_DISSMISS = 0;

    CameraPreviewController beautyEngine;
    private BarragePanel streamManager;
    private BroadcastSettingPresenter topicPresenter;
    private TakeBottomController cameraPresenter;
    private LiveTopPresenter2 dataPresenter;

    boolean flagT;
    private Handler handler;
    private BarragePanel.PanelVisibilityListener streamStateListener;
    private BarragePanel.BeautyValueListener streamVolumeListener;
    private BeautyFacePopup.FilterTypeListener streamWidgetListener;
    private BarragePanel.AnchorListener streamOrientationListener;
    private BarragePanel.StateListener streamSettingsListener;
    private BarragePanel.CallbackListener streamLotteryListener;
    private View.OnClickListener clickListener;
    private BarragePanel.BarrageSendListener streamEventListener;
    private AnimatorListenerAdapter animatorListener;

    private LianmaiApplicantsDialog linkDialog;

    private CashPacketView redPacketManager;

    // 房间信息
    NewRoomInfoModel roomInfo;

    private BadgeSpan noTypeSpan;

    private QmGiftDanmuView qmGiftDanmuView;
    private ShowingColorDanmuView colorDanmuView;
    private DrawerView drawerView;
    private SlidingGiftContainer slidingGiftContainer;
    private ListBroadCastReceiver listBroadCastReceiver;
    private TextView textLabel;

    private boolean beautyShown;
    private PopupWindow beautyPopupWindow;
    private View overlayView;

    private GiftPkManager giftPkManager;

    /** 抽奖 */
    private ImageButton lotteryButton;
    private LotteryVerifyModel lotteryVerifyModel;
    private LotteryVerifyView verifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lightView;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel currentLottery;
    private RoomLotChargeValue currentChargeValue;
    private LotteryInfoPop lotteryPopup;
    private LotteryResultPopup lotteryResultPopup;
    private LotteryWarnDialog lotteryWarnDialog;
    private LottoVerTipPop lottoTipPop;


    /**
     * Holds the activity weakly so network callbacks do not keep a finished activity alive. Each
     * callback does nothing once it is collected.
     */
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            activityRef = new WeakReference<>(activity);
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

    @CallHandlerMethod
    public void onMessage(RoomLotChargeValue chargeValue) {
        if (lotteryPopup != null) lotteryPopup.onChargeValueChanged(chargeValue);
        // The popup receives every charge update, even one with no lottery id. The state below
        // changes only for a non-null update whose lotId is not 0.
        if (chargeValue == null || chargeValue.lotId == 0) return;
        currentChargeValue = chargeValue;
        lotEnded = false;
        // A live RoomLotStart takes precedence over the stored currentLottery. Either way only the
        // light view stays visible, filled to chargeValue out of that lottery's chargeLimit.
        if (roomLotStart != null) {
            lightView.setVisibility(View.VISIBLE);
            verifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lightView.showIng(chargeValue.chargeValue, roomLotStart.attrs.chargeLimit);
        } else if (currentLottery != null && currentLottery.getLotId() != 0) {
            lightView.setVisibility(View.VISIBLE);
            verifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lightView.showIng(chargeValue.chargeValue, currentLottery.getChargeLimit());
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomLotResult lotResult) {
        // The ended flag and the cancelling of pending message 10001004 happen for every result.
        // Only a result whose owid matches the owner id, compared as strings, runs the finishing
        // animation.
        lotEnded = true;
        lotteryVerifyModel = null;
        handler.removeMessages(10001004);
        if (("" + lotResult.owid).equals(getOwnerIdString())) {
            if (roomLotStart != null) {
                // Types 1 and 2 finish on the word view; any other type finishes on the light
                // view.
                if ((roomLotStart.lotType == 1) || (roomLotStart.lotType == 2)) {
                    lotteryWordView.onReachBottom2();
                } else {
                    lightView.onReachBottom2();
                }
            } else if (currentLottery != null && currentLottery.getLotId() != 0) {
                if ((currentLottery.getLotType() == 1) || (currentLottery.getLotType() == 2)) {
                    lotteryWordView.onReachBottom2();
                } else {
                    lightView.onReachBottom2();
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(CashPacketSend cashPacketSend) {
        // A packet without retention attributes is dropped before the bottom controller sees it.
        if (cashPacketSend.retetionAttr == null) return;
        if (cameraPresenter != null) {
            cameraPresenter.onRedPacketSent(cashPacketSend);
        }
        // A packet already known by id, in idList or in the cached list, is ignored. A packet with
        // a null id never matches in the loop below.
        if (RedPacketCache.getInstance().idList.contains(cashPacketSend.id)) return;
        List<CashPacketSend> cashPackets = RedPacketCache.getInstance().getCashPackets();
        if (cashPackets != null && !cashPackets.isEmpty()) {
            for (CashPacketSend temp : cashPackets) {
                if (cashPacketSend.id != null && cashPacketSend.id.equals(temp.id)) return;
            }
        }
        // With no cached list the packet is not stored, but it still reaches redPacketManager.
        if (cashPackets != null) cashPackets.add(cashPacketSend);
        // The notice goes out only when nowTime equals startTime. Later rebroadcasts of the same
        // packet stay silent.
        if (cashPacketSend.retetionAttr.nowTime.equals(cashPacketSend.retetionAttr.startTime))
            DanmuBroadcaster.sendCashPacketNotice(cashPacketSend);
        redPacketManager.onPacketSent(cashPacketSend);
    }

    /**
     * 推送礼盒信息
     */
    private void pushNewBoxMessage(RedEnvelopeNotify redEnvelopeNotify) {
        String bridgeContent = JsonUtils.toJson(redEnvelopeNotify);
        // An empty serialisation is not forwarded. The bridge call goes to giftDanmuView while
        // moreFunctionController is visible, otherwise to streamFlag if that is visible, otherwise
        // nowhere.
        if (TextUtils.isEmpty(bridgeContent)) {
            return;
        }
        if (binding.takeContent.moreFunctionController.getVisibility() == View.VISIBLE) {
            binding.takeContent.giftDanmuView.callBridge("_bridge_new_box", bridgeContent);
        } else if (binding.takeContent.streamFlag.getVisibility() == View.VISIBLE) {
            binding.takeContent.streamFlag.callBridge("_bridge_new_box", bridgeContent);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkClose linkClose) {
        // The stopped state is posted even when no applicant dialog exists.
        beautyEngine.postLinkState(R.string.link_stopped_by_remote, false);
        if (linkDialog != null) {
            linkDialog.setLinkIn(null);
            linkDialog.setLinking(false);
            notifyLinkStatus(0);
        }
        // A null or 0 forbidUid means no toast. Matching roomInfo.uid picks the message for a
        // forbid on this side; any other uid picks the other-side message.
        if (linkClose.forbidUid != null && linkClose.forbidUid != 0) {
            ToastUtils.show(linkClose.forbidUid == roomInfo.uid ? R.string.link_forbid : R.string.link_other_side_forbid);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomSvrWeeklyStarNotify weeklyStarNotify) {
        // Weekly star updates apply only when the spAnchor config is on.
        if (!RoomAppConfig.getInstance().spAnchor) return;
        int ownerId = getOwnerId();
        if (ownerId == weeklyStarNotify.owid) {
            int rank = weeklyStarNotify.weeklyStarRank;
            // A rank of 0 or below is not a real placement and is skipped.
            if (rank <= 0) return;
            setRankNumber(rank);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept linkAccept) {
        Logger.log(TAG, (Object) ("LinkAccept:" + linkAccept));
        if (linkAccept == null || linkAccept.owidInfo == null) {
            return;
        }
        LinkRoomData linkData = new LinkRoomData();
        linkData.roomName = linkAccept.roomName;
        linkData.token = linkAccept.token;
        linkData.user = UrlHelper.fromProtoUser(linkAccept.owidInfo);
        // When the accept carries no type, the room is opened with type 1.
        openLinkRoom(linkData, false, linkAccept.type != null ? linkAccept.type : 1);
    }

    @CallHandlerMethod
    public void onMessage(RoomLotStart lotStart) {
        // Stored before loadLotteryStatus so later charge and result messages can see the start.
        roomLotStart = lotStart;
        lotEnded = false;
        loadLotteryStatus();
        // Only type 3 shows the light view right away, starting at charge 0 against the new
        // chargeLimit.
        if (lotStart.lotType == 3) {
            verifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lightView.setVisibility(View.VISIBLE);
            lightView.showIng(0, lotStart.attrs.chargeLimit);
        }
        postRefreshEvent();
        showLotteryWarnDialog();
    }

    private void showLotteryWarnDialog() {

        if (lotteryWarnDialog == null) {
            lotteryWarnDialog = new LotteryWarnDialog();
        }

        // Shown only while no dialog exists, so repeated starts do not stack a second copy.
        if (lotteryWarnDialog.getDialog() == null) {
            lotteryWarnDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void postRefreshEvent() {
        EventBus.getDefault().post(new CloseEvent());
    }

    //抽奖方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdBusData data) {
        // Only flag "2" is handled. Unlike the charge handler, a currentLottery with a non-zero
        // lotId wins over roomLotStart here. Without either, a known charge value shows the light
        // view and nothing hides all three.
        if (data.flag.equals("2")) {
            if (currentLottery == null || currentLottery.getLotId() == 0) {
                if (roomLotStart != null) {
                    if ((roomLotStart.lotType == 1) || (roomLotStart.lotType == 2)) {
                        setLotteryViewState(1);
                    } else if (roomLotStart.lotType == 3) {
                        setLotteryViewState(2);
                    }
                } else {
                    if (currentChargeValue != null) {
                        setLotteryViewState(2);
                    } else {
                        setLotteryViewState(0);
                    }
                }
            } else if ((currentLottery.getLotType() == 1) || (currentLottery.getLotType() == 2)) {
                setLotteryViewState(1);
            } else if (currentLottery.getLotType() == 3) {
                setLotteryViewState(2);
            }
        }
    }

    private void showLotteryWindow(int defIndex) {
        // The popup is created once; later opens reuse its width, 1280 height and animation style.
        if (lotteryResultPopup == null) {
            lotteryResultPopup = new LotteryResultPopup(this, binding.getRoot());
            lotteryResultPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            lotteryResultPopup.setHeight(1280);
            lotteryResultPopup.setAnimationStyle(R.style.bottom_anim_style);
        }
        lotteryResultPopup.open(defIndex, Gravity.BOTTOM);
    }

    /**
     * Keeps at most one of the three lottery views visible. An unknown state leaves them as they
     * are.
     */
    private void setLotteryViewState(int viewState) {
        switch (viewState) {
            case LOTTERY_VIEW_DISSMISS:
                verifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lightView.setVisibility(View.GONE);
                break;
            case LOTTERY_VIEW_WORD:
                verifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.VISIBLE);
                lightView.setVisibility(View.GONE);
                break;
            case LOTTERY_VIEW_LIGHT:
                verifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lightView.setVisibility(View.VISIBLE);
                break;
            case LOTTERY_VIEW_VERIFY:
                verifyView.setVisibility(View.VISIBLE);
                lotteryWordView.setVisibility(View.GONE);
                lightView.setVisibility(View.GONE);
                break;
        }
    }

    private List<GiftBannerModel> giftBanners;

    public void loadGiftConfig() {
        GiftConfigManager.getInstance().fetchConfigs(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<VersionListData<GiftConfig>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<VersionListData<GiftConfig>> response) {
                        GiftResourceCache.queueGiftUpdates(TakeActivity.this, response.data.list, UserInfoCache.getUserId(), 29, false);
                    }
                });
    }

    private void loadGiftBanners() {
        ApiFactory.create(LiveApi.class).getGiftBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<GiftBannerModel>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<GiftBannerModel>> response) {
                        // Replaces any earlier list with the latest response.
                        giftBanners = response.data.list;
                    }
                });
    }

    /**
     * The emitter is subscribed on the main thread because it installs a listener on a view. The
     * stream never completes by itself.
     */
    public Observable<Void> createWorkObservable() {
        return Observable.<Void>create(this::subscribeEmitter)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * emit a null
     */
    static final void emitEmpty(ObservableEmitter emitter) {
        emitter.onNext(null);
    }

    final void subscribeEmitter(ObservableEmitter emitter) throws Exception {
        try {
            binding.liveCountdownView.setOnFinishListener(() -> emitEmpty(emitter));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void sendJoinRoom() {
        // Joining needs a room with a positive owner uid.
        if (roomInfo != null && roomInfo.uid > 0) {
            SocketSender.send(new RoomJoinReq.Builder().owid(Integer.valueOf(roomInfo.uid)).build());
        }
    }

    private void initTopic() {
        // 0x99 alpha is 153 of 255, about 60% black, for the status bar before the content page
        // shows.
        StatusBarUtil.setColor(this, 0x99000000);
        Intent intent = getIntent();
        // The topic is set only when the launching intent carries it.
        if (intent.hasExtra(KEY_TOPIC)) {
            String topic = intent.getStringExtra(KEY_TOPIC);
            topicPresenter.setTopic(topic);
        }
    }

    /**
     * Configure Views
     */
    final void initViews() {
        // Returns early when the binding is gone, so a late call does not touch released views.
        if (binding == null) return;
        // Lighter status bar once content is visible: 0x4C alpha is 76 of 255, about 30% black.
        StatusBarUtil.setColor(this, 0x4C000000);
        // The start page animation is stopped and cleared before the content root is made visible.
        binding.startPage.getAnimation().stop();
        binding.startPage.getAnimation().clear();
        binding.takeContent.getRoot().setVisibility(View.VISIBLE);
        applyNoLabel(getString(R.string.fennevel_no) + " ", UserInfoCache.getCurrentUser());

        drawerView = (DrawerView) findViewById(R.id.drawer_view);
        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.container_slid_gift);
        slidingGiftContainer.setAllCardsEnabled(true);
        streamManager = BarragePanel.create(findViewById(R.id.live_layout_panel), (ImageView) findViewById(R.id.link_guide));
        lotteryButton = (ImageButton) findViewById(R.id.live_button_1);

        // located after layout, so the tip can be placed next to the lottery button
        handler.postDelayed(this::showFirstLottoTip, 500L);
        // The beauty controller is attached before the listeners below are wired.
        streamManager.beautyController = beautyEngine;
        streamManager.bindLayoutChange(binding.takeContent.getRoot(), streamStateListener);
        streamManager.setButtonClickListener(clickListener);
        streamManager.setSendClickListener(streamEventListener);
        streamManager.setBeautyValueListener(streamVolumeListener);
        streamManager.setBeautyTypeListener(streamWidgetListener);
        streamManager.setAnchorListener(streamOrientationListener);
        streamManager.setStateListener(streamSettingsListener);
        streamManager.setCallback(streamLotteryListener);
        // Posted so it runs after the current setup pass, once the panel views exist.
        handler.post(this::stopPanelAnimation);
        initAdBridges();
        // If the beauty panel was already open, the send button and top views stay hidden.
        if (beautyShown) {
            streamManager.hideSendButton();
            dataPresenter.hideViews();
            dataPresenter.hideButtons();
        }
    }

    final void showFirstLottoTip() {
        // The tip shows only while the preference is still true, which it is by default.
        // Dismissing clears it, so it appears once.
        if (PreferenceHelper.getInstance().getBoolean("first_lotto_tip_ver", true)) {
            int[] location = new int[2];
            lotteryButton.getLocationInWindow(location);
            if (lottoTipPop == null) {
                lottoTipPop = new LottoVerTipPop(this);
            }
            // Placed 19dp left of and 40dp above the button's window position, e.g. 38px and 80px
            // at density 2.
            lottoTipPop.showAtLocation(lotteryButton, Gravity.NO_GRAVITY,
                    location[0] - DensityUtils2.dp2px(19.0F), location[1] - DensityUtils2.dp2px(40.0F));
            Message first_lotto_tip = new Message();
            first_lotto_tip.what = 10001002;
            // Message 10001002 is scheduled 10 seconds after showing.
            handler.sendMessageDelayed(first_lotto_tip, 10000L);
            firstLottoTipShown = true;
            lottoTipPop.setOnDismissListener(this::dismissFirstLottoTip);
        }
    }

    /**
     * Persists the flag so the tip is not offered again.
     */
    final void dismissFirstLottoTip() {
        firstLottoTipShown = false;
        PreferenceHelper.getInstance().putBoolean("first_lotto_tip_ver", false);
    }

    final void stopPanelAnimation() {
        if (streamManager.getBarrageView() != null) {
            streamManager.getBarrageView().stop();
        }
    }

    private boolean firstLottoTipShown;
    private boolean lotEnded;

    /** draw nameplate */
    private void applyNoLabel(String prefix, User user) {
        // A null user leaves the label unchanged.
        if (user == null) return;
        // build span struct
        Spannable.Builder builder = new Spannable.Builder(this);
        builder.appendText(prefix);
        // A positive noType draws a badge. Otherwise the number is plain text at 12sp.
        if (user.noType > 0) {
            appendNoBadge(builder, binding.liveIdText, user);
        } else {
            binding.liveIdText.setTextSize(12f);
            builder.appendText(user.getNoString());
        }
        binding.liveIdText.setText(builder.build());
    }

    private void appendNoBadge(Spannable.Builder builder, TextView textView, User user) {
        // The badge is built from the first user passed here and reused on later calls.
        if (noTypeSpan == null) {
            noTypeSpan = new BadgeSpan(
                    this,
                    user.getNoString(),
                    user.noType,
                    textView, DensityUtils.dp2px(47.33f), DensityUtils.dp2px(14.67f));
        }
        builder.appendText(" ");
        builder.appendCustomSpan(noTypeSpan);
    }
}
