package com.cydezo.module.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;
import com.cydezo.biz.anchor.cover.AnchorManager;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.giftplay.GiftAnimController;
import com.cydezo.biz.lottery.dialog.LotteryWarnDialog;
import com.cydezo.biz.lottery.dialog.LottoVerTipPop;
import com.cydezo.biz.lottery.dialog.VerLotteryDialog;
import com.cydezo.biz.lottery.dialog.VerLotteryVerifyDialog;
import com.cydezo.biz.lottery.popupwindow.LotteryInfoPop;
import com.cydezo.biz.lottery.popupwindow.LotteryResultPopup;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.redpacket.helper.CashPacketView;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.room.ColorListParser;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.barrage.TakeBottomController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.ContactDialog;
import com.cydezo.module.stream.dialog.GiftPkApplyDialog;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.msg_data_annotation.HandlerRegister;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.List;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.socket.CallHandlerMethod;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.anchor.AnchorView;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.BannerClickEvent;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.barrage.LiveClosePresenter;
import com.cydezo.module.stream.barrage.VolumePanelPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.socket.SocketConnectionManager;
import org.greenrobot.eventbus.EventBus;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import com.dalnolia.live.tv.model.LotteryIsShow;
import com.dalnolia.live.tv.model.SendTrumpetModel;
import com.cydezo.biz.core.event.VerifyModelEvent;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.stream.utils.BeautyConfig;
import java.util.Map;
import la.ixlevel.live.proto.gateway.BagNotify;
import android.graphics.Color;
import android.net.Uri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.Ad;
import com.cydezo.biz_webview.UrlCallback;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.stream.UdataApi;
import com.cydezo.module.stream.utils.ClickUtil;
import java.util.Collections;
import javax.annotation.Nonnull;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.socket.SocketThreadController;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import android.widget.ImageView;
import com.cydezo.biz.core.event.CloseEvent;
import com.cydezo.biz.core.event.CmdBusData;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.config.DanmuBroadcaster;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.JsonUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionListData;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomSvrWeeklyStarNotify;
import la.ixlevel.live.socket.SocketSender;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.Button;
import com.dalnolia.live.tv.model.Noble;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.event.BroadcastMessageEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.lib.util.ClickUtils;
import com.umeng.analytics.MobclickAgent;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.model.ProtocolUtil;
import tv.fennevel.api.impl.support.ApiObserver;
import android.content.DialogInterface;
import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.tellenex.TelleNex;
import java.util.ArrayList;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cydezo.biz.core.event.BalanceNotEnoughEvent;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.event.GiftPkSentEvent;
import com.cydezo.biz.core.event.RechargeClickEvent;
import com.cydezo.biz.giftplay.GiftTask;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.data.StringPair;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.trumpet.TrumpetMessage;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.stream.dialog.AcceptGiftPkDialog;
import la.ixlevel.live.proto.gateway.AnchorIndicateNotify;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.KickoutNotify;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkGiftPkAccept;
import la.ixlevel.live.proto.gateway.LinkGiftPkApply;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkRefuse;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import android.view.WindowManager;
import com.cydezo.biz.core.event.BottomBarEvent;
import com.cydezo.biz.core.event.BridgeResetEvent;
import com.cydezo.biz.core.event.EndLinkEvent;
import com.cydezo.biz.core.event.EndPkEvent;
import com.cydezo.biz.core.event.GiftPkEvent;
import com.cydezo.biz.core.event.LinkAnchorListEvent;
import com.cydezo.biz.core.event.RefreshLotteryEvent;
import com.cydezo.biz.core.event.SocketStateEvent;
import com.cydezo.biz.strategy.logupload.LogUploader;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.module.stream.dialog.ChatBanDialog;
import com.cydezo.module.stream.model.AvatarState;
import android.Manifest;
import com.dalnolia.live.tv.model.RoomLiveStartConfig;
import com.dalnolia.live.tv.model.bean.WeeklyStarRankBean;
import com.cydezo.biz.core.event.CreateLinkEvent;
import com.cydezo.biz.core.event.LiveRoomEvent;
import com.cydezo.biz.core.event.LiveStatusEvent;
import com.cydezo.biz.core.model.LinkInModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.biz_webview.bridge.business.model.WebBusinessEvent;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.UMShareListener;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import javax.annotation.Nullable;

/**
 * Registered with ARouter under /stream/takeactivity. As a BroadcastListener it receives the local
 * actions filtered in onCreate through onReceive; as a NetworkRemindListener it answers the
 * flow-remind dialog that showWifiRemindDialog sets up (onShow, onCancelClick, onContinueClick,
 * onGotoWebView).
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding>
        implements BroadcastListener, NetworkRemindListener {

    // Forwards network type changes to the activity without holding it strongly
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        /**
         * Weak so that a listener still held by NetworkObserver does not keep a finished activity
         * reachable; each callback drops the event once the referent is gone.
         */
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().onMobileToWifi();
        }

        @Override
        public void wifiToMobile() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // A switch from wifi to mobile data runs the flow-remind check rather than acting
            // directly.
            activityRef.get().showWifiRemindDialog();
        }
    }

    static final String TAG = TakeActivity.class.getSimpleName();
    /**
     * Intent extra for an initial topic; createIntent(Context, String) writes it and initTopic
     * reads it once.
     */
    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";
    /**
     * Taken from RequestCodes.next(); onActivityResult treats a result with this code as a picked
     * topic and adds it to the start page.
     */
    public static final int REQUEST_TOPIC = RequestCodes.next();
    /**
     * Used when opening the money page; as it is not REQUEST_TOPIC, its result goes to the else
     * branch of onActivityResult and is posted as an ImMessageDialog.ActivityResult.
     */
    private static final int REQUEST_LOCAL = RequestCodes.next();
    private BroadcastSettingPresenter topicPresenter;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private TrumpetViewContainer trumpetContainer;
    private MonIndicator monIndicator;
    private ContactDialog contactDialog;
    private BeautyFacePopup beautyFacePopup;
    private PopupWindow beautyPopupWindow;
    private List<Integer> numberList;
    private List<GiftBannerModel> giftBanners;
    private String topic;
    private MedalStatusModel medalStatus;
    private RoomAdsBean roomAds;
    private ListBroadCastReceiver broadcastReceiver;
    private ViewStub viewStub;
    private LiveRectifyHelper liveRectifyHelper;
    private View stubView;
    private TextView stubText;
    private GiftPkManager giftPkManager;
    private SlidingGiftContainer slidingGiftContainer;
    private BadgeSpan badgeSpan;
    private IconTextSpan iconTextSpan;
    private DanmuColorConfigModel danmuColorConfig;
    /**
     * Cursor into badgeIds for nextTextColor; it wraps to 0 when it reaches the list size.
     */
    private int textColorIndex;
    private boolean isPaused;
    private LianmaiApplicantsDialog linkDialog;
    private PopupWindow hpPopup;
    private PopupWindow rankPopup;
    private AnchorManager anchorAvatarController;
    private VerLotteryVerifyDialog lotteryVerifyDialog;
    private AnimatorSet animatorSet;
    private LinkAnchorListFragment anchorListFragment;
    private GiftPkApplyDialog giftPkDialog;
    private TrumpetCountModel trumpetCount;
    private int onlineCount;
    private int onlineLimit;
    /**
     * Room attributes from the RoomJoinResp. The local barrage echoes fall back to a RoomAttr of
     * zeros while it is null, and isPrivilegedUser reads its priv bits.
     */
    private RoomAttr roomAttr;
    private LottoVerTipPop lottoTipPop;
    private CashPacketView redPacketManager;
    private GiftAnimController giftAnimController;
    private RedPacketOpenDialogFragment openRedPacketDialog;
    private VerLotteryDialog verLotteryDialog;
    private LotteryVerifyModel lotteryVerifyModel;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    /**
     * Last RoomLotStart from the socket. When set, clicks and results use it before
     * currentLottery.
     */
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lastLotteryVerifyModel;
    /**
     * Written on every RoomUpdateNotify; it must be true before the lottery button goes on to the
     * verify flow.
     */
    private boolean lotteryQualified;
    private RoomLotChargeValue roomLotChargeValue;
    private LotteryInfoPop lotteryInfoPop;
    private LotteryResultPopup lotteryResultPopup;
    private ImageButton lotteryButton;
    private LotteryWarnDialog lotteryWarnDialog;
    private boolean lotteryWarnShown;
    private int marqueeOffset;
    /**
     * Shared by the marquee runs; cleared when the marquee finishes so startRankMarquee makes a
     * new one next time.
     */
    private LinearInterpolator interpolator;
    private WebPopupWindow webPopupWindow;
    /**
     * The one loading dialog: showLoading replaces it and dismissLoading closes it.
     */
    CustomProgressDialog progressDialog;
    /**
     * Top bar presenter built in onCreate; the join reply and room updates refresh it with online
     * count and starlight.
     */
    private LiveTopPresenter2 dataPresenter;
    private TakeBottomController bottomController;
    /**
     * Barrage and button panel. It stays null until initViews runs after the live starts, which is
     * why touch, back and finish handling check it first.
     */
    private BarragePanel streamManager;
    /**
     * Owns preview, beauty, publishing and the link state (isLinking, joinLink, endLink). It is
     * created in onCreate before anything else uses it.
     */
    CameraPreviewController beautyEngine; // 美颜引擎
    /**
     * Set by the first showTip, so a close notice closes the room once; a push address that
     * arrives after this point is not applied.
     */
    boolean stopped;
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;
    private DrawerView drawerView;
    private View coverView;
    private GiftView giftView;
    private RoomEnterNotifyView enterNotifyView;
    /**
     * Handler message codes: hide the first lottery tip, poll lottery status, poll lottery audit.
     * The lottery loaders write the same numbers as literals.
     */
    private final int msgHideLottoTip = 10001002;
    private final int msgLoadLotteryStatus = 10001003;
    private final int msgLoadLotteryAudit = 10001004;
    /**
     * Starts null, and updateRoomInfo only fills in a model that is already set. Many methods
     * return early, finish or use a fallback while it is null.
     */
    NewRoomInfoModel roomInfo = null;
    /**
     * Set through setActive. When true, initViews starts with the send button, top bar and link
     * view hidden, and closeLiveRoom passes it as isPrivate in the close info.
     */
    private boolean isPanelShown = false;
    private boolean streamStarted = false;
    private boolean adShown = false;
    private boolean lottoTipShowing = false;
    private boolean lotteryShowing = false;
    /**
     * Created with a TakeMessageCallback that holds this activity; handleMessage decides what each
     * code does. onDestroy removes all of its callbacks and messages.
     */
    private Handler handler = new Handler(new TakeMessageCallback(this));
    private int state = 1;
    /**
     * Registered with NetworkObserver at the end of onCreate; onPause stops the observing when the
     * activity is finishing.
     */
    private NetworkStateListener networkListener = new NetworkStateListener(this);
    private Runnable delayedTask = new FirstLottoTipRunnable(this);

    /**
     * A separate handler object for RedEnvelopeNotify. It is registered with
     * SocketThreadController when either ad web view finishes a page, and unregistered in
     * releaseResources.
     */
    private Object socketListener = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify notify) {
            // The notify is forwarded to whichever ad page is visible.
            pushNewBoxMessage(notify);
        }
    };

    // Hides the surrounding room UI while the barrage panel is shown
    private BarragePanel.PanelVisibilityListener streamStateListener = new BarragePanel.PanelVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean shown) {
            // Everything hidden here is restored in the else branch. slidingGiftContainer and
            // drawerView are assigned in initViews, which is also where this listener is bound, so
            // they exist by the time it fires.
            if (shown) {
                dataPresenter.hideTop();
                binding.takeContent.includeLiveTop.getRoot().setVisibility(View.GONE);
                binding.takeContent.layoutLiveRoomBottomFrame.setVisibility(View.GONE);
                binding.takeContent.layoutRoomEnter.setVisibility(View.GONE);
                slidingGiftContainer.setVisibility(View.GONE);
                drawerView.setVisibility(View.GONE);
            } else {
                dataPresenter.showTop();
                binding.takeContent.includeLiveTop.getRoot().setVisibility(View.VISIBLE);
                binding.takeContent.layoutLiveRoomBottomFrame.setVisibility(View.VISIBLE);
                binding.takeContent.layoutRoomEnter.setVisibility(View.VISIBLE);
                slidingGiftContainer.setVisibility(View.VISIBLE);
                drawerView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Slider changes from the panel go straight to the engine; type selects the beauty parameter
     * and value is its new level.
     */
    private BarragePanel.BeautyValueListener streamVolumeListener = new BarragePanel.BeautyValueListener() {
        @Override
        public void onValueChanged(int type, float value) {
            beautyEngine.setBeautyParam(type, value);
        }
    };

    private BeautyFacePopup.FilterTypeListener streamWidgetListener = new BeautyFacePopup.FilterTypeListener() {
        @Override
        public void onFilterTypeChanged(int filterType) {
            beautyEngine.setFilter(filterType);
        }
    };

    /**
     * Enabled selects beauty type 2 and disabled type 0, the same values that selectBeautyAdvanced
     * and selectBeautyClose store under beauty_face_type.
     */
    private BarragePanel.AnchorListener streamOrientationListener = new BarragePanel.AnchorListener() {
        @Override
        public void onAnchorChanged(boolean enabled) {
            if (enabled) {
                beautyEngine.setBeautyType(2);
            } else {
                beautyEngine.setBeautyType(0);
            }
        }
    };

    private BarragePanel.StateListener streamSettingsListener = new ToggleStateListener(this);

    private BarragePanel.CallbackListener streamLotteryListener = new BarragePanel.CallbackListener() {
        @Override
        public void onCallback() {
            // The checks run in this order: lottery running, then room not qualified, then verify
            // data not yet loaded. Only when all three pass does the verify dialog open.
            if (!lotEnded) {
                // lotEnded false means a lottery is running, so the click shows its info popup
                // instead of starting a new one.
                showLotteryPopup();
                return;
            }
            if (!lotteryQualified) {
                ToastUtils.show("\u60a8\u5f53\u524d\u7684\u76f4\u64ad\u95f4\u4eba\u6570\u4e0d\u8db3\u4e00\u5343\uff0c\u65e0\u6cd5\u63d0\u4f9b\u62bd\u5956\u6d3b\u52a8");
                return;
            }
            // With no verify model yet, this click only starts the loading and returns; the load
            // opens the dialog or the form. The user rich info request and loadLotteryVerify run
            // side by side with no ordering between them.
            if (lotteryVerifyModel == null) {
                ApiFactory.create(LiveApi.class).getRichInfo().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GeneralResponse<User.Rich>>(BaseViewModel.get(TakeActivity.this)) {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<User.Rich> response) {
                                // Caches the rich info for other views. A failure only reports the
                                // error; loadLotteryVerify below runs either way.
                                UserInfoCache.setRich(response.data);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                ErrorHandler.handle(e);
                            }
                        });
                loadLotteryVerify();
                return;
            }
            showLotteryVerifyDialog();
        }
    };

    private boolean giftPkShown = false;
    private View.OnClickListener panelClickListener = new TakeActivityClickListener(this);
    private boolean linkShown = false;
    private int clickCount = 0;
    private BarragePanel.BarrageSendListener streamEventListener = new EditTextAttribClickListener(this);

    /**
     * Banner notifications, resolved against the templates from loadGiftBanners by templateId.
     * updateRoomInfo registers this object and releaseResources unregisters it.
     */
    private Object socketListenerB = new Object() {
        @CallHandlerMethod
        public void onMessage(BannerNotify notify) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            // Banners that arrive before loadGiftBanners answers, or when there are no templates,
            // are dropped.
            if (giftBanners == null || giftBanners.size() == 0) {
                return;
            }
            // The first template whose id equals templateId is used; any later template with the
            // same id is never reached.
            for (int i = 0; i < giftBanners.size(); i++) {
                if (giftBanners.get(i).id == notify.templateId.intValue()) {
                    model.giftBannerModel = giftBanners.get(i);
                    break;
                } else {
                    continue;
                }
            }
            if (model.giftBannerModel == null) {
                return;
            }
            // The colour runs are parsed from the template content and stored on the template
            // object held in giftBanners, so each banner parses them again.
            model.giftBannerModel.colorModel = ColorListParser.parseColorList(model.giftBannerModel.content);
            // The gift is looked up by attrId and gid together with the owner id.
            model.bannerNotify(notify, GiftConfigManager.getInstance()
                    .getGift(notify.attrId, notify.gid, Integer.valueOf(getOwnerId())));

            // A template with a long picture and a positive delayTime goes out as the special
            // banner broadcast; any other template goes out as a normal danmu model.
            if (!TextUtils.isEmpty(model.giftBannerModel.longPic) && model.giftBannerModel.delayTime > 0) {
                sendBannerBroadcast(model);
            } else {
                sendDanmuBroadcast(model);
            }
        }
    };

    private boolean anchorListShown = false;
    /**
     * Starts at 2. The listener replays while the count is 0 or more, so after the first run ends
     * the marquee runs three more times (counts 2, 1, 0) and the fourth end centres the text. The
     * count is never reset.
     */
    private int marqueeRepeatCount = 2;
    private View.OnClickListener actionClickListener = new BarrageViewClickListener(this);

    // Repeats the marquee a few times, then centres the rank text again
    private AnimatorListenerAdapter marqueeAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (marqueeRepeatCount >= 0) {
                startRankMarquee();
                marqueeRepeatCount--;
            } else {
                // Final pass: translation is reset, the text is rebuilt from mode, and the view is
                // centred in its FrameLayout.
                binding.takeContent.includeLiveAd.tvWeeklyStar.setTranslationX(0.0F);
                binding.takeContent.includeLiveAd.tvWeeklyStar.setText(getWeeklyRankText());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.takeContent.includeLiveAd.tvWeeklyStar
                        .getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                binding.takeContent.includeLiveAd.tvWeeklyStar.setLayoutParams(layoutParams);
                interpolator = null;
            }
        }
    };

    /**
     * Runs the action for each of the three handler codes. It returns false, which for a
     * Handler.Callback means the Handler's own handleMessage also runs.
     */
    final boolean handleMessage(Message message) {
        // The tip is hidden 10 seconds after showFirstLottoTip posts this code and is then stored
        // as seen, so showFirstLottoTip does not show it again.
        if (message.what == msgHideLottoTip && lottoTipPop != null) {
            lottoTipPop.dismiss();
            lottoTipShowing = false;
            PreferenceHelper.getInstance().putBoolean("first_lotto_tip_ver", false);
        }
        // The status and audit polls schedule each other through these codes, 5 seconds apart,
        // while their conditions hold.
        if (message.what == msgLoadLotteryStatus) {
            loadLotteryStatus();
        }
        if (message.what == msgLoadLotteryAudit) {
            loadLotteryAudit();
        }
        return false;
    }

    final void showHintLayout() {
        try {
            binding.takeContent.includeLiveTop.hintText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // the view may be gone already; nothing to show then
        }
    }

    @HandlerRegister("shareApp")
    public void onShareApp(Envelope<ShareModel> envelope) {
        ShareUtil.share(this, envelope);
    }

    @HandlerRegister("jumpToPageWithActionURLString")
    public void onOpenPage(Envelope<OpenUrl> envelope) {
        // A URL present opens the common web view with room parameters and returns without
        // answering the callback; only a missing URL is answered, with 300.
        if (envelope.value != null && !TextUtils.isEmpty(envelope.value.url)) {
            try {
                // Both the room URL and anchor_id use ServiceUtils.getAppInfo(this) as given.
                ARouter.getInstance().build("/h5/common/webview").withString("title", "")
                        .withString("web", UrlHelper.buildRoomUrl(envelope.value.url, ServiceUtils.getAppInfo(this)))
                        .withBoolean("shareable", true)
                        .withString("anchor_id", ServiceUtils.getAppInfo(this))
                        .navigation();
            } catch (Exception e) {
                // navigation failures are ignored
            }
            return;
        }
        envelope.callback.respond(null, 300, null);
    }

    @HandlerRegister("roomExpand")
    public void onRoomExpand(Envelope envelope) {
        // The expand is posted through ThreadUtils and runs later, while the 200 reply goes back
        // at once.
        ThreadUtils.post(this::onRoomExpanded);
        envelope.callback.respond(null, 200, null);
    }

    final void onRoomExpanded() {
        showBigAd();
    }

    @HandlerRegister("roomClose")
    public void onRoomClose(Envelope envelope) {
        // Unlike roomExpand, the collapse runs directly on the calling thread before the reply.
        hideBigAd();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("shareTo")
    public void onShareTo(Envelope envelope) {
        // Answered later: showShareDialog passes the callback to onShareClick, which responds with
        // 1 or 0 after the share.
        showShareDialog(envelope.callback);
    }

    @HandlerRegister("currentRoomID")
    public void onCurrentRoomId(Envelope envelope) {
        // On the anchor's screen the room id is the anchor's own uid.
        envelope.callback.respond(String.valueOf(UserInfoCache.getUid()), 200, null);
    }

    @HandlerRegister("getCategoryID")
    public void onGetCategoryId(Envelope envelope) {
        // Fixed category id, the same "29" that getStatPageId returns.
        envelope.callback.respond("29", 200, null);
    }

    @HandlerRegister("isAnchor")
    public void onIsAnchor(Envelope envelope) {
        // This screen always answers as an anchor.
        envelope.callback.respond(1, 200, null);
    }

    void setContentVisible(boolean isVisible) {
        if (isVisible) {
            binding.takeContent.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        binding.takeContent.getRoot().setVisibility(View.GONE);
    }

    /**
     * Panel button clicks, ignored until roomInfo exists. Button 3 toggles the contact dialog,
     * button 5 opens the link applicants dialog and button 7 requests the red-packet config.
     */
    final void onButtonClick(View v) {
        if (roomInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_button_3) {
            toggleContactDialog();
        } else if (id == R.id.live_button_5) {
            // The applicants dialog is built once for the anchor uid and reused; resetLinkState
            // then resets the panel's link state.
            if (linkDialog == null) {
                linkDialog = new LianmaiApplicantsDialog(this, roomInfo.uid);
            }
            linkDialog.show();
            if (streamManager != null) {
                streamManager.resetLinkState();
            }
        } else if (id == R.id.live_button_7) {
            requestRedPacketConfig();
        }
    }

    /**
     * The at-user travels as the EditText's tag and may be null. The field is cleared after
     * sendDanmu, even when sendDanmu returned early without sending.
     */
    final void onSendDanmuClick(View view, EditText text, boolean needNewUserAlert, boolean needFansAlert, TextAttribe textAttribe, int colorIndex) {
        sendDanmu(text.getText().toString().trim(), (User) text.getTag(), needNewUserAlert, needFansAlert, textAttribe, colorIndex);
        text.setText("");
    }

    final void onWeeklyStarClick(View view) {
        // Only the weekly-star click area opens the anchor popup; other views do nothing.
        if (view.getId() == R.id.view_weekly_star_click) {
            showAnchorPopup();
        }
    }



    /**
     * Called on a switch to mobile data. It marks FlowProxyManager as being in the live room,
     * creates its remind dialog once, makes this activity the dialog's listener and lets the
     * manager decide whether to show it.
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



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down touch outside an active barrage input is consumed here: it calls
        // streamManager.showSoftKeyboard and returns true, so no view receives the event.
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
     * False whenever the input is not active. Otherwise the event point is compared with the
     * view's rectangle in the window; e.g. a view at (0, 1500) sized 1080x150 has a tap at y=1200
     * outside and one at y=1550 inside. The comparisons are strict, so the edges count as outside.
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


    /**
     * Queue for full-screen gift animations (gift types 2 and 4); dispatchGiftPlay feeds it and
     * onDestroy releases it.
     */
    private GiftAnimController giftPlayController;



    /**
     * Kept per activity instance, so the tip can show again on the next start of this screen.
     */
    private boolean beautyShown; // 是否已显示美颜性能提示


    boolean liveStarted;


    /**
     * The unread dot, shown by MoreFunctionEvent when its count is above zero.
     */
    private View bottomBar;


    /**
     * From isLotteryShown: true for status 0 or 2. It goes into the arguments of both lottery
     * dialogs.
     */
    private boolean showDiamondOrCustom;


    /**
     * Set from the room fans medal reply; getMedalName returns "" until then.
     */
    private String medalName;


    private TextView rectifyTitleView;


    private MonIndicator loadingIndicator;


    private boolean isDanmuPaused;


    /**
     * The BeautyFacePopup that showSettingPopup shows; it is created once and reused.
     */
    private BeautyFacePopup lotteryWidget;


    /**
     * Lottery info popup, created by the first showLotteryPopup and dismissed and dropped in
     * closeLiveRoom.
     */
    private LotteryInfoPop lotteryPopup;


    /**
     * The running lottery from getLotteryStatus, stored only when its lotId is not 0.
     */
    private LotteryVerifyModel currentLottery;


    /**
     * Last RoomLotChargeValue with a non-zero lotId; the light click uses it to open the result
     * window.
     */
    private RoomLotChargeValue currentChargeValue;


    private LotteryLightView lightView;


    private LotteryVerifyView verifyView;


    private VerLotteryVerifyDialog verLotteryVerifyDialog;


    /**
     * True when no lottery is running: set by a status reply with lotId 0 and by RoomLotResult,
     * cleared by a start, a charge value or a status reply with a lotId. It starts false, so
     * lottery clicks before the first status reply open the info popup.
     */
    private boolean lotEnded;



    public static Intent createIntent(Context context) {
        // Plain start with no topic extra.
        return new Intent(context, TakeActivity.class);
    }



    public static Intent createIntent(Context context, String topic) {
        // The topic extra is read once in initTopic and added to the start page.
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
        // Builds the start phase. Without a network the activity finishes before anything is
        // registered. Otherwise it creates the engine and views, starts the early requests and
        // registers with the top event bus and NetworkObserver; the live-room parts wait for
        // initViews and updateRoomInfo.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // finish() is followed by return, so everything set up below is skipped in this case.
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.showShort(TakeActivity.this, "网络连接失败, 请连接网络开启直播");
            this.finish();
            return;
        }
        // IM notifications stay off while broadcasting; releaseResources and onDestroy turn them
        // back on.
        NIMClient.toggleNotification(false);
        SocketConnectionManager.init(getApplicationContext());
        // Actions that onReceive handles. BroadcastHelper delivers them to this listener through
        // the returned receiver, which releaseResources unregisters.
        String[] extraFilters =
                new String[]{
                        "ACTION_REFRESH_MEDAL_STATUS",
                        "BROAD_GET_ROOM_FANS_MEDAL",
                        "BROAD_REFRESH_COLOR_DANMU", "BROAD_NOBLE_GOTO_IPOPOVER",
                        "BROAD_OPEN_NOBLE_SUCCESS",
                        "BROAD_GIFT_CARD_USER",
                        "BROAD_NEW_DANMU_MODEL"

                };
        broadcastReceiver = BroadcastHelper.registerListener(this, extraFilters);
        // The engine must exist before the beauty config, the start page and the touch listeners
        // below refer to it.
        beautyEngine = new CameraPreviewController(this, binding.cameraPreview);
        new VolumePanelPresenter(this, binding.adjustBeauty);
        // The engine reports a beauty-performance value to showBeautyFacePerformanceTip; its media
        // events go to MediaEventForwarder.
        beautyEngine.setCallbacks(
                this::showBeautyFacePerformanceTip,
                new MediaEventForwarder(this));
        // Saved beauty levels and filter are applied before the preview is seen.
        applyBeautyConfig();
        RelativeLayout llRedpacket = (RelativeLayout) findViewById(R.id.layout_host_redpacket);
        TextView tvRedpacketCount = (TextView) findViewById(R.id.tv_red_packet_count);
        TextView tvRedpacketTimer = (TextView) findViewById(R.id.text_red_packet_count_down);
        anchorAvatarController = new AnchorManager(this, (AnchorView) findViewById(R.id.flAnchorAvatar));
        giftView = (GiftView) findViewById(R.id.gift_view);
        giftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        // The danmu click callbacks are shared singletons and hold no reference to this activity.
        giftDanmuView.setDanmuClickCallBack(DanmuSocketConsumer.INSTANCE);
        colorDanmuView = (ShowingColorDanmuView) findViewById(R.id.take_showing_color_danmu);
        colorDanmuView.setDanmuClickCallBack(DanmuColorListener.INSTANCE);
        bottomBar = findViewById(R.id.unread_point);
        enterNotifyView = (RoomEnterNotifyView) findViewById(R.id.room_enter_notify);
        // setTextDirection is only called on API 17 and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            enterNotifyView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        nobleWelcomeView = (NobleWelcomeAnimationView) findViewById(R.id.view_noble_welcome);
        trumpetContainer = (TrumpetViewContainer) findViewById(R.id.container_trumpet_view);
        trumpetContainer.setOnViewContainerFreeListener(new TrumpetCloseListener(this));
        loadingIndicator = (MonIndicator) findViewById(R.id.mon_indicator);
        // Five equal colours for the loading indicator's dots.
        loadingIndicator.setColors(new int[]{0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e});
        dataPresenter = new LiveTopPresenter2(this, binding.takeContent.includeLiveTop, true);
        // The presenter shows the current user before any room info arrives.
        dataPresenter.updateUser(UserInfoCache.getUserInfo());
        topicPresenter = new BroadcastSettingPresenter(this, binding.startPage);
        // The start page gets the engine so its own controls can change beauty settings.
        binding.startPage.setBeautyEngine(beautyEngine);
        binding.startPage.settingButton.setOnClickListener(v -> showSettingPopup());
        binding.getRoot().setOnClickListener(new BarrageViewClickListener(this));
        beautyEngine.setPreviewTouchListener(new ActivityTouchListener(this));

        topicPresenter.setCallback(new TakeStartCallback(this));

        // End page shown after closeLiveRoom; its share and close actions are wired here.
        LiveClosePresenter liveClosePresenter = new LiveClosePresenter(this, binding.endPage);
        liveClosePresenter.setShareListener(new ShareMediaListener(this));
        liveClosePresenter.setCloseListener(new ActivityFinishListener(this));

        // Early push-stream request. The success branch does nothing here; what matters is the
        // assertion, where code 2032 opens the certification page and finishes the activity.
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

                        // 2032 is answered by opening the browser service, if present, and
                        // finishing; onAssert then returns true. Any other code goes to the base
                        // onAssert.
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
                        // A failure shows the push-url error but leaves the activity open.
                        ErrorHandler.showError(t, R.string.start_live_fail_push_url);
                    }
                });
        // The lottery views are found before loadAllLotteryStatus starts, so its replies can write
        // to them.
        initLotteryViews();
        loadGiftConfig();
        loadGiftBanners();
        loadAllLotteryStatus();
        // Registered on the top event bus here; EventBus.getDefault is registered separately in
        // onResume and unregistered in onPause.
        BaseApplication.getTopEventBus().register(this);
        initTopic();
        // Built after the gift views it animates have been found.
        giftPlayController = new GiftAnimController(this, giftView, binding.svgGiftView, (ViewGroup) findViewById(R.id.fl_gift_anim));
        // The red-packet countdown view wraps the three views found earlier in onCreate.
        redPacketManager = new CashPacketView(llRedpacket, tvRedpacketCount, tvRedpacketTimer);
        loadRoomLiveConfig();
        // 注册网络监听器
        NetworkObserver.observeNetworkChange(this, networkListener);
    }



    /**
     * 低性能机型开启美颜时，提示一次美颜性能问题。
     */
    final void showBeautyFacePerformanceTip(Float value) {
        // Shown at most once per activity (beautyShown), and only while the saved beauty type is
        // 2. It also stores the phone as low-performance, which makes onRedPacketClick open the
        // simplified beauty menu from then on. Any exception is swallowed.
        try {
            if (!beautyShown && PreferenceHelper.getInstance().getInt("beauty_face_type", 2) == 2) {
                PreferenceHelper.getInstance().putBoolean("flag_low_performance_phone", true);
                AwesomeDialog.newConfirmBuilder(this)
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
        // The stream URL is "null" in the report when there is no engine.
        String streamUrl = beautyEngine != null ? beautyEngine.getStreamUrl(): null;
        // Two flags packed as decimal digits: any rescue adds 10 and any reconnect adds 1. E.g.
        // rescueCount 3 and reconnectCount 2 give 11; rescueCount 0 and reconnectCount 5 give 1.
        int reconnectTimes = 0;
        if (rescueCount > 0) {
            reconnectTimes += 10;
        }
        if (reconnectCount > 0) {
            reconnectTimes += 1;
        }

        // Field layout: v1 dropped pixels, v2 reason, v3 stream URL, v4 the packed flags, v5
        // network type, v6 rescue count, v7 net-busy count, v8 audio code rate.
        LogEventModel model = new LogEventModel();
        model.category = "cdn";
        model.eventId = "pushdelay";
        model.v1 = rtmpPixeldropedCount + "";
        model.v2 = reason;
        model.v3 = streamUrl + "";
        model.v4 = String.valueOf(reconnectTimes);
        model.v5 = String.valueOf(AppUtilsAliases.getNetworkType());
        model.v6 = String.valueOf(rescueCount);
        model.v7 = netbusyCount + "";
        model.v8 = aCodeRate + "";

        AnalyticsClient.getInstance().trackEvent(model);
    }



    // 礼物横幅点击
    static final void handleGiftBanner(NewDanmuSocketModel model) {
        // Target "1" posts a click carrying the anchor uid from the banner notify, and target "2"
        // posts the template's URL; any other target does nothing.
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
     * Broadcasts a user id as BROAD_GIFT_CARD_USER; onReceive then opens that user's card,
     * ignoring id 0.
     */
    static final void sendGiftCardUser(int userId) {
        Intent intent = new Intent("BROAD_GIFT_CARD_USER");
        intent.putExtra("gift_user_id", userId);
        BroadcastHelper.sendIntent(intent);
    }



    final void hideTrumpetView() {
        // Hides the whole trumpet container; showTrumpet makes it visible again for the next
        // message.
        trumpetContainer.setVisibility(View.GONE);
    }



    final void onRedPacketClick(View view) {
        // After the keyboard is hidden, a phone stored as low-performance gets the three-choice
        // beauty menu anchored to the view; other phones get the full setting popup.
        KeyboardUtils.hideKeyboard(view);
        boolean isLowPerformPhone = PreferenceHelper.getInstance().getBoolean("flag_low_performance_phone", false);
        if (isLowPerformPhone) {
            showBeautyMenu(view);
        } else {
            showSettingPopup();
        }
    }



    final void onBarrageViewClick(View view) {
        // Before the panel exists nothing happens. showButtons always runs; then a visible
        // full-screen ad is closed, or else, while the panel is showing, showSoftKeyboard runs.
        if (streamManager != null) {
            streamManager.showButtons();
            if (binding.takeContent.wbFullScreenAction != null && binding.takeContent.wbFullScreenAction.getVisibility() == View.VISIBLE) {
                hideBigAd();
            } else if (streamManager.isPanelShowing()) {
                streamManager.showSoftKeyboard();
            }
        }
    }



    final boolean dispatchViewTouch(View view, MotionEvent motionEvent) {
        // Closing the big ad or the barrage input uses up the gesture as a click and returns
        // false; the engine handles the touch through onPreviewTouch only when neither was open.
        if (binding.takeContent.wbFullScreenAction != null && binding.takeContent.wbFullScreenAction.getVisibility() == View.VISIBLE) {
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
        // Each of the four platform cases logs the share before checking for the client app; a
        // missing client shows a toast and stops. SINA is logged without a check. A null channel
        // skips logging and still reaches shareToMedia, which emits false for it.
        if (channel != null) {
            switch (channel) {
                case WEIXIN:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
                    if (!AppUtilsAliases.isWeixinInstalled()) {
                        ToastUtils.showText("请安装微信客户端");
                        return;
                    }
                    break;
                case WEIXIN_CIRCLE:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                    if (!AppUtilsAliases.isWeixinInstalled()) {
                        ToastUtils.showText("请安装微信客户端");
                        return;
                    }
                    break;
                case QQ:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
                    if (!AppUtilsAliases.isQQInstalled()) {
                        ToastUtils.showText("请安装QQ客户端");
                        return;
                    }
                    break;
                case QZONE:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
                    if (!AppUtilsAliases.isQQInstalled()) {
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

        if (roomInfo != null) {
            // The share runs only with room info; BooleanResultConsumer and
            // ThrowableResultConsumer take the result and any error.
            shareToMedia(channel).subscribe(BooleanResultConsumer.INSTANCE, ThrowableResultConsumer.INSTANCE);
        }
    }




    static final void onShareResult(Boolean shared) throws Exception {
        Logger.info(TAG, "Share result " + shared);
    }



    static final void onShareError(Throwable e) throws Exception {
        // Share failures are logged and reported with the share_fail toast.
        Logger.error(TAG, e);
        ToastUtils.showRes(R.string.share_fail);
    }



    private void initLotteryViews() {
        // Three lottery badges: verify, word (lottery types 1 and 2) and light (type 3). They must
        // be found before any lottery reply or socket message touches them.
        verifyView = (LotteryVerifyView) findViewById(R.id.ver_lottery_verify);
        lotteryWordView = (LotteryWordView) findViewById(R.id.ver_lottery_word);
        lightView = (LotteryLightView) findViewById(R.id.ver_lottery_light);
        verifyView.setOnClickListener(new VerifyDialogClickListener(this));
        lotteryWordView.setOnClickListener(new LotteryWordClickListener(this));
        lightView.setOnClickListener(new LotteryLightClickListener(this));
    }



    final void onVerifyDialogClick(View view) {
        // The verify badge always opens the verify dialog with the current model.
        showLotteryVerifyDialog();
    }



    final void onLotteryWordClick(View view) {
        // While a lottery runs, the info popup opens. Otherwise the badge ends up hidden and the
        // result window opens for roomLotStart's id, else for currentLottery's; with neither, the
        // badge is only hidden. E.g. roomLotStart null and currentLottery lotId 57 give
        // showLotteryWindow(57).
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



    final void onLotteryLightClick(View view) {
        // Same as the word click, except that currentChargeValue is checked between roomLotStart
        // and currentLottery, so the order is start message, charge value, then status reply.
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



    private void showLotteryPopup() {
        // The first call builds the popup for this anchor (the uid is passed twice), full width
        // and 1280 px high, and shows it with lotteryVerifyModel, which may be null; later calls
        // show the cached content again. closeLiveRoom drops the instance.
        if (lotteryPopup == null) {
            View contentView = binding.getRoot();
            lotteryPopup = new LotteryInfoPop(TakeActivity.this, contentView, UserInfoCache.getUid(), UserInfoCache.getUid());
            lotteryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            lotteryPopup.setHeight(1280);
            lotteryPopup.setAnimationStyle(R.style.bottom_anim_style);
            lotteryPopup.showBottomWithModel(lotteryVerifyModel);
        } else {
            lotteryPopup.showAtBottomWithCache();
        }
    }



    private void showLotteryVerifyDialog() {
        // Type 3, the room id, the current verify model and the prize flag go in as arguments. One
        // dialog instance is reused and gets fresh arguments on each show.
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



    /**
     * Current weekly-star rank. updateWeeklyRank compares against it to skip repeats, and
     * getWeeklyRankText formats it.
     */
    private int mode;


    /**
     * Weekly-star web popup; showAnchorPopup rebuilds it on each click.
     */
    private WebPopupWindow anchorPopup;


    /**
     * Paid-danmu balance, set from the bag notify (slug csdmk) and from the colour config reply.
     * It is copied back into the cached config and lowered by one after a paid danmu.
     */
    private int coinAmount;


    /**
     * Text colours offered by RoomJoinResp (optionalTextColors), cycled by nextTextColor.
     */
    private List<Integer> badgeIds;


    /**
     * World trumpet count: trumpet type 1 and bag slug qqlb. secondaryCount below is the zone
     * count, slug fqlb.
     */
    private int primaryCount;


    private int secondaryCount;


    private int retryCount;



    private void loadLotteryStatus() {
        // Polls the running lottery. lotId 0 marks it ended, hides the word badge and stops the
        // audit poll. Otherwise the lottery is stored, all badges are cleared, and the word badge
        // shows for types 1 and 2; type 3 shows the light badge and stops the audit poll, while
        // other types fill the word badge and ask for an audit poll in 5 seconds.
        ApiFactory.create(LiveApi.class).getLotteryStatus(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        if (response.data.getLotId() == 0) {
                            lotEnded = true;
                            lotteryWordView.setVisibility(View.GONE);
                            handler.removeMessages(10001004);
                        } else {
                            lotEnded = false;
                            currentLottery = response.data;
                            setLotteryViewState(0);
                            if (currentLottery.getLotType() == 2 || currentLottery.getLotType() == 1) {
                                lotteryWordView.setVisibility(View.VISIBLE);
                            }
                            if (currentLottery.getLotType() == 3) {
                                lightView.setVisibility(View.VISIBLE);
                                handler.removeMessages(10001004);
                            } else {
                                lotteryWordView.setData(response.data);
                                Message message = new Message();
                                message.what = 10001004;
                                handler.sendMessageDelayed(message, 5000);
                            }
                        }
                    }
                });
    }



    void loadLotteryAudit() {
        // Handler entry for the 5-second audit poll; it never opens a dialog.
        loadLotteryAudit(false);
    }



    /**
     * The 抽奖 click's load: once checkaudit answers, a saved lottery opens the verify dialog and
     * none opens the form for a new one.
     */
    private void loadLotteryVerify() {
        loadLotteryAudit(true);
    }



    private void loadLotteryAudit(boolean open) {
        // Audit check. The badges are updated first. With a lottery (lotId not 0) the model is
        // stored and posted as a VerifyModelEvent; audit 0 asks for a status poll in 5 seconds,
        // and audit 1 or -1 cancels that poll. With none the model is cleared. The two polls
        // alternate: audit 0 leads to a status poll, whose type 1 or 2 reply leads to another
        // audit poll.
        ApiFactory.create(LiveApi.class).checkLotteryAudit(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        updateLotteryView(response.data);
                        if (response.data.getLotId() != 0) {
                            lotteryVerifyModel = response.data;
                            postLotteryEvent(response);
                            if (response.data.getAudit() == 0) {
                                Message message = new Message();
                                message.what = 10001003;
                                handler.sendMessageDelayed(message, 5000);
                            } else if (response.data.getAudit() == 1 || response.data.getAudit() == -1) {
                                lotteryVerifyModel = response.data;
                                handler.removeMessages(10001003);
                            }
                            // Only the click path (open true) opens the verify dialog here.
                            if (open) showLotteryVerifyDialog();
                        } else {
                            lotteryVerifyModel = null;
                            handler.removeMessages(10001003);
                            // With no saved lottery the click opens, or closes if already added,
                            // the form for a new lottery.
                            if (open) toggleLotteryDialog();
                        }
                    }
                });
    }



    private void postLotteryEvent(GeneralResponse<LotteryVerifyModel> response) {
        // Posts the model on the default bus for subscribers elsewhere.
        EventBus.getDefault().post(new VerifyModelEvent(response.data));
    }



    private void loadAllLotteryStatus(){
        // Three independent requests: the display flag, the running lottery and the audit. Their
        // replies come back in any order, and the status and audit replies both set badge
        // visibility, so the later reply can override the earlier one. Runs from onCreate and on
        // RefreshLotteryEvent.
        ApiFactory.create(LiveApi.class).isLotteryShown(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryIsShow>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryIsShow> response) {
                        // True for status 0 or 2, false for any other status.
                        showDiamondOrCustom = response.data.getStatus() == 2 || response.data.getStatus() == 0;
                    }
                });

        ApiFactory.create(LiveApi.class).getLotteryStatus(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        if (response.data.getLotId() == 0) {
                            lotEnded = true;
                            lotteryWordView.setVisibility(View.GONE);
                            handler.removeMessages(10001004);
                        } else {
                            lotEnded = false;
                            currentLottery = response.data;
                            verifyView.setVisibility(View.GONE);
                            lightView.setVisibility(View.GONE);
                            lotteryWordView.setVisibility(View.GONE);
                            if (currentLottery.getLotType() == 2 || currentLottery.getLotType() == 1) {
                                lotteryWordView.setVisibility(View.VISIBLE);
                            }
                            if (currentLottery.getLotType() == 3) {
                                lightView.setVisibility(View.VISIBLE);
                                // Unlike loadLotteryStatus, this path also fills the light badge
                                // with the current charge value and limit.
                                lightView.showIng(currentLottery.getChargeValue(), currentLottery.getChargeLimit());
                                handler.removeMessages(10001004);
                            } else {
                                lotteryWordView.setData(response.data);
                                Message message = new Message();
                                message.what = 10001004;
                                handler.sendMessageDelayed(message, 5000);
                            }
                        }
                    }
                });

        // The same handling as loadLotteryAudit(false), repeated here.
        ApiFactory.create(LiveApi.class).checkLotteryAudit(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<LotteryVerifyModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        updateLotteryView(response.data);
                        if (response.data.getLotId() != 0) {
                            lotteryVerifyModel = response.data;
                            postLotteryEvent(response);
                            if (response.data.getAudit() == 0) {
                                Message message = new Message();
                                message.what = 10001003;
                                handler.sendMessageDelayed(message, 5000);
                            } else if (response.data.getAudit() == 1 || response.data.getAudit() == -1) {
                                lotteryVerifyModel = response.data;
                                handler.removeMessages(10001003);
                            }
                        } else {
                            lotteryVerifyModel = null;
                            handler.removeMessages(10001003);
                        }
                    }
                });
    }




    private void updateLotteryView(LotteryVerifyModel lotteryVerifyModel) {
        // Chooses the badge from a verify model. lotId 0 hides only the verify badge. Otherwise
        // the verify badge shows with the audit tip; while a lottery runs, the word badge (types 1
        // and 2) or light badge (type 3) replaces it; audit 1 with autoStart 1 hides the verify
        // badge. E.g. lotEnded true and audit 0 leave the verify badge showing.
        if (lotteryVerifyModel.getLotId() == 0) {
            verifyView.setVisibility(View.GONE);

        } else {
            verifyView.setTipType(lotteryVerifyModel.getAudit());
            setLotteryViewState(3);
            if (!lotEnded) {
                if (lotteryVerifyModel.getLotType() == 1 || lotteryVerifyModel.getLotType() == 2) {
                    setLotteryViewState(1);
                } else if (lotteryVerifyModel.getLotType() == 3) {
                    setLotteryViewState(2);
                }
            }
            if (lotteryVerifyModel.getAudit() == 1) {
                if (lotteryVerifyModel.getAutoStart() == 1) {
                    verifyView.setVisibility(View.GONE);
                }
            }


        }
    }



    private void showSettingPopup() {

        // One popup is reused, but on each show the listeners are bound again and the saved
        // BeautyConfig levels are applied, so it shows the stored values.
        if (lotteryWidget == null) {
            lotteryWidget = new BeautyFacePopup(this, giftView);
        }
        lotteryWidget.applyValues(BeautyConfig.getLevels());
        lotteryWidget.setStateListener(this::toggleBeautyPanel);
        lotteryWidget.setValueListener(this::setBeautyValue);
        lotteryWidget.setFilterListener(this::setBeautyTypeFilter);
        lotteryWidget.show();

    }



    final void toggleBeautyPanel(boolean close, String function) {
        // close true hides the start page. Opening shows it again and logs the beauty event with
        // the function name passed in.
        if (close) {
            binding.startPage.getRoot().setVisibility(View.GONE);
        } else {
            binding.startPage.getRoot().setVisibility(View.VISIBLE);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "1";
            logEventModel.v5 = "3";
            logEventModel.v7 = function;
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }

    }



    final void setBeautyValue(int type, float value) {
        Logger.log("SettingPopupWindow", (Object) ("type == " + type + "    value == " + value));
        beautyEngine.setBeautyParam(type, value);
    }



    final void setBeautyTypeFilter(int typeFilter) {
        Logger.log("SettingPopupWindow", (Object) ("typeFilter == " + typeFilter));
        beautyEngine.setFilter(typeFilter);
    }



    private void applyBeautyConfig() {
        // Saved levels are scaled per type by BeautyConfig and divided by 100 to give the engine a
        // fraction; e.g. a scaled level of 60 becomes 0.6. With no saved levels only the filter is
        // applied.
        Map<Integer, Integer> data = BeautyConfig.getLevels();
        if (data != null) {
            for (Integer type : data.keySet()) {
                beautyEngine.setBeautyParam(type, BeautyConfig.scaleLevel(type, data.get(type)) / 100f);
            }
        }
        beautyEngine.setFilter(BeautyConfig.getFilterType());
    }



    private void sendTrumpet(int type, String text) {
        // Does nothing without room info. Sends the trumpet with category 29. A reply code of 0
        // lowers the local count for that type (1 world, any other zone) and shows the counts from
        // the cache without a new request; a failure toasts the error message.
        if (roomInfo == null) return;
        ApiFactory.create(LiveApi.class).consumeTrumpet(getOwnerIdString(), type, text, 29, "android", 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleResponse((GeneralResponse<SendTrumpetModel>) result);
                    }

                    public void handleResponse(@NonNull GeneralResponse<SendTrumpetModel> response) {
                        if (response.data.code == 0) {
                            if (type == 1) {
                                primaryCount--;
                            } else {
                                secondaryCount--;
                            }
                            loadTrumpetCount(false);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }



    private void showBeautyMenu(View view) {
        // Builds a 70x110 dp popup with three choices. The stored type (default 2) is applied to
        // the engine again and drawn at full alpha, the other two at 0.4. A new window is created
        // on each call.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_beauty_setting_low, null);
        final TextView close = (TextView) inflate.findViewById(R.id.text_beauty_setting_close);
        final TextView common = (TextView) inflate.findViewById(R.id.text_beauty_setting_common);
        final TextView advanced = (TextView) inflate.findViewById(R.id.text_beauty_setting_performance);

        close.setOnClickListener(v -> selectBeautyClose(close, common, advanced, v));
        common.setOnClickListener(v -> selectBeautyCommon(close, common, advanced, v));
        advanced.setOnClickListener(v -> selectBeautyAdvanced(close, common, advanced, v));
        int type = PreferenceHelper.getInstance().getInt("beauty_face_type", 2);
        beautyEngine.setBeautyType(type);
        if (type == 0) {
            close.setAlpha(1.0f);
            common.setAlpha(0.4f);
            advanced.setAlpha(0.4f);
        } else if (type == 1) {
            close.setAlpha(0.4f);
            common.setAlpha(1.0f);
            advanced.setAlpha(0.4f);
        } else if (type == 2) {
            close.setAlpha(0.4f);
            common.setAlpha(0.4f);
            advanced.setAlpha(1.0f);
        }
        int width = DensityUtilsAliases.dp2px(70.0f);
        int height = DensityUtilsAliases.dp2px(110.0f);
        beautyPopupWindow = new PopupWindow(inflate, width, height);
        beautyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        beautyPopupWindow.setFocusable(true);
        beautyPopupWindow.setAnimationStyle(R.style.BizAnchorWindowAnim);
        beautyPopupWindow.setOutsideTouchable(true);
        // The dismiss listener drops the reference, so a late showBeautyPopup finds null and does
        // nothing.
        beautyPopupWindow.setOnDismissListener(this::clearBeautyPopup);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Posted to the view so the popup is shown on a later loop pass, after the current work.
        view.post(() -> showBeautyPopup(view));
    }



    final void selectBeautyClose(TextView close, TextView common, TextView advanced, View view) {
        // Type 0 is saved first, so it is stored even without an engine; the icon, the engine and
        // the event are updated only when the engine exists. The events use v4 2 for close, 3 for
        // common and 1 for advanced.
        PreferenceHelper.getInstance().putInt("beauty_face_type", 0);
        close.setAlpha(1.0f);
        common.setAlpha(0.4f);
        advanced.setAlpha(0.4f);
        if (beautyEngine != null) {
            binding.startPage.beautyIcon.setImageResource(R.drawable.ic_meyan_close);
            beautyEngine.setBeautyType(0);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "2";
            logEventModel.v5 = "3";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
        if (beautyPopupWindow != null) {
            beautyPopupWindow.dismiss();
        }
    }



    final void selectBeautyCommon(TextView close, TextView common, TextView advanced, View view) {
        // Type 1, with the same save-then-update order as selectBeautyClose.
        PreferenceHelper.getInstance().putInt("beauty_face_type", 1);
        close.setAlpha(0.4f);
        common.setAlpha(1.0f);
        advanced.setAlpha(0.4f);
        if (beautyEngine != null) {
            binding.startPage.beautyIcon.setImageResource(R.drawable.ic_meyan_jichu);
            beautyEngine.setBeautyType(1);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "3";
            logEventModel.v5 = "3";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
        if (beautyPopupWindow != null) {
            beautyPopupWindow.dismiss();
        }
    }



    final void selectBeautyAdvanced(TextView close, TextView common, TextView advanced, View view) {
        // Type 2. After the menu closes, the full setting popup opens as well.
        PreferenceHelper.getInstance().putInt("beauty_face_type", 2);
        close.setAlpha(0.4f);
        common.setAlpha(0.4f);
        advanced.setAlpha(1.0f);
        if (beautyEngine != null) {
            binding.startPage.beautyIcon.setImageResource(R.drawable.ic_meyan_gaoji);
            beautyEngine.setBeautyType(2);
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "anchor";
            logEventModel.eventId = "beauty";
            logEventModel.v4 = "1";
            logEventModel.v5 = "3";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
        if (beautyPopupWindow != null) {
            beautyPopupWindow.dismiss();
        }
        showSettingPopup();
    }



    final void clearBeautyPopup() {
        beautyPopupWindow = null;
    }



    final void showBeautyPopup(View view) {
        if (beautyPopupWindow != null) {
            beautyPopupWindow.showAsDropDown(view);

        }

    }



    /**
     * Bag changes. A missing or zero count reloads the colour config and forces a trumpet count
     * reload. Otherwise slug csdmk sets the paid-danmu balance and pushes it to the input view and
     * panel, and fqlb and qqlb set the zone and world counts and show them from the cache. Other
     * slugs are ignored.
     */
    @CallHandlerMethod
    public void onMessage(BagNotify notify) {
        if (notify == null || notify.slug == null) return;
        if (notify.num == null || notify.num == 0) {
            loadDanmuColorConfig();
            loadTrumpetCount(true);
            return;
        }
        switch (notify.slug) {
            case "csdmk":
                coinAmount = notify.num;
                if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                    danmuColorConfig.data.user.amount = coinAmount;
                }
                streamManager.getBarrageView().setDanmuColorConfig(notify.num);
                streamManager.setDanmuColorConfig(danmuColorConfig);
                break;
            case "fqlb":
                secondaryCount = notify.num;
                loadTrumpetCount(false);
                break;
            case "qqlb":
                primaryCount = notify.num;
                loadTrumpetCount(false);
                break;
        }
    }


    /**
     * The redirect that each PatchProxy.proxy guard in this class checks: when PatchProxy reports
     * a call as supported, the method returns at once, with the patch's result where it has a
     * return value. Otherwise the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;


    /**
     * Posted 2 seconds after a small room ad loads, when it has been set.
     */
    private Runnable hideAdTask;


    /**
     * Becomes true when the expand animation ends and false when the collapse animation ends.
     * showBigAd and hideBigAd return early on the wrong state, so hideBigAd does nothing while the
     * expand is still running.
     */
    private boolean isBigAdShown;


    /**
     * Bridge handlers for the small and big ad web views, built in initAdBridges and released in
     * onPause when finishing.
     */
    private StreamBridgeHandler smallAdBridge;


    private StreamBridgeHandler bigAdBridge;



    /**
     * Listener for the weekly-star click area, bound in loadRoomAds.
     */
    private View.OnClickListener adEntryClickListener = this::onWeeklyStarClick;


    private Object adSocketListener;


    private Object roomSocketListener;


    public void loadDanmuColorConfig() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13868, new Class[0], void.class).isSupported) {
            return;
        }
        // Two steps: the cached config is first shown again with the current coinAmount, then a
        // fresh one is requested. The reply replaces the cache, takes its balance into coinAmount
        // and updates both the panel and the input view.
        if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
            danmuColorConfig.data.user.amount = coinAmount;
            streamManager.getBarrageView().setDanmuColorConfig(danmuColorConfig);
        }
        ApiFactory.create(LiveApi.class).getDanmuColorConfig(2, "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onDanmuColorConfigLoaded( (DanmuColorConfigModel) model);
                    }

                    public void onDanmuColorConfigLoaded(@NonNull DanmuColorConfigModel danmuColorConfigModel) {
                        if (PatchProxy.proxy(new Object[]{danmuColorConfigModel}, this, patchRedirect, false, 14067, new Class[]{DanmuColorConfigModel.class}, void.class).isSupported) {
                            return;
                        }
                        danmuColorConfig = danmuColorConfigModel;
                        if (danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                            coinAmount = danmuColorConfig.data.user.amount;
                        }
                        streamManager.setDanmuColorConfig(danmuColorConfigModel);
                        streamManager.getBarrageView().setDanmuColorConfig(danmuColorConfigModel);
                    }
                });
    }



    private void loadTrumpetCount(boolean forceLoad) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13869, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only logged-in users with noble weight over 200 get counts. Without forceLoad, and with
        // a cached model holding both world and zone entries, the local counts are written into it
        // and shown; otherwise the counts are requested and the local counts taken from the reply.
        // E.g. after a type 1 trumpet lowers primaryCount from 3 to 2, the cached world amount
        // becomes 2.
        if (!UserInfoCache.isLoggedIn() || !UserInfoCache.isNobleWeightOver200()) {
            return;
        }
        if (!forceLoad && trumpetCount != null && trumpetCount.data != null && trumpetCount.data.world != null && trumpetCount.data.zone != null) {
            trumpetCount.data.zone.amount = secondaryCount;
            trumpetCount.data.world.amount = primaryCount;
            streamManager.getBarrageView().setTrumpetCount(trumpetCount.data);
        } else {
            ApiFactory.create(LiveApi.class).getTrumpetCount(2, "android")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(@NonNull Object model) {
                            onTrumpetCountLoaded( (TrumpetCountModel) model);
                        }

                        public void onTrumpetCountLoaded(@NonNull TrumpetCountModel trumpetCountModel) {
                            if (PatchProxy.proxy(new Object[]{trumpetCountModel}, this, patchRedirect, false, 14068, new Class[]{TrumpetCountModel.class}, void.class).isSupported) {
                                return;
                            }
                            if (trumpetCountModel != null && trumpetCountModel.data != null) {
                                trumpetCount = trumpetCountModel;
                                primaryCount = trumpetCount.data.world.amount;
                                secondaryCount = trumpetCount.data.zone.amount;
                                streamManager.getBarrageView().setTrumpetCount(trumpetCountModel.data);
                            }
                        }
                    });
        }
    }



    private void loadMedalStatus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13870, new Class[0], void.class).isSupported) {
            return;
        }
        // Stores the user's medal status for the outgoing barrage echoes. A failure gives the
        // input view null while the earlier medalStatus is kept.
        ApiFactory.create(LiveApi.class).getMedalStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onMedalStatusLoaded((MedalStatusModel) model);
                    }

                    public void onMedalStatusLoaded(@NonNull MedalStatusModel data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 14069, new Class[]{MedalStatusModel.class}, void.class).isSupported) {
                            return;
                        }
                        medalStatus = data;
                        streamManager.getBarrageView().setMedalStatusModel(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 14070, new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        streamManager.getBarrageView().setMedalStatusModel(null);
                    }
                });
    }



    /**
     * 发送主播粉丝勋章广播给直播间其他模块
     */
    private void sendFansMedalBroadcast() {
        // Fetches the anchor's fans medal. A non-empty name is kept for getMedalName and broadcast
        // with the owner id; an empty name sends nothing.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13871, new Class[0], void.class).isSupported) {
            return;
        }

        ApiFactory.create(LiveApi.class).getRoomFansMedal(getOwnerId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(
                        this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onFansMedalLoaded((GeneralResponse<RoomFansMedalBean>) model);
                    }

                    public void onFansMedalLoaded(@NonNull GeneralResponse<RoomFansMedalBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 14072, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        RoomFansMedalBean roomFansMedalBean = response.data;
                        if (roomFansMedalBean != null && !TextUtils.isEmpty(roomFansMedalBean.name)) {
                            medalName = roomFansMedalBean.name;
                            Intent fansMedalIntent = new Intent("BROAD_ROOM_FANS_MEDAL");
                            fansMedalIntent.putExtra("rank_fans_medal_name", roomFansMedalBean.name);
                            fansMedalIntent.putExtra("rank_fans_medal_owid", getOwnerId());
                            BroadcastHelper.sendIntent(fansMedalIntent);
                        }
                    }
                });
    }



    /**
     * 主播ID
     */
    public int getOwnerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13872, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // On this screen the owner is the logged-in user, so the owner id is the own uid.
        return UserInfoCache.getUid();
    }




    /**
     * 获取主播粉丝勋章名称
     */
    public String getMedalName() {
        if (medalName == null) {
            return "";
        }
        return medalName;
    }



    void updateRoomInfo(String title, List<String> topics, String position) {
        // Room setup. Does nothing while roomInfo is null. It copies title, position and topics
        // and the own uid and user into roomInfo, registers for socket messages, runs the
        // room-dependent setup, loads ads, clears the web message queue and finally joins the
        // room.
        if (PatchProxy.proxy(new Object[]{title, topics, position}, this, patchRedirect, false, 13873, new Class[]{String.class, List.class, String.class}, void.class).isSupported) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        roomInfo.title = title;
        roomInfo.position = position;
        roomInfo.topicNames = topics;
        roomInfo.uid = UserInfoCache.getUid();
        roomInfo.user = UserInfoCache.getCurrentUser();
        // The handlers are registered before RoomJoinReq goes out, so the join reply and room
        // notifications find their onMessage methods.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomInfo.uid);
        SocketThreadController.getInstance().registerHandler(socketListenerB);
        // initRoomInfo uses streamManager, so this must run after initViews.
        initRoomInfo(roomInfo);

        dataPresenter.setup(roomInfo);
        dataPresenter.openNoblePopup(roomInfo);

        loadRoomAds(roomInfo.uid);
        loadActivityAds();

        // Web messages queued before this point are cleared before joining.
        MessageQueue.getInstance().clear();
        sendJoinRoom();
    }



    public String getOwnerIdString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13874, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(UserInfoCache.getUid());
    }



    /**
     * Stores the flag in isPanelShown.
     */
    public void setActive(boolean active) {
        isPanelShown = active;
    }



    private void loadRoomAds(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, patchRedirect, false, 13875, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Also closes the loading dialog that prepareStart opened.
        binding.takeContent.includeLiveAd.viewWeeklyStarClick.setOnClickListener(adEntryClickListener);
        dismissLoading();
        ApiFactory.create(LiveApi.class).getAds(uid).
                observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ApiSubscriber
                        (BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        onAdsLoaded((GeneralResponse<ListData<Ad>>) model);
                    }

                    // Ads fill the four slots by direction 1 to 4; entries whose open URL path is
                    // /openGuard are skipped, and other directions are ignored. A later ad with
                    // the same direction replaces the earlier one.
                    public void onAdsLoaded(@NonNull GeneralResponse<ListData<Ad>> listDataGeneralResponse) {
                        if (PatchProxy.proxy(new Object[]{listDataGeneralResponse}, this, patchRedirect, false, 14073, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        listDataGeneralResponse.data.assertEmpty();
                        TakeActivityBinding bb = TakeActivity.this.binding;
                        bb.takeContent.includeLiveAd.setPosition(roomInfo == null ? -1 : roomInfo.uid);
                        bb.takeContent.includeLiveAd.setClickUtil(new ClickUtil(TakeActivity.this));
                        for (Ad ad : listDataGeneralResponse.data.list) {
                            // 跳过 /openGuard 广告
                            try {
                                // A URL without a path makes getPath return null; the resulting
                                // exception is swallowed and the ad is kept.
                                Uri uri = Uri.parse(ad.openUrl);
                                if (uri.getPath().equals("/openGuard")) continue;
                            } catch (Exception e) {
                            }
                            switch (ad.direction) {
                                case 1:
                                    bb.takeContent.includeLiveAd.setFirstAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.includeLiveAd.ivFirst);
                                    break;
                                case 2:
                                    bb.takeContent.includeLiveAd.setSecondAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.includeLiveAd.ivSecond);
                                    break;
                                case 3:
                                    bb.takeContent.includeLiveAd.setThirdAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.includeLiveAd.ivThird);
                                    break;
                                case 4:
                                    bb.takeContent.includeLiveAd.setFourthAd(ad);
                                    ImageLoaders.loadUrl(ad.resource, bb.takeContent.includeLiveAd.ivFourth);
                                    break;
                            }
                        }
                    }
                });
    }



    private void loadActivityAds() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13876, new Class[0], void.class).isSupported) {
            return;
        }
        // Room ads in category newactivity_apph5. An empty reply does nothing; otherwise
        // pickRoomAd's choice is loaded into the top web view.
        Map<String, String> params = new CommonQueryBuilder().putCate("newactivity_apph5").getParams();
        ApiFactory.create(UdataApi.class).getRoomAds(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull Object model) {
                onRoomAdsLoaded((GeneralUdataResponse<List<RoomAdsBean>>) model);
            }

            public void onRoomAdsLoaded(@NonNull GeneralUdataResponse<List<RoomAdsBean>> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 14074, new Class[]{GeneralUdataResponse.class}, void.class).isSupported) {
                    return;
                }
                if (response == null || response.data == null || response.data.isEmpty()) {
                    return;
                }
                RoomAdsBean bean = pickRoomAd(response.data);
                if (bean != null) {
                    showRoomAd(bean);
                }
            }
        });
    }



    private void showRoomAd(RoomAdsBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 13877, new Class[]{RoomAdsBean.class}, void.class).isSupported) {
            return;
        }
        // A bean needs a small-page URL. Storing it lets showBigAd expand to its spbig page later.
        if (TextUtils.isEmpty(bean.spsmall)) return;
        roomAds = bean;
        binding.takeContent.webviewLiveRoomTop.loadUrl(UrlHelper.buildRoomCidUrl(bean.spsmall, getOwnerIdString(), getStatPageId()));
        if (hideAdTask != null) {
            ThreadUtils.postDelayed(hideAdTask, 2000L);
        }
    }



    private RoomAdsBean pickRoomAd(List<RoomAdsBean> beans) {
        // Sorts by weight, highest first, then returns the first ad inside its time window that
        // matches: category 3 by a room list of uids split on "|", category 2 by a category list,
        // category 1 for every room. E.g. ads of weight 9 (category 2, cate_id "30") and weight 5
        // (category 3, room "8|12") with own uid 12 and category 29: the 9 is checked first and
        // fails, the 5 matches. The sort reorders the caller's list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beans}, this, patchRedirect, false, 13878, new Class[]{List.class}, RoomAdsBean.class);
        if (result.isSupported) {
            return (RoomAdsBean) result.result;
        }
        String uid = getOwnerIdString();
        String room = getStatPageId();
        Collections.sort(beans, TakeActivity::compareByWeight);

        for (RoomAdsBean bean : beans) {
            if (!DateUtils.isNowBetween(bean.begin, bean.end)) continue;
            if ("3".equals(bean.category)) {
                if (!TextUtils.isEmpty(bean.room)) {
                    String[] uids = bean.room.split("\\|");
                    for (String r : uids) {
                        if (r.equals("" + uid)) {
                            return bean;
                        }
                    }
                }
            } else if ("2".equals(bean.category)) {
                if (!TextUtils.isEmpty(bean.cate_id)) {
                    String [] rids = bean.cate_id.split("\\|");
                    for (String r : rids) {
                        if (r.equals("" + room)) {
                            return bean;
                        }

                    }
                }
            } else if ("1".equals(bean.category)) {
                return bean;
            }
        }
        return null;
    }



    static final int compareByWeight(RoomAdsBean lhs, RoomAdsBean rhs) {
        // Negated natural order of weight, so larger weights sort first; weight must not be null.
        return -lhs.weight.compareTo(rhs.weight);
    }



    private void initAdBridges() {
        // Called from initViews. Both ad web views get a transparent background and a bridge
        // handler that can call back into this activity.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13879, new Class[0], void.class).isSupported) {
            return;
        }

        binding.takeContent.webviewLiveRoomTop.setBackgroundColor(Color.TRANSPARENT);
        smallAdBridge = new StreamBridgeHandler(binding.takeContent.webviewLiveRoomTop.getBridgeInterface(), this);
        binding.takeContent.webviewLiveRoomTop.setOnLoadListener(new UrlCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onUrlChanged(@Nonnull String url) {
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14075, new Class[0], void.class).isSupported) {
                    return;
                }
                // socketListener is registered every time either ad page finishes loading, not
                // once per activity.
                SocketThreadController.getInstance().registerHandler(socketListener);
            }
        });

        binding.takeContent.wbFullScreenAction.setBackgroundColor(Color.TRANSPARENT);
        bigAdBridge = new StreamBridgeHandler((binding.takeContent.wbFullScreenAction.getBridgeInterface()), this);
        binding.takeContent.wbFullScreenAction.setOnLoadListener(new UrlCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onUrlChanged(@Nonnull String url) {
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14076, new Class[0], void.class).isSupported) {
                    return;
                }
                SocketThreadController.getInstance().registerHandler(socketListener);
            }
        });
    }



    private void showBigAd() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13880, new Class[0], void.class).isSupported) {
            return;
        }
        // Expands from the stored room ad: the small web area hides, the big view loads spbig with
        // room parameters, starts one screen height below and slides up in 400 ms. isBigAdShown
        // becomes true only when the slide ends.
        if (isBigAdShown) return;
        if (roomAds == null || TextUtils.isEmpty(roomAds.spbig)) return;
        binding.takeContent.layoutLiveRoomWebviewTop.setVisibility(View.GONE);
        binding.takeContent.wbFullScreenAction.setVisibility(View.VISIBLE);
        binding.takeContent.wbFullScreenAction.loadUrl(buildAdUrl(roomAds.spbig));
        binding.takeContent.wbFullScreenAction.setTranslationY(ScreenUtils.getScreenHeight());
        binding.takeContent.wbFullScreenAction.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 14077, new Class[]{Animator.class}, void.class).isSupported) {
                            return;
                        }
                        isBigAdShown = true;
                    }
                })
                .setDuration(400)
                .start();
    }



    private String buildAdUrl(String url) {
        // Appends expand=true, rid (the owner id) and cid (29) to the URL's query; e.g. page?x=1
        // becomes page?x=1&expand=true&rid=12&cid=29 for owner 12.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 13881, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("expand", "true");
        builder.appendQueryParameter("rid", getOwnerIdString());
        builder.appendQueryParameter("cid", getStatPageId());
        return builder.build().toString();
    }



    private void hideBigAd() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13882, new Class[0], void.class).isSupported) {
            return;
        }
        // Slides the big ad down by one screen height in 400 ms; it is hidden, and isBigAdShown
        // cleared, when the slide ends. The small web area shows again at once, not after the
        // slide.
        if (!isBigAdShown) return;
        binding.takeContent.wbFullScreenAction.animate()
                .translationY(ScreenUtils.getScreenHeight())
                .setListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 14078, new Class[]{Animator.class}, void.class).isSupported) {
                            return;
                        }
                        TakeActivity.this.binding.takeContent.wbFullScreenAction.setVisibility(View.GONE);
                    isBigAdShown = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(400)
                .start();
        binding.takeContent.layoutLiveRoomWebviewTop.setVisibility(View.VISIBLE);
    }



    /**
     * States for setLotteryViewState: word badge, light badge, verify badge, or none.
     */
    private static final int LOTTERY_VIEW_WORD = 1;


    private static final int LOTTERY_VIEW_LIGHT = 2;


    /** 验证码 */
    private static final int LOTTERY_VIEW_VERIFY = 3;


    private static final int LOTTERY_VIEW_DISSMISS = 0;


    /**
     * Bottom bar controller from initRoomInfo; it receives red packets, red-packet codes and
     * expand requests.
     */
    private TakeBottomController cameraPresenter;



    /**
     * multiTextures from the start config reply; false until that reply arrives.
     */
    boolean flagT;


    private View.OnClickListener clickListener;


    private AnimatorListenerAdapter animatorListener;



    /**
     * Badge span for the nameplate, built once and recycled in releaseResources.
     */
    private BadgeSpan noTypeSpan;



    private QmGiftDanmuView qmGiftDanmuView;


    private ListBroadCastReceiver listBroadCastReceiver;


    private TextView textLabel;


    private View overlayView;



    @CallHandlerMethod
    public void onMessage(RoomLotChargeValue chargeValue) {
        // Charge progress. The info popup gets every update first, even one with lotId 0. A real
        // update marks the lottery running and shows the light badge, with the limit from
        // roomLotStart, else from currentLottery; with neither, nothing is drawn.
        if (lotteryPopup != null) lotteryPopup.onChargeValueChanged(chargeValue);
        if (chargeValue == null || chargeValue.lotId == 0) return;
        currentChargeValue = chargeValue;
        lotEnded = false;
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
        // Any result ends the lottery state, clears the verify model and stops the audit poll.
        // Only a result for this owner changes a badge: the word badge shows its result for types
        // 1 and 2, otherwise the light badge shows its end, with roomLotStart checked before
        // currentLottery.
        lotEnded = true;
        lotteryVerifyModel = null;
        handler.removeMessages(10001004);
        // Compared as strings: the result's owid against getOwnerIdString.
        if (("" + lotResult.owid).equals(getOwnerIdString())) {
            if (roomLotStart != null) {
                if ((roomLotStart.lotType == 1) || (roomLotStart.lotType == 2)) {
                    lotteryWordView.showResult();
                } else {
                    lightView.showEnd();
                }
            } else if (currentLottery != null && currentLottery.getLotId() != 0) {
                if ((currentLottery.getLotType() == 1) || (currentLottery.getLotType() == 2)) {
                    lotteryWordView.showResult();
                } else {
                    lightView.showEnd();
                }
            }
        }
    }



    @CallHandlerMethod
    public void onMessage(CashPacketSend cashPacketSend) {
        // Packets without retention attributes are ignored. The bottom controller sees every other
        // packet; one whose id is in idList or already in the cached list stops there. New packets
        // are cached, announced in the danmu only when nowTime equals startTime, and handed to the
        // countdown view.
        if (cashPacketSend.retetionAttr == null) return;
        if (cameraPresenter != null) {
            cameraPresenter.onRedPacketSent(cashPacketSend);
        }
        if (RedPacketCache.getInstance().idList.contains(cashPacketSend.id)) return;
        List<CashPacketSend> cashPackets = RedPacketCache.getInstance().getCashPackets();
        if (cashPackets != null && !cashPackets.isEmpty()) {
            for (CashPacketSend temp : cashPackets) {
                if (cashPacketSend.id != null && cashPacketSend.id.equals(temp.id)) return;
            }
        }
        if (cashPackets != null) cashPackets.add(cashPacketSend);
        if (cashPacketSend.retetionAttr.nowTime.equals(cashPacketSend.retetionAttr.startTime))
            DanmuBroadcaster.sendCashPacketNotice(cashPacketSend);
        redPacketManager.onPacketSent(cashPacketSend);
    }



    /**
     * 推送礼盒信息
     */
    private void pushNewBoxMessage(RedEnvelopeNotify redEnvelopeNotify) {
        // Serialised to JSON and passed to the _bridge_new_box function of the small ad page when
        // its area is visible, else of the big ad when that is visible; with neither visible it is
        // dropped. Empty JSON sends nothing.
        String bridgeContent = JsonUtils.toJson(redEnvelopeNotify);
        if (TextUtils.isEmpty(bridgeContent)) {
            return;
        }
        if (binding.takeContent.layoutLiveRoomWebviewTop.getVisibility() == View.VISIBLE) {
            binding.takeContent.webviewLiveRoomTop.getBridgeInterface().invoke("_bridge_new_box", bridgeContent);
        } else if (binding.takeContent.wbFullScreenAction.getVisibility() == View.VISIBLE) {
            binding.takeContent.wbFullScreenAction.getBridgeInterface().invoke("_bridge_new_box", bridgeContent);
        }
    }



    @CallHandlerMethod
    public void onMessage(LinkClose linkClose) {
        // The remote side closed the link: the engine posts the stopped message, and the
        // applicants dialog is cleared and set to mode 0. A non-zero forbidUid picks the own-ban
        // or other-side-ban toast by comparing it with the anchor uid.
        beautyEngine.postLinkState(R.string.link_stopped_by_remote, false);
        if (linkDialog != null) {
            linkDialog.setLinkIn(null);
            linkDialog.setLinking(false);
            notifyLinkStatus(0);
        }
        if (linkClose.forbidUid != null && linkClose.forbidUid != 0) {
            ToastUtils.show(linkClose.forbidUid == roomInfo.uid ? R.string.link_forbid : R.string.link_other_side_forbid);
        }
    }



    @CallHandlerMethod
    public void onMessage(RoomSvrWeeklyStarNotify weeklyStarNotify) {
        // Applies only with spAnchor on and a notify for this owner; ranks of 0 or below are
        // ignored.
        if (!RoomAppConfig.getInstance().spAnchor) return;
        int ownerId = getOwnerId();
        if (ownerId == weeklyStarNotify.owid) {
            int rank = weeklyStarNotify.weeklyStarRank;
            if (rank <= 0) return;
            setWeeklyRank(rank);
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
        // Joins as the accepting side (false); a missing type counts as 1.
        openLinkRoom(linkData, false, linkAccept.type != null ? linkAccept.type : 1);
    }



    @CallHandlerMethod
    public void onMessage(RoomLotStart lotStart) {
        // Lottery start: stored for later clicks and results, marked running, and the status
        // reloaded. Type 3 shows the light badge at 0 of the charge limit at once. A CloseEvent is
        // then posted and the warning dialog shown.
        roomLotStart = lotStart;
        lotEnded = false;
        loadLotteryStatus();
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

        // One dialog instance; getDialog() returning null means it is not showing, so a second
        // start does not show it twice.
        if (lotteryWarnDialog == null) {
            lotteryWarnDialog = new LotteryWarnDialog();
        }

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
        // Flag "2" restores the badge for the active lottery: currentLottery's type when it has an
        // id, else roomLotStart's type, else the light badge if a charge value has arrived, else
        // none. Any other flag is ignored.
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
        // The result popup is built once, full width and 1280 px high; defIndex is the lottery id
        // the click chose.
        if (lotteryResultPopup == null) {
            lotteryResultPopup = new LotteryResultPopup(this, binding.getRoot());
            lotteryResultPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            lotteryResultPopup.setHeight(1280);
            lotteryResultPopup.setAnimationStyle(R.style.bottom_anim_style);
        }
        lotteryResultPopup.open(defIndex, Gravity.BOTTOM);
    }



    private void setLotteryViewState(int viewState) {
        // Each state leaves at most one badge visible; an unknown state changes nothing.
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



    public void loadGiftConfig() {
        // Fetches gift configs without forcing and queues their resources for this user in
        // category 29.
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
        // Stores the banner templates that socketListenerB looks up; banners arriving before this
        // reply are dropped.
        ApiFactory.create(LiveApi.class).getGiftBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<GiftBannerModel>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<GiftBannerModel>> response) {
                        giftBanners = response.data.list;
                    }
                });
    }



    public Observable<Void> createWorkObservable() {
        // Emits once when the on-screen countdown finishes; subscribed on the main thread because
        // starting the countdown touches a view. A failure to start is passed on as onError.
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
            binding.liveCountdownView.start(() -> emitEmpty(emitter));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }



    private void sendJoinRoom() {
        // Joins only with a positive room uid. A SocketStateEvent with state 2 calls this again,
        // so the room is joined again after the socket reconnects.
        if (roomInfo != null && roomInfo.uid > 0) {
            SocketSender.send(new RoomJoinReq.Builder().setOwid(Integer.valueOf(roomInfo.uid)).build());
        }
    }



    private void initTopic() {
        // Start-page status bar 0x99000000, about 60% black (0x99 is 153 of 255). A topic passed
        // in the intent is added to the start page.
        StatusBarUtil.setColor(this, 0x99000000);
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_TOPIC)) {
            String topic = intent.getStringExtra(KEY_TOPIC);
            topicPresenter.addTopic(topic);
        }
    }



    /**
     * Configure Views
     */
    final void initViews() {
        // Runs once the live starts (onLiveStarted); without binding it does nothing.
        if (binding == null) return;
        // Live status bar 0x4C000000, about 30% black, lighter than the start page.
        StatusBarUtil.setColor(this, 0x4C000000);
        binding.startPage.getAnimation().stop();
        binding.startPage.getAnimation().setImageDrawable(null);
        binding.takeContent.getRoot().setVisibility(View.VISIBLE);
        applyNoLabel(getString(R.string.fennevel_no) + " ", UserInfoCache.getCurrentUser());

        drawerView = (DrawerView) findViewById(R.id.drawer_view);
        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.container_slid_gift);
        slidingGiftContainer.setAllCardsEnabled(true);
        // streamManager exists from here on; updateRoomInfo and the panel-dependent handlers need
        // it.
        streamManager = BarragePanel.create(findViewById(R.id.live_layout_panel), (ImageView) findViewById(R.id.link_guide));
        lotteryButton = (ImageButton) findViewById(R.id.live_button_1);

        // located after layout, so the tip can be placed next to the lottery button
        handler.postDelayed(this::showFirstLottoTip, 500L);
        streamManager.beautyController = beautyEngine;
        streamManager.bindLayoutChange(binding.takeContent.getRoot(), streamStateListener);
        streamManager.setButtonClickListener(panelClickListener);
        streamManager.setSendClickListener(streamEventListener);
        streamManager.setBeautyValueListener(streamVolumeListener);
        streamManager.setBeautyTypeListener(streamWidgetListener);
        streamManager.setAnchorListener(streamOrientationListener);
        streamManager.setStateListener(streamSettingsListener);
        streamManager.setCallback(streamLotteryListener);
        // Posted so the open panels close after this setup has finished.
        handler.post(this::stopPanelAnimation);
        initAdBridges();
        // With isPanelShown already set, the send button, top bar and link view start hidden.
        if (isPanelShown) {
            streamManager.hideSendButton();
            dataPresenter.hideTop();
            dataPresenter.hideLinkView();
        }
    }



    final void showFirstLottoTip() {
        // Shown while the stored flag is true. The tip is placed 19 dp left of and 40 dp above the
        // button's window position and auto-hides after 10 seconds; dismissal, auto-hide and
        // onDestroy all store it as seen. E.g. a button at (900, 2000) px at density 3 puts the
        // tip at (843, 1880).
        if (PreferenceHelper.getInstance().getBoolean("first_lotto_tip_ver", true)) {
            int[] location = new int[2];
            lotteryButton.getLocationInWindow(location);
            if (lottoTipPop == null) {
                lottoTipPop = new LottoVerTipPop(this);
            }
            lottoTipPop.showAtLocation(lotteryButton, Gravity.NO_GRAVITY,
                    location[0] - DensityUtilsAliases.dp2px(19.0F), location[1] - DensityUtilsAliases.dp2px(40.0F));
            Message first_lotto_tip = new Message();
            first_lotto_tip.what = 10001002;
            handler.sendMessageDelayed(first_lotto_tip, 10000L);
            firstLottoTipShown = true;
            lottoTipPop.setOnDismissListener(this::dismissFirstLottoTip);
        }
    }



    final void dismissFirstLottoTip() {
        // Dismissing the tip stores it as seen.
        firstLottoTipShown = false;
        PreferenceHelper.getInstance().putBoolean("first_lotto_tip_ver", false);
    }



    final void stopPanelAnimation() {
        // Closes any open panel of the input view, if the input view exists yet.
        if (streamManager.getBarrageView() != null) {
            streamManager.getBarrageView().closePanels();
        }
    }



    /**
     * True while the tip is up; onDestroy uses it to store the tip as seen.
     */
    private boolean firstLottoTipShown;



    /** draw nameplate */
    private void applyNoLabel(String prefix, User user) {
        // The prefix comes first, then the user's number, drawn as a badge when noType is above 0
        // and as 12sp text otherwise. A null user leaves the text unchanged.
        if (user == null) return;
        // build span struct
        Spannable.Builder builder = new Spannable.Builder(this);
        builder.appendText(prefix);
        if (user.noType > 0) {
            appendNoBadge(builder, binding.liveIdText, user);
        } else {
            binding.liveIdText.setTextSize(12f);
            builder.appendText(user.getNoString());
        }
        binding.liveIdText.setText(builder.build());
    }



    private void appendNoBadge(Spannable.Builder builder, TextView textView, User user) {
        // The 47.33x14.67 dp badge span is built on the first call and reused after that; a space
        // separates it from the prefix.
        if (noTypeSpan == null) {
            noTypeSpan = new BadgeSpan(
                    this,
                    user.getNoString(),
                    user.noType,
                    textView, DensityUtils.dp2px(47.33f), DensityUtils.dp2px(14.67f));
        }
        builder.appendText(" ");
        builder.appendLevelBadge(noTypeSpan);
    }



    private IconTextSpan chatSpan;



    /**
     * New-lottery form, built once with the room id and prize flag.
     */
    private VerLotteryDialog lotteryDialog;


    /**
     * True while a red-packet config request is in flight; a second request is refused until
     * either reply path clears it.
     */
    private boolean redPacketRequesting;



    private void initRoomInfo(NewRoomInfoModel roomInfo) {
        // Room-dependent setup: the bottom controller, link PK start, the gift-PK button, the
        // rectify helper and the user data loaders. It needs streamManager and roomInfo.user,
        // which the PK manager binds to.
        cameraPresenter = TakeBottomController.create(findViewById(R.id.live_layout_bottom), this, roomInfo);
        streamManager.startLinkPk(roomInfo.uid);
        binding.takeContent.applyGiftPkButton.setOnClickListener(this::onUserCardClick);
        viewStub = (ViewStub) findViewById(R.id.rectify_view);
        rectifyTitleView = (TextView) findViewById(R.id.rectify_title_tips);
        liveRectifyHelper = new LiveRectifyHelper(this);
        liveRectifyHelper.setListener(this::updateRectifyState);
        loadMedalStatus();
        sendFansMedalBroadcast();
        loadDanmuColorConfig();
        initGiftPkManager();
        loadTrumpetCount(false);
        streamManager.getBarrageView().setWatchArea("Showing");
    }



    void onUserCardClick(View view) {
        // Acts only while linked with a known peer; the linked user's uid is passed to
        // showGiftPkDialog.
        if (beautyEngine != null && beautyEngine.isLinking() && beautyEngine.getLinkUser() != null) {
            showGiftPkDialog(beautyEngine.getLinkUser().uid);
        }
    }



    void updateRectifyState(boolean locked) {
        // The helper's callback can come from another thread, so the view change is run on the UI
        // thread.
        ThreadUtils.runOnUiThread(() -> setRectifyVisible(locked));
    }



    void setRectifyVisible(boolean visible) {
        if (visible) {
            showRectifyView();
        } else {
            hideRectifyView();
        }
    }



    private void hideRectifyView() {
        if (isFinishing()) return;
        viewStub.setVisibility(View.GONE);
        rectifyTitleView.setVisibility(View.GONE);
    }



    private void showRectifyView() {
        // The ViewStub is inflated on the first show only, since a ViewStub can be inflated once;
        // its finish button starts the rectify completion.
        if (isFinishing()) {
            return;
        }
        if (overlayView == null) {
            overlayView = viewStub.inflate();
            Button btnRectifyFinish = (Button) overlayView.findViewById(R.id.btn_rectify_finish);
            btnRectifyFinish.setOnClickListener(this::startRectify);
        }
        viewStub.setVisibility(View.VISIBLE);
        rectifyTitleView.setVisibility(View.VISIBLE);
        rectifyTitleView.setText(R.string.rectify_title_tips);
    }



    void startRectify(View view) {
        // On completion the helper calls refreshRectifyInfo, which swaps the title to the finished
        // text; the overlay stays visible.
        if (liveRectifyHelper != null) {
            liveRectifyHelper.completeRectify(this::refreshRectifyInfo);
        }
    }




    void refreshRectifyInfo() {
        ThreadUtils.runOnUiThread(() -> showRectifyFinished());
    }




    void showRectifyFinished() {
        // Skipped once the activity is finishing.
        if (isFinishing()) return;
        if (rectifyTitleView != null) {
            rectifyTitleView.setText(R.string.rectify_title_finish_tips);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreFunctionEvent event) {
        // A count above zero shows the unread dot; zero or less hides it.
        bottomBar.setVisibility(event.count <= 0 ? View.GONE : View.VISIBLE);
    }



    @CallHandlerMethod
    public void onEvent(ZanNotify event) {
        // Each like starts the drawer animation in the notify's colour.
        drawerView.startAnimation(event.color);
    }



    private void toggleLotteryDialog() {
        // Built once with the room id and prize flag; a second call while it is added dismisses it
        // instead.
        if (lotteryDialog == null) {
            Bundle args = new Bundle();
            args.putInt("room_id", getOwnerId());
            args.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
            lotteryDialog = new VerLotteryDialog();
            lotteryDialog.setArguments(args);
        }
        if (lotteryDialog.isAdded()) {
            lotteryDialog.dismiss();
        } else {
            lotteryDialog.show(getSupportFragmentManager(), "");
        }
    }



    private void toggleContactDialog() {
        // A second call while the dialog is added dismisses it.
        if (contactDialog == null) {
            contactDialog = new ContactDialog();
        }
        if (contactDialog.isAdded()) {
            contactDialog.dismiss();
        } else {
            contactDialog.show(getSupportFragmentManager(), "");
        }
    }



    private void sendDanmu(String content, User user, boolean isRich, boolean isSuper, TextAttribe richStyle, int danmuType) {
        // Blank text does nothing. With the socket down, a reconnect is requested and a wait toast
        // shown. Trumpets go through the HTTP API; any other text is sent as ChatUp and then
        // echoed locally, since onMessage(ChatNotify) skips the user's own messages.
        if (UrlHelper.isBlank(content)) {
            return;
        }
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().checkLink();
            ToastUtils.show(this, "正在连接聊天服务，请稍候");
            return;
        }
        if (roomInfo == null) {
            return;
        }

        if (danmuType == DanmuType.TRUMPET) {
            sendTrumpet(streamManager.getBarrageView().getTrumpetType(), content);
        } else
        {
            ChatUp.Builder chatUpBuilder = new ChatUp.Builder();
            chatUpBuilder.txt = content;
            // Coloured danmu: type 0 with nch true. Otherwise type 1 when super or rich, else 0;
            // e.g. isRich true and isSuper false give type 1 with no style attributes.
            if (danmuType == DanmuType.COLORED) {
                chatUpBuilder.type = 0;
                chatUpBuilder.nch = true;
            } else {
                chatUpBuilder.type = isSuper || isRich ? 1 : 0;
                chatUpBuilder.nch = false;
            }
            // Next colour from the room's list in turn, or null when the room offers none.
            chatUpBuilder.textColor = nextTextColor();

            // Style attributes are sent only with super danmu.
            if (isSuper) {
                chatUpBuilder.attribe = richStyle;
            }
            if (user != null) {
                chatUpBuilder.atUsers.add(new la.ixlevel.live.proto.gateway.User.Builder().setUid(user.uid).build());
            }
            SocketSender.send(chatUpBuilder.build());


            // 500 ms later coinAmount drops by one and a colour-config broadcast leads onReceive
            // to fetch the config again.
            if (richStyle != null && richStyle.payMethod != null && richStyle.payMethod == 1) {
                // 付费弹幕发送后刷新彩色弹幕
                ThreadUtils.postDelayed2(this::onDanmuColorRefreshed, 500);
            }
            // The echo colour comes from richStyle and is 0 when unset; the ChatUp textColor is
            // not used for the echo.
            int textColor = 0;
            if (richStyle != null && richStyle.color != null) {
                textColor = richStyle.color;
            }
            // With an at-user the echo is addressed to that user.
            if (user != null) {
                sendUserBarrage(chatUpBuilder.txt, textColor, user,
                        chatUpBuilder.type, chatUpBuilder.nch);
            } else {
                sendColoredBarrage(chatUpBuilder.txt, textColor, chatUpBuilder.type, chatUpBuilder.nch);
            }
        }
    }



    void onDanmuColorRefreshed() {
        coinAmount--;
        // Handled by this activity's onReceive, which reloads the colour config.
        BroadcastHelper.sendAction("BROAD_REFRESH_COLOR_DANMU");
    }



    @CallHandlerMethod
    public void onEvent(UserLevelUpNotify event) {
        // Level-up animation named after the new level; the notify's tips replace the default text
        // when present.
        if (ProtocolUtil.isLevelUp(event)) {
            String longStr = event.user.nickname + "升级至" + event.user.level + "级";
            giftView.playGiftWithText(UrlHelper.getLevelUpName(event.user.level), "", "", TextUtils.isEmpty(event.tips) ? longStr : event.tips, event.user.level + "");
        }
    }



    /**
     * 新用户进入
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify event) {
        // 自己的进场通知，同步昵称颜色
        if (UserInfoCache.getUserId() == event.user.uid && !TextUtils.isEmpty(event.user.nickColor)) {
            User oldUser = UserInfoCache.getCurrentUser();
            oldUser.nickColor = event.user.nickColor;
            UserInfoCache.setCurrentUser(oldUser);
        }
        // Entry notices by rank: higher nobles get the welcome animation; lower nobles, users of
        // level 33 and up, and users with a rider get the enter banner. A lower noble gets guard
        // type 119 when bit 0 of the room's guard value is set.
        if (isHigherNobleJoin(event)) {
            NobleRoomEnterModel noble = new NobleRoomEnterModel();
            noble.nickName = event.user.nickname;
            noble.level = event.user.level;
            noble.avatar = event.user.portrait;
            noble.nobleWeight = event.user.nobleInfo.weight;
            showNobleEnter(noble);
        } else if (isLowerNobleJoin(event)) {
            int vip = event.user.noType != null ? event.user.noType : 0;
            User enterUser = new User(event.user.uid, event.user.nickname, event.user.level, event.user.rider, vip, event.user.no);
            int guard = event.roomAttr.guard & 1;
            if (guard > 0) {
                enterUser.guardType = 119;
            }
            enterUser.noble = new Noble(event.user.nobleInfo.weight);
            enterNotifyView.enqueue(enterUser);
            return;
        } else if (event.user.level >= 33) {
            // 显示等级>=33的用户进场
            int vip = event.user.noType != null ? event.user.noType : 0;
            User user = new User(event.user.uid, event.user.nickname, event.user.level, event.user.rider, vip, event.user.no);
            enterNotifyView.enqueue(user);
            return;
        }
        // Users below level 33 with no rider get no notice.
        if (event.user.rider == null || event.user.rider == 0) {
            // 没有开座驾的
            return;
        }
        int vip = event.user.noType != null ? event.user.noType : 0;
        User user = new User(event.user.uid, event.user.nickname, event.user.level, event.user.rider, vip, event.user.no);
        enterNotifyView.enqueue(user);
    }



    private boolean isHigherNobleJoin(RoomJoinNotify event) {
        return ProtocolUtil.isHigherNoble(event);
    }



    private boolean isLowerNobleJoin(RoomJoinNotify event) {
        return ProtocolUtil.isLowerNoble(event);
    }



    @CallHandlerMethod
    public void onMessage(NoblemanConferNotifyNew event) {
        // 对该房间有贵族开通需要显示贵族开通动画
        if (event.owid != null && event.owid == getOwnerId()
                && event.nobleman != null && event.nobleman.nobleInfo != null
                && canShowNobleAnimation(event.nobleman.nobleInfo)) {
            // status, 0 when missing, is shown as the days value of the intro.
            showNobleIntro(event.nobleman.nobleInfo.weight, event.nobleman.nickname, event.status != null ? event.status : 0);
        }
    }



    private boolean canShowNobleAnimation(NoblemanExt noblemanInfo) {
        return ProtocolUtil.canShowNobleOpenAnimation(noblemanInfo);
    }



    private void showNobleIntro(int weight, String nickname, int days) {
        // The intro view is attached as the listener before the animation plays.
        if (binding.nobleOpenView != null) {
            binding.nobleOpenView.setShowIntroViewListener(binding.nobleOpenIntroView);
            binding.nobleOpenView.playWithExtras(String.valueOf(weight), null, null, nickname, String.valueOf(days));
        }
    }



    private void showNobleEnter(NobleRoomEnterModel noble) {
        if (nobleWelcomeView != null) {
            nobleWelcomeView.enqueue(noble);
        }
    }



    private void requestRedPacketConfig() {
        // Guarded against fast clicks and against a request already in flight. The send dialog
        // gets the owner id, the anchor nickname ("" without roomInfo) and the returned norms.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (redPacketRequesting) {
            return;
        }
        redPacketRequesting = true;
        ApiFactory.create(LiveApi.class).getRedPacketNorms(getOwnerId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<RedPacketRoomINormModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RedPacketRoomINormModel> response) {
                        redPacketRequesting = false;
                        RedPacketSendVerFragment
                                .newInstance(Integer.valueOf(getOwnerIdString()), roomInfo == null ? "" : roomInfo.user.nickname, response.data, true)
                                .show(getSupportFragmentManager(), "RedPacketSendVerFragment");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        redPacketRequesting = false;
                        ErrorHandler.handleError(e, "红包配置信息请求失败");
                    }
                });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadcastMessageEvent event) {
        // A red-packet code is handed to the bottom controller and sent as a RED_PACKET danmu with
        // no at-user or style.
        cameraPresenter.onRedPacketCode(event.data);
        sendDanmu(event.data.code, null, false, false, null, DanmuType.RED_PACKET);
    }




    private void updateBottomBar(int selection){
        // Expands the bottom bar to the requested section.
        cameraPresenter.expand(selection);
    }



    private void showShareDialog(Responder responder) {
        // A bottom sheet with five share targets sharing one click handler; the bridge responder,
        // which may be null, goes along to onShareClick.
        BottomDialog dialog = new BottomDialog(this, R.layout.include_share, R.style.BottomViewThemeDark);
        View.OnClickListener clickHandler = v -> onShareClick(responder, dialog, v);
        View contentView = dialog.getContentView();
        contentView.findViewById(R.id.end_wechat_share).setOnClickListener(clickHandler);
        contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(clickHandler);
        contentView.findViewById(R.id.end_qq_share).setOnClickListener(clickHandler);
        contentView.findViewById(R.id.end_qzone_share).setOnClickListener(clickHandler);
        contentView.findViewById(R.id.end_weibo_share).setOnClickListener(clickHandler);
        dialog.show();
    }




    void onShareClick(Responder responder, BottomDialog dialog, View v) {
        // Maps the clicked target to a platform and logs it; an unknown id leaves null, for which
        // shareToMedia emits false. On success it toasts and reports; the responder gets 1 or 0
        // with 200, and 0 on error. The sheet closes at once, before the share completes.
        SHARE_MEDIA media = null;
        int i = v.getId();
        if (i == R.id.end_wechat_share) {
            media = SHARE_MEDIA.WEIXIN;
            ShareEventTracker.logShareByMedia(media);
        } else if (i == R.id.end_pengyouquan_share) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareEventTracker.logShareByMedia(media);
        } else if (i == R.id.end_qq_share) {
            media = SHARE_MEDIA.QQ;
            ShareEventTracker.logShareByMedia(media);
        } else if (i == R.id.end_qzone_share) {
            media = SHARE_MEDIA.QZONE;
            ShareEventTracker.logShareByMedia(media);
        } else if (i == R.id.end_weibo_share) {
            media = SHARE_MEDIA.SINA;
            ShareEventTracker.logShareByMedia(media);
        }
        SHARE_MEDIA shareMedia = media;
        Observable<Boolean> share2 = shareToMedia(media);
        if (share2 != null) {
            share2.subscribe(new ApiObserver<Boolean>(BaseViewModel.get(this)) {
                @Override
                public void onNext(Boolean success) {
                    if (success) {
                        ToastUtils.show(TakeActivity.this, "分享成功");
                        MobclickAgent.onEvent(TakeActivity.this, "shareFromLive");
                        UmengEventTracker.logShareSuccess("" + shareMedia.name());
                    }
                    if (responder != null) {
                        responder.respond(success ? 1 : 0, 200, null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (responder != null) {
                        responder.respond(0, 200, null);
                    }
                    ToastUtils.show(TakeActivity.this, e.getMessage());
                }
            });
        }

        dialog.dismiss();
    }


    /**
     * Set by releaseResources. From then on back finishes directly, onResume and onPause skip the
     * engine and server calls, and gift playback stops queueing.
     */
    private boolean finishOnBack;



    @Override
    public void onBackPressed() {
        // Back handling order: close the barrage input, finish once the room is released, hide the
        // anchor list, else ask before exiting.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (streamManager != null && streamManager.hideBarrageInput()) {
            return;
        }
        if (finishOnBack) {
            finish();
            return;
        }
        if (anchorListFragment != null && !anchorListFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(anchorListFragment).commit();
            return;
        }
        showExitConfirm();
    }



    public void showExitConfirm() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A PK in progress swaps in the PK warning. Without a room the activity simply finishes;
        // confirming closes the room.
        String message = getString(R.string.take_exit_confirm_tips);
        if (giftPkManager != null && giftPkManager.isPkInProgress()) {
            message = getString(R.string.pk_close_live_tips);
        }
        if (roomInfo == null) {
            finish();
            return;
        }
        AwesomeDialog.newConfirmBuilder(this).setMessage(message)
                .setPositiveListener((dialogInterface, which) -> onExitConfirmed(dialogInterface, which))
                .build().show();
    }



    final void onExitConfirmed(DialogInterface dialogInterface, int which) {
        if (roomInfo != null) {
            closeLiveRoom();
        } else {
            finish();
        }
    }


    private RedPacketOpenDialogFragment redPacketOpenFragment;



    public void grabRedPacket() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three states from the countdown view: counting down toasts the sender and the amount as
        // money / 100 in integers (e.g. 1050 shows 10); grabbing toasts a wait; otherwise the
        // current packet, if any, is grabbed.
        if (redPacketManager.isCountingDown()) {
            CashPacketSend current = redPacketManager.getCurrentPacket();
            ToastUtils.show(String.format("%s发了一个%s元的红包，即将开抢", current.nickname, Integer.valueOf(current.money.intValue() / 100)));
        } else if (redPacketManager.isGrabbing()) {
            ToastUtils.show("正在抢红包...");
        } else {
            final CashPacketSend packetSend = redPacketManager.getCurrentPacket();
            if (packetSend != null) {
                redPacketManager.beginGrab();
                ApiFactory.create(LiveApi.class).grabRedPacket(packetSend.owid.intValue(), packetSend.id.intValue()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(BaseViewModel.get(TakeActivity.this)) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public boolean onAssert(@NonNull Object obj) {
                        return handleRedPacketError((GeneralResponse) obj);
                    }

                    @Override
                    public void onSuccess(@NonNull Object obj) {
                        onGrabSuccess((GeneralResponse) obj);
                    }

                    public boolean handleRedPacketError(@NonNull GeneralResponse<GradRedPacketRoomResultModel> generalResponse) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{generalResponse}, this, patchRedirect, false, 14086, new Class[]{GeneralResponse.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // These seven codes only toast the server message and count as handled;
                        // others go to the base check.
                        if (2025 == generalResponse.code || 2028 == generalResponse.code || 2030 == generalResponse.code || 2017 == generalResponse.code || 2018 == generalResponse.code || 2023 == generalResponse.code || 2024 == generalResponse.code) {
                            ToastUtils.show(generalResponse.message);
                            return true;
                        }
                        return super.onAssert(generalResponse);
                    }

                    public void onGrabSuccess(@NonNull GeneralResponse<GradRedPacketRoomResultModel> generalResponse) {
                        if (PatchProxy.proxy(new Object[]{generalResponse}, this, patchRedirect, false, 14087, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The packet is marked as grabbed; the fail path calls endGrab instead.
                        redPacketManager.onGrabbed(packetSend);
                        GradRedPacketRoomResultModel gradRedPacketRoomResultModel = generalResponse.data;
                        gradRedPacketRoomResultModel.code = generalResponse.code;
                        gradRedPacketRoomResultModel.message = generalResponse.message;
                        // The result fragment is built once. When its dialog is not up, its
                        // arguments are replaced and it is shown; while it is up, a new result is
                        // not shown.
                        if (redPacketOpenFragment == null) {
                            redPacketOpenFragment = RedPacketOpenDialogFragment.newInstance(packetSend, gradRedPacketRoomResultModel, 2);
                        }
                        if (redPacketOpenFragment.getDialog() == null) {
                            redPacketOpenFragment.setArguments(RedPacketOpenDialogFragment.buildArguments(packetSend, gradRedPacketRoomResultModel, 2));
                            redPacketOpenFragment.show(TakeActivity.this.getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void onFail(Throwable th) {
                        if (PatchProxy.proxy(new Object[]{th}, this, patchRedirect, false, 14088, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        redPacketManager.endGrab();
                        ErrorHandler.showError(th);
                    }
                });
            }
        }
    }



    private void showTip(final CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, patchRedirect, false, 13927, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acted on once: the first call sets stopped and, on the UI thread, puts the text on the
        // end page and closes the room. Later calls are ignored.
        if (!stopped) {
            stopped = true;
            runOnUiThread(() -> onLiveClosing(charSequence));
        }
    }



    final void onLiveClosing(CharSequence charSequence) {
        TextView textView;
        if (binding != null && binding.endPage != null && (textView = (TextView) binding.endPage.getRoot().findViewById(R.id.title)) != null) {
            textView.setText(charSequence);
        }
        closeLiveRoom();
    }



    private void closeLiveRoom() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the live: hides the input and live content, stops publishing, leaves the room, logs
        // the leave and the end-page view, releases resources, then asks the server to close and
        // shows the close info. Offline or on failure the end page shows without data.
        this.loadingIndicator.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(this.giftView);
        // -654311424 is 0xD9000000, about 85% black.
        StatusBarUtil.setStatusBarColor(this, -654311424);
        if (this.lotteryPopup != null) {
            this.lotteryPopup.dismiss();
            this.lotteryPopup = null;
        }
        if (this.lotteryResultPopup != null) {
            this.lotteryResultPopup.dismiss();
            this.lotteryResultPopup = null;
        }
        if (this.streamManager != null) {
            this.streamManager.hideBarrageInput();
        }
        this.binding.closeButton.setVisibility(View.INVISIBLE);
        this.binding.takeContent.getRoot().setVisibility(View.INVISIBLE);
        if (this.cameraPresenter != null) {
            this.cameraPresenter.hide();
        }
        this.dataPresenter.hideRoom();
        this.beautyEngine.stopPublish();
        // roomInfo must be set here; releaseResources sends another RoomLeaveReq as well.
        SocketSender.send(new RoomLeaveReq(Integer.valueOf(this.roomInfo.uid)));
        LogEventModel leaveEvent = new LogEventModel();
        leaveEvent.category = "page";
        leaveEvent.action = "leave";
        AnalyticsClient.getInstance().report(leaveEvent);
        this.binding.endPage.getShareHandler().showRoot();
        LogEventModel finishPageEvent = new LogEventModel();
        finishPageEvent.category = "page";
        finishPageEvent.action = "view";
        finishPageEvent.url = getString(R.string.page_broadcasting_vertial_finsh);
        AnalyticsClient.getInstance().report(finishPageEvent);
        final NewRoomInfoModel newRoomInfoModel = this.roomInfo;
        releaseResources();
        if (NetworkUtils.isNetworkAvailable()) {
            // retry(2) resubscribes up to twice on error before onFail runs.
            ApiFactory.create(LiveApi.class).closeLive().retry(2L).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(BaseViewModel.get(TakeActivity.this)) {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull Object obj) {
                    onCloseSuccess((GeneralResponse) obj);
                }

                public void onCloseSuccess(@NonNull GeneralResponse<LiveCloseInfo> generalResponse) {
                    if (PatchProxy.proxy(new Object[]{generalResponse}, this, patchRedirect, false, 14089, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TakeActivity.this.loadingIndicator.setVisibility(View.GONE);
                    // The reply is completed with the live key and the isPanelShown flag as
                    // isPrivate before the end page shows it.
                    if (TakeActivity.this.binding != null && generalResponse.data != null) {
                        generalResponse.data.liveKey = newRoomInfoModel.livekey;
                        generalResponse.data.isPrivate = TakeActivity.this.isPanelShown;
                        TakeActivity.this.binding.endPage.getShareHandler().showCloseInfo(generalResponse.data);
                    }
                }

                @Override
                public void onFail(Throwable th) {
                    if (PatchProxy.proxy(new Object[]{th}, this, patchRedirect, false, 14090, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TakeActivity.this.loadingIndicator.setVisibility(View.GONE);
                    ToastUtils.show("结算中，稍后可在网页版个人中心-直播记录中查看");
                    TakeActivity.this.binding.endPage.getShareHandler().showCloseInfo((LiveCloseInfo) null);
                }
            });
            return;
        }
        this.loadingIndicator.setVisibility(View.GONE);
        this.binding.endPage.getShareHandler().showCloseInfo((LiveCloseInfo) null);
        ToastUtils.show("数据获取失败，无网络连接");
    }



    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqCode), new Integer(resultCode), intent}, this, patchRedirect, false, 13929, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(reqCode, resultCode, intent);
        // The avatar controller gets the result first; a true return means it used it.
        if (this.anchorAvatarController == null || !this.anchorAvatarController.onActivityResult(reqCode, resultCode, intent)) {
            // Every result the avatar controller does not consume is also passed to TelleNex.
            TelleNex.INSTANCE.onActivityResult(reqCode, resultCode, intent);
            if (REQUEST_TOPIC == reqCode) {
                // A cancelled topic pick leaves the current topic unchanged.
                if (resultCode == RESULT_OK && this.topicPresenter != null) {
                    String topic = intent.getStringExtra("TakeTopicActivity:RESULT_KEY");
                    this.topicPresenter.addTopic(topic);
                }
            } else {
                ImMessageDialog.ActivityResult activityResult = new ImMessageDialog.ActivityResult(reqCode, resultCode, intent);
                Logger.info(TAG, "onActivityResult: " + activityResult, new Object[0]);
                EventBus.getDefault().post(activityResult);
            }
        }
    }



    private void sendColoredBarrage(CharSequence text, int barrageColor, int type, boolean asNobleman) {
        Object[] args = {text, new Integer(barrageColor), new Integer(type), new Byte(asNobleman ? (byte) 1 : 0)};
        if (PatchProxy.proxy(args, this, patchRedirect, false, 13930, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Local echo of an own message: a ChatNotify is built as if it came from the server, with
        // the user's medal, noble and portrait data, and broadcast as BROAD_NEW_DANMU_MODEL, which
        // onReceive passes to the colour danmu view.
        int honorOwid = 0;
        int honorLevel = 0;
        // Medal id and level stay 0 when the status or its numbers are missing or not numeric.
        try {
            honorOwid = Integer.parseInt(this.medalStatus.data.currentOwId);
            honorLevel = Integer.parseInt(this.medalStatus.data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A RoomAttr of zeros is used before the join reply has arrived.
        RoomAttr attr = this.roomAttr != null ? this.roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList());
        NoblemanExt noblemanExt = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        ChatNotify buildNotify = new ChatNotify.Builder().setType(Integer.valueOf(type)).setOwid(Integer.valueOf(this.roomInfo.uid)).setTxt(text.toString()).setColor(Integer.valueOf(barrageColor)).setUser(new la.ixlevel.live.proto.gateway.User.Builder().setUid(Integer.valueOf(UserInfoCache.getUserId())).setLevel(Integer.valueOf(UserInfoCache.getLevel())).setNickname(UserInfoCache.getNickname()).setStatus(Integer.valueOf(UserInfoCache.getCurrentUser().status)).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorName(this.medalStatus == null ? "" : this.medalStatus.data.owHonorName).setHonorLevel(Integer.valueOf(honorLevel)).setHonorOwid(Integer.valueOf(honorOwid)).setHonorOwIsGray(Boolean.valueOf(this.medalStatus == null ? false : this.medalStatus.data.gray)).setNobleInfo(noblemanExt).setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString()).setPaymentMedal(Integer.valueOf(UserInfoCache.getPaymentMedal())).build()).setAsNobleman(Boolean.valueOf(asNobleman)).setRoomAttr(attr).buildNotify();
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(buildNotify);
        newDanmuSocketModel.roomChatDown.barrageColor = barrageColor;
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastHelper.sendIntent(intent);
    }



    private void sendUserBarrage(CharSequence text, Integer color, User user, int type, boolean asNobleman) {
        Object[] args = {text, color, user, new Integer(type), new Byte(asNobleman ? (byte) 1 : 0)};
        if (PatchProxy.proxy(args, this, patchRedirect, false, 13931, new Class[]{CharSequence.class, Integer.class, User.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same echo as sendColoredBarrage, with the at-user placed in toUsers and no portrait set.
        int honorOwid = 0;
        int honorLevel = 0;
        try {
            honorOwid = Integer.parseInt(this.medalStatus.data.currentOwId);
            honorLevel = Integer.parseInt(this.medalStatus.data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<la.ixlevel.live.proto.gateway.User> toUsers = new ArrayList<>();
        toUsers.add(UrlHelper.toProtoUser(user));
        NoblemanExt noblemanExt = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        RoomAttr attr = this.roomAttr != null ? this.roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList());
        ChatNotify buildNotify = new ChatNotify.Builder().setType(Integer.valueOf(type)).setOwid(Integer.valueOf(this.roomInfo.uid)).setTxt(text.toString()).setColor(color).setUser(new la.ixlevel.live.proto.gateway.User.Builder().setUid(Integer.valueOf(UserInfoCache.getUserId())).setLevel(Integer.valueOf(UserInfoCache.getLevel())).setNickname(UserInfoCache.getNickname()).setStatus(Integer.valueOf(UserInfoCache.getCurrentUser().status)).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorName(this.medalStatus == null ? "" : this.medalStatus.data.owHonorName).setHonorLevel(Integer.valueOf(honorLevel)).setHonorOwid(Integer.valueOf(honorOwid)).setHonorOwIsGray(Boolean.valueOf(this.medalStatus == null ? false : this.medalStatus.data.gray)).setNobleInfo(noblemanExt).setPaymentMedal(Integer.valueOf(UserInfoCache.getPaymentMedal())).build()).setToUsers(toUsers).setRoomAttr(attr).setAsNobleman(Boolean.valueOf(asNobleman)).buildNotify();
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(buildNotify);
        newDanmuSocketModel.roomChatDown.barrageColor = color;
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastHelper.sendIntent(intent);
    }



    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        if (PatchProxy.proxy(new Object[]{chatNotify}, this, patchRedirect, false, 13932, new Class[]{ChatNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages from other users become danmu models on the same broadcast path as the local
        // echoes.
        Logger.info(TAG, "onMessage Gateway.Room.ChatNotify:" + chatNotify, new Object[0]);
        // Own messages are already shown locally when sent
        if (chatNotify.user != null && chatNotify.user.uid.intValue() != UserInfoCache.getUserId()) {
            NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
            newDanmuSocketModel.roomChatDown = new NewChatNotify();
            newDanmuSocketModel.roomChatDown.setDataIntoModel(chatNotify);
            newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
            Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
            intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
            BroadcastHelper.sendIntent(intent);
        }
    }



    @CallHandlerMethod
    public void onMessage(GiftNotify giftNotify) {
        if (PatchProxy.proxy(new Object[]{giftNotify}, this, patchRedirect, false, 13933, new Class[]{GiftNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.info(TAG, "onMessage Gateway.Gift.GiftNotify:" + giftNotify, new Object[0]);
        // The gift type from the config decides the display: 2 and 4 play full-screen, 1 and AR
        // gifts slide in as cards, and AR gifts also go to the engine. A gift missing from the
        // config does nothing.
        if (giftNotify == null || giftNotify.attrId == null) {
            return;
        }
        GiftConfig gift = GiftConfigManager.getInstance().getGift(giftNotify.attrId, giftNotify.gid, Integer.valueOf(UserInfoCache.getUserId()));
        if (gift != null && (2 == gift.type || 4 == gift.type)) {
            dispatchGiftPlay(gift, giftNotify.user.nickname);
        } else if (gift != null && (1 == gift.type || gift.isARGift())) {
            showSlidingGift(giftNotify, gift);
            if (gift.isARGift()) {
                this.beautyEngine.onGiftNotify(giftNotify);
            }
        }
    }



    private AnimatorSet scaleAnimator;



    private void showSlidingGift(GiftNotify notify, GiftConfig giftConfig) {
        // Extra seconds come from the notify when non-negative, else ceil(newCount x 0.003 x
        // diamond). Show time adds 4, or the gift's own show time when set; hold time is
        // newCount's digit count plus 2. E.g. newCount 10, diamond 50: ceil(1.5) = 2, show 6, hold
        // 4.
        int appExtendDelayTime;
        if (notify.appExtendDelayTime != null && notify.appExtendDelayTime >= 0) {
            appExtendDelayTime = notify.appExtendDelayTime;
        } else {
            appExtendDelayTime = (int) Math.ceil(notify.newCount * 0.003 * giftConfig.diamond);
        }
        int showTime = 4 + appExtendDelayTime;
        if (giftConfig.newShowTime > 0) {
            showTime = appExtendDelayTime + giftConfig.newShowTime;
        }

        int holdTime = NumberFormatUtils.getDigitCount(notify.newCount) + 2;
        SlidGiftModel model = new SlidGiftModel(notify.user.uid, notify.user.nickname, UrlHelper.getMediumImageUrl(notify.user.portrait), giftConfig.name, notify.attrId, notify.combo, notify.count, notify.newCount, notify.newCombo, holdTime, showTime, giftConfig.getImage(), giftConfig.isBigGift(),
                false, notify.luckyMulti, giftConfig.isLocal(), notify.count * giftConfig.diamond, giftConfig.diamond, giftConfig.appColor, notify.consumeType);
        model.setPriority(giftConfig.priority);
        model.appCardSingle = giftConfig.appCardSingle;
        slidingGiftContainer.showLocalGift(model);
    }



    private synchronized void dispatchGiftPlay(GiftConfig config, String topic) {
        // Dropped once resources have been released; topic carries the sender's nickname.
        if (finishOnBack) {
            return;
        }
        if (giftPlayController != null) {
            giftPlayController.enqueue(new GiftTask(config, topic));
        }
    }



    @CallHandlerMethod
    public void onEvent(KickoutNotify notify) {
        // The server text is used when present, else a default; the activity then finishes.
        ToastUtils.showLong(this, TextUtils.isEmpty(notify.msg) ? "你的账号在其他设备登录" : notify.msg);
        finish();
    }



    private Integer nextTextColor() {
        // Round-robin over badgeIds. The index wraps before reading, so a list that shrank since
        // the last call restarts at 0; e.g. three colours give 0, 1, 2, 0. Null when the room
        // offers none.
        if (badgeIds == null || badgeIds.isEmpty()) {
            return null;
        }

        if (textColorIndex >= badgeIds.size()) {
            textColorIndex = 0;
        }

        Integer badgeId = badgeIds.get(textColorIndex);
        textColorIndex++;
        return badgeId;
    }



    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        // A failed join toasts and finishes. Success keeps the room attributes and colour list and
        // shows the online count and starlight; roomInfo was set before the join was sent.
        if (resp.code != 0) {
            ToastUtils.showShort(this, "无法进入直播");
            finish();
            return;
        }
        roomAttr = resp.roomAttr;
        badgeIds = resp.optionalTextColors;
        roomInfo.online = resp.liveData.online;
        roomInfo.user.starlight = resp.liveData.starlight;
        dataPresenter.update(roomInfo);
    }



    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // The anchor's lottery needs 1000 or more online viewers. This is refreshed on every
        // update, before any close check can return.
        lotteryQualified = notify.liveData.online >= 1000;
        roomInfo.online = notify.liveData.online;
        roomInfo.user.starlight = notify.liveData.starlight;
        dataPresenter.update(roomInfo);

        // closeType 1 closes normally; 2 and 3 show the ban text and close once through showTip.
        // Without a close type, a status of -1 or below does the same.
        if (notify.closeType != null) {
            if (notify.closeType == 1) {
                closeLiveRoom();
                return;
            } else if (notify.closeType == 2) {
                showTip("直播已被禁止");
                return;
            } else if (notify.closeType == 3) {
                showTip("直播已被禁止");
                return;
            }
        }
        if (notify.liveData.status <= -1){
            showTip("直播已被禁止");
        }
    }



    @CallHandlerMethod
    public void onMessage(AnchorIndicateNotify notify) {
        // Action 1 fetches the push address again and switches the engine to it, unless the live
        // has already stopped or the address is empty.
        if (1 == notify.action) {
            // 重新请求推流地址
            ApiFactory.create(LiveApi.class)
                    .getLiveStream(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<LiveStreamData>>(BaseViewModel.get(this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LiveStreamData> liveStreamDataGeneralResponse) {
                            if (stopped) {
                                return;
                            }
                            if (beautyEngine != null && liveStreamDataGeneralResponse.data != null) {
                                if (TextUtils.isEmpty(liveStreamDataGeneralResponse.data.publish)) {
                                    return;
                                }
                                ToastUtils.show("当前推流状况不佳正在重新推流");
                                beautyEngine.switchStreamUrl(liveStreamDataGeneralResponse.data.publish);
                            }
                        }
                    });
        }
    }



    @CallHandlerMethod
    public void onMessage(LinkBroadcast broadcast) {
        // Link status for the applicants dialog: status 1 marks it linking and sets mode 1 for
        // type 2; any other status clears it to mode 0. Without the dialog nothing changes.
        if (broadcast != null && linkDialog != null) {
            if (broadcast.status == 1) {
                linkDialog.setLinking(true);
                if (broadcast.type == 2) {
                    notifyLinkStatus(1);
                }
            } else {
                linkDialog.setLinking(false);
                notifyLinkStatus(0);
            }
        }
    }



    @CallHandlerMethod
    public void onMessage(LinkGiftPkApply apply) {
        Logger.log(TAG, (Object) ("LinkGiftPkApply:" + apply));
        if (apply == null) {
            return;
        }
        // Shows the invitation with the applicant, title and time.
        new AcceptGiftPkDialog(this, apply.applyUser, apply.title, apply.time).show();
    }



    @CallHandlerMethod
    public void onMessage(LinkGiftPkRefuse refuse) {
        if (null == refuse || refuse.rejecter == null) {
            return;
        }
        // The rejecter's nickname fills the refusal text.
        ToastUtils.show(String.format(getString(R.string.be_refuse_tips), refuse.rejecter.nickname));
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkSentEvent event) {
        // A sent invitation sets the opponent up in the same way as an accepted one.
        isOtherUser(event.user);
    }



    private void initGiftPkManager() {
        // Created once, bound to the anchor; it needs roomInfo.user.
        if (giftPkManager == null) {
            giftPkManager = new GiftPkManager(binding.cameraPreview.giftPkView);
            giftPkManager.bindAnchor(UrlHelper.toProtoUser(roomInfo.user));
        }
    }



    private void isOtherUser(la.ixlevel.live.proto.gateway.User user) {
        // Enters PK: the opponent is set, the dialog goes to mode 2 and the PK button hides. It
        // shares its name with isOtherUser(User), which only compares uids.
        initGiftPkManager();
        giftPkManager.setPkAnchor(user);
        notifyLinkStatus(2);
        setGiftPkVisible(View.GONE);
    }



    private void setGiftPkVisible(int visibility) {
        // The button can show only while linked in landscape; in any other state it is forced
        // gone. Showing starts the pulse; hiding ends it and the listener resets the scale.
        if (beautyEngine != null && beautyEngine.isLinking() && beautyEngine.isLandscape()) {
            binding.takeContent.applyGiftPkButton.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startScaleAnimation();
            } else if (scaleAnimator != null) {
                scaleAnimator.end();
            }
        } else {
            binding.takeContent.applyGiftPkButton.setVisibility(View.GONE);
        }
    }



    private void startScaleAnimation() {
        // The pulse is built once: scaleX and scaleY from 1.0 to 1.15 and back, 500 ms each way,
        // repeating without end. It starts only when the button is visible and the set is not
        // already started; ending or cancelling resets the scale to 1.
        if (binding.takeContent.applyGiftPkButton.getVisibility() != View.VISIBLE) {
            return;
        }
        if (scaleAnimator == null) {
            scaleAnimator = new AnimatorSet();
            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.takeContent.applyGiftPkButton, "scaleX", 1.0f, 1.15f);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator animY = ObjectAnimator.ofFloat(binding.takeContent.applyGiftPkButton, "scaleY", 1.0f, 1.15f);
            animY.setRepeatMode(ValueAnimator.REVERSE);
            animY.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setDuration(500).play(anim).with(animY);
            scaleAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    binding.takeContent.applyGiftPkButton.setScaleX(1.0f);
                    binding.takeContent.applyGiftPkButton.setScaleY(1.0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.takeContent.applyGiftPkButton.setScaleX(1.0f);
                    binding.takeContent.applyGiftPkButton.setScaleY(1.0f);
                }
            });
        }
        if (!scaleAnimator.isStarted()) {
            scaleAnimator.start();
        }
    }



    private void notifyLinkStatus(int mode) {
        // Modes written here: 0 after a link ends, 1 for a channel-2 link, 2 during a gift PK.
        if (linkDialog != null) {
            linkDialog.setMode(mode);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        // Prefills a reply to the user and opens the input 300 ms later.
        if (streamManager != null) {
            streamManager.replyToUser(holder.user);
            binding.getRoot().postDelayed(this::refreshUserCard, 300l);
        }
    }



    final void refreshUserCard() {
        streamManager.showInput();
    }



    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd end) {
        // PK over: the button returns when linked in landscape and currently not visible, and the
        // dialog goes back from mode 2 to 1.
        if (beautyEngine != null && beautyEngine.isLinking() && beautyEngine.isLandscape() && binding.takeContent.applyGiftPkButton.getVisibility() != View.VISIBLE) {
            setGiftPkVisible(View.VISIBLE);
        }
        if (linkDialog != null && linkDialog.getMode() == 2) {
            notifyLinkStatus(1);
        }
    }



    @CallHandlerMethod
    public void onMessage(LinkGiftPkAccept accept) {
        // The recipient becomes the PK opponent.
        isOtherUser(accept.recipient);
    }



    @CallHandlerMethod
    public void onMessage(Horn horn) {
        if (horn == null) {
            return;
        }
        TrumpetMessage message = new TrumpetMessage.Builder()
                .setPosition(1)
                .setHorn(horn)
                .build();
        // Type-2 horns with a cid show only when the cid is 29, the value of getStatPageId; all
        // other horns show.
        if (horn.type != null && horn.type == 2 && horn.cid != null) {
            if (TextUtils.equals(getStatPageId(), "" + horn.cid)) {
                showTrumpet(message);
            }
        } else {
            showTrumpet(message);
        }
    }



    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify notify) {
        if (notify == null) {
            return;
        }
        Logger.log("devuser", (Object) notify.toString());
        // Noble recommendations use trumpet position 2, horns position 1.
        TrumpetMessage message = new TrumpetMessage.Builder()
                .setPosition(2)
                .setNobleNotify(notify)
                .build();
        showTrumpet(message);
    }



    private void showTrumpet(TrumpetMessage message) {
        // The container is made visible again after hideTrumpetView.
        if (trumpetContainer.getVisibility() != View.VISIBLE) {
            trumpetContainer.setVisibility(View.VISIBLE);
        }
        trumpetContainer.addTrumpet(message);
    }



    public void sendDanmuBroadcast(NewDanmuSocketModel model) {
        // onReceive sends banner models to the gift danmu view and chat models to the colour danmu
        // view.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastHelper.sendIntent(intent);
    }



    private void sendBannerBroadcast(NewDanmuSocketModel model) {
        // BROAD_SPECAIL_BANNER is not among the actions this activity registers, so its onReceive
        // does not handle it.
        Intent intent = new Intent("BROAD_SPECAIL_BANNER");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastHelper.sendIntent(intent);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DanmuStyleEvent event) {
        // Opens the tapped user's card for this room; roomInfo must be set.
        if (event.user == null) {
            return;
        }
        new UserCardDialog.UserCardDialogBuilder(this, event.user)
                .setRoomId(roomInfo.uid)
                .build()
                .show();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair p) {
        // Private IM chat dialog built from the pair's first and second values.
        ImMessageDialog.newInstance(p.first, p.second, SessionTypeEnum.P2P)
                .show(getSupportFragmentManager(), "");
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeClickEvent event) {
        // Logged with action "click", while onGainDiamondClick sets eventId "click" instead.
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.action = "click";
        model.v1 = getString(R.string.page_click_gain);
        model.v3 = "diamond";
        AnalyticsClient.getInstance().trackEvent(model);
        // Opens the money page with REQUEST_LOCAL, so its result comes back to this activity.
        ARouter.getInstance()
                .build("/money/my/money")
                .navigation(this, REQUEST_LOCAL);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceNotEnoughEvent event) {
        // Confirming opens the money page through onGainDiamondClick.
        AwesomeDialog.newConfirmBuilder(this)
                .setTitle("余额不足")
                .setMessage("点击跳转到充值页面")
                .setPositiveListener(this::onGainDiamondClick)
                .create()
                .show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Ban duration and flag from the last AvatarState event, passed to the chat-ban dialog.
     */
    private int chatBanDuration;


    private boolean chatBanFlag;


    /**
     * Set when a re-push starts; finishRePush reports the completion once and clears it.
     */
    private boolean pendingRePush;


    private StreamBridgeHandler cleanupTaskA;



    /**
     * Logs the click, then opens the money page for a result with REQUEST_LOCAL.
     */
    final void onGainDiamondClick(DialogInterface dialog, int which) {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventId = "click";
        logEventModel.v1 = getString(R.string.page_click_gain);
        logEventModel.v3 = "diamond";
        AnalyticsClient.getInstance().trackEvent(logEventModel);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/money/my/money").navigation(this, REQUEST_LOCAL);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkAnchorListEvent e) {
        // The fragment is added once into frame_layout and then shown or hidden per event; back
        // and openLinkRoom also hide it.
        if (anchorListFragment == null) {
            anchorListFragment = new LinkAnchorListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, anchorListFragment).commit();
        }
        if (e.show) {
            getSupportFragmentManager().beginTransaction().show(anchorListFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(anchorListFragment).commit();
        }
    }



    @Override
    public void onResume() {
        // Skipped entirely after release. Registers the default bus (unregistered in onPause),
        // resumes the engine, keeps the screen on, tells the server the anchor is back when a room
        // exists, resumes both ad web views and logs a view of the start, end or live page.
        super.onResume();
        if (finishOnBack) {
            return;
        }
        EventBus.getDefault().register(this);
        beautyEngine.resume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomInfo != null) {
            ApiFactory.create(LiveApi.class).returnAnchor()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver(BaseViewModel.get(this)));
        }
        if (binding.takeContent.webviewLiveRoomTop != null) {
            binding.takeContent.webviewLiveRoomTop.onResume();
            binding.takeContent.webviewLiveRoomTop.resumeTimers();
        }
        if (binding.takeContent.wbFullScreenAction != null) {
            binding.takeContent.wbFullScreenAction.onResume();
            binding.takeContent.wbFullScreenAction.resumeTimers();
        }

        LogEventModel logEventModel;
        if (binding.startPage.getRoot().getVisibility() == View.VISIBLE) {
            logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventId = "view";
            logEventModel.url = getString(R.string.page_broadcast_setting_vertical);
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        } else if (binding.endPage.getRoot().getVisibility() == View.VISIBLE) {
            logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventId = "view";
            logEventModel.url = getString(R.string.page_broadcasting_vertial_finsh);
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        } else {
            logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventId = "view";
            logEventModel.url = getString(R.string.page_broadcast_vertical);
            logEventModel.rid = "" + UserInfoCache.getUserId();
            logEventModel.no = "" + UserInfoCache.getDisplayNo();
            logEventModel.rcat = "29";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
    }



    @Override
    public void onPause() {
        // When finishing, network observing stops and the ad bridges are released. In every case
        // the leave is logged, the ad web views pause with errors ignored, the default bus is
        // unregistered and the screen may turn off; before release, the engine also pauses and the
        // server is told the anchor left.
        super.onPause();
        if (isFinishing()) {
            NetworkObserver.stopObserving();
            if (smallAdBridge != null) {
                smallAdBridge.release();
            }
            if (bigAdBridge != null) {
                bigAdBridge.release();
            }
        }
        LogEventModel logEventModel;
        if (binding.startPage.getRoot().getVisibility() == View.VISIBLE) {
            logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventId = "leave";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        } else if (binding.endPage.getRoot().getVisibility() == View.VISIBLE) {
            logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventId = "leave";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        } else {
            logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventId = "leave";
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }

        try {
            if (binding.takeContent.wbFullScreenAction != null) {
                binding.takeContent.wbFullScreenAction.onPause();
                binding.takeContent.wbFullScreenAction.pauseTimers();
            }
            if (binding.takeContent.webviewLiveRoomTop != null) {
                binding.takeContent.webviewLiveRoomTop.onPause();
                binding.takeContent.webviewLiveRoomTop.pauseTimers();
            }
        } catch (Exception ignore) {}

        EventBus.getDefault().unregister(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!finishOnBack) {
            beautyEngine.pause();
            if (roomInfo != null) {
                ApiFactory.create(LiveApi.class).leaveAnchor()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver(BaseViewModel.get(this)));
            }
        }
    }



    /**
     * Runs once: the first call sets finishOnBack and tears everything down, and later calls
     * return at once. It turns IM notifications back on, releases presenters, panel, engine, red
     * packets, PK, spans, danmu views and web views, unregisters socket handlers, buses and the
     * receiver, leaves the room, clears the file cache and starts the log uploader.
     */
    private void releaseResources() {
        if (finishOnBack) {
            return;
        }
        finishOnBack = true;
        NIMClient.toggleNotification(true);
        if (topicPresenter != null) {
            topicPresenter.onInit();
        }
        if (dataPresenter != null) {
            dataPresenter.onInit();
        }
        if (streamManager != null) {
            streamManager.onDestroy();
        }
        if (cameraPresenter != null) {
            cameraPresenter.release();
        }
        if (beautyEngine != null) {
            beautyEngine.pause();
            beautyEngine.onInit();
        }
        if (redPacketManager != null) {
            redPacketManager.release();
        }
        RedPacketCache.getInstance().clearCashPackets();

        if (giftPkManager != null) {
            giftPkManager.unregister();
        }

        if (noTypeSpan != null) {
            noTypeSpan.recycle();
        }
        if (chatSpan != null) {
            chatSpan.stop();
        }
        noTypeSpan = null;
        chatSpan = null;
        if (colorDanmuView != null) {
            colorDanmuView.release();
            colorDanmuView = null;
        }

        if (giftDanmuView != null) {
            giftDanmuView.release();
            giftDanmuView = null;
        }

        if (binding.takeContent.layoutLiveRoomWebviewTop != null) {
            binding.takeContent.layoutLiveRoomWebviewTop.removeAllViews();
        }
        if (binding.takeContent.layoutLiveRoomWebviewBottom != null) {
            binding.takeContent.layoutLiveRoomWebviewBottom.removeAllViews();
        }
        if (binding.takeContent.wbFullScreenAction != null) {
            binding.takeContent.wbFullScreenAction.destroy();
        }
        if (binding.takeContent.webviewLiveRoomTop != null) {
            binding.takeContent.webviewLiveRoomTop.destroy();
        }
        // All three socket handler objects are unregistered: this activity, the banner listener
        // and the red-envelope listener.
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().unregisterHandler(socketListenerB);
        SocketThreadController.getInstance().unregisterHandler(socketListener);
        if (liveRectifyHelper != null) {
            liveRectifyHelper.release();
        }
        BaseApplication.getTopEventBus().unregister(this);

        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        if (roomInfo != null) {
            SocketSender.send(new RoomLeaveReq(Integer.valueOf(roomInfo.uid)));
        }
        FileUtils.clearCache();
        LogUploader.init(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Event_RePush asks for confirmation, warning about the link when one is active. Every
        // event other than Event_RePush_Complete hides the loading dialog, Event_RePush included,
        // while Complete runs finishRePush. Event_SHOW_NO_CHAT_DIALOG shows the ban dialog.
        if (event != null && "Event_RePush".equals(event)) {
            String msg = beautyEngine.isLinking()
                    ? "刷新重推需要断开连麦，并使直播间处于短暂刷新重连状态。确定操作？"
                    : "刷新重推会造成直播间短暂刷新重连状态，确定操作？";
            AwesomeDialog.newConfirmBuilder(this)
                    .setMessage(msg)
                    .setPositiveListener(this::onRePushConfirm)
                    .build()
                    .show();
        }
        if ("Event_RePush_Complete".equals(event)) {
            finishRePush();
        } else if ("Event_RePush_Fail".equals(event)) {
            showLoading(false);
        } else {
            showLoading(false);
        }
        if (event != null && "Event_SHOW_NO_CHAT_DIALOG".equals(event)) {
            showChatBanDialog();
        }
    }



    final void onRePushConfirm(DialogInterface dialog, int which) {
        // Ends an active link first, then fetches a new push address, with loading shown before
        // the call, and switches to it; the loading then stays up until a string event or a
        // failure hides it. The suspend call and pendingRePush happen right away, not after the
        // switch.
        if (beautyEngine.isLinking()) {
            beautyEngine.endLink(true);
        }
        ApiFactory.create(LiveApi.class).getLiveStream(0)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true, BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull Object body) {
                        onResponse((GeneralResponse) body);
                    }

                    @Override
                    public void onBefore() {
                        showLoading(true);
                    }

                    public void onResponse(@NonNull GeneralResponse<LiveStreamData> response) {
                        beautyEngine.switchStreamUrl(response.data.publish);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showLoading(false);
                    }
                });
        pendingRePush = true;

        ApiFactory.create(LiveApi.class).suspendAnchor().subscribe(new ApiObserver(BaseViewModel.get(this)));
    }



    private void showChatBanDialog() {
        ChatBanDialog.showChatBanDialog(getSupportFragmentManager(), chatBanDuration, chatBanFlag);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarState avatarState) {
        chatBanDuration = avatarState.index;
        chatBanFlag = avatarState.flag;
    }



    public void finishRePush() {
        // Hides the loading. A pending re-push is reported as done, the server is told the anchor
        // reconnected and the flag is cleared, so a later Complete only hides the loading.
        showLoading(false);
        if (pendingRePush) {
            ToastUtils.show("已完成重推");
            ApiFactory.create(LiveApi.class).reconnectAnchor().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver(BaseViewModel.get(this)));
            pendingRePush = false;
        }
    }



    public void showLoading(boolean show) {
        // Any loading dialog already up is replaced by a new one.
        if (show) {
            dismissLoading();
            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
        } else {
            dismissLoading();
        }
    }



    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void onDestroy() {
        // releaseResources does nothing if closeLiveRoom already ran it. Removing the handler's
        // messages stops the lottery polls from running after destroy; the tip is stored as seen
        // if it was up.
        releaseResources();
        NIMClient.toggleNotification(true);
        TelleNex.INSTANCE.release(this);
        handler.removeCallbacksAndMessages(null);
        if (firstLottoTipShown) {
            PreferenceHelper.getInstance().putBoolean("first_lotto_tip_ver", false);
        }
        if (giftPlayController != null) {
            giftPlayController.release();
        }
        if (beautyEngine != null) {
            beautyEngine.clearGift();
        }
        super.onDestroy();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLotteryEvent lotteryEvent) {
        // Runs all three lottery requests again.
        loadAllLotteryStatus();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkEvent pkEvent) {
        // During PK the anchor is asked to surrender; otherwise the PK apply dialog opens with the
        // given mode.
        if (pkEvent.inPk) {
            AwesomeDialog.newConfirmBuilder(this)
                    .setMessage(getString(R.string.link_gift_pk_close_tip))
                    .setPositiveButton(getString(R.string.surrender), this::onLinkGiftPkCloseConfirm)
                    .build()
                    .show();
        } else {
            showGiftPkDialog(pkEvent.pkMode);
        }
    }



    final void onLinkGiftPkCloseConfirm(DialogInterface dialog, int which) {
        surrenderLinkPk();
    }



    private void showGiftPkDialog(int pkMode) {
        // A showing dialog is dismissed and replaced by a new one.
        if (giftPkDialog != null && giftPkDialog.isShowing()) {
            giftPkDialog.dismiss();
            giftPkDialog = null;
        }
        giftPkDialog = new GiftPkApplyDialog(this, pkMode);
        giftPkDialog.show();
    }



    private void surrenderLinkPk() {
        // Quits the PK against the current opponent; success changes nothing here and failure
        // shows the error.
        if (giftPkManager == null) {
            return;
        }
        ApiFactory.create(LiveApi.class)
                .quitLinkPk(giftPkManager.getPkAnchor().uid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull Object body) {
                        onResponse((GeneralResponse) body);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showError(e);
                    }

                    public void onResponse(@NonNull GeneralResponse<Object> responseBody) {

                    }
                });
    }



    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SocketStateEvent sendEvent) {
        // Delivered on the posting thread; state 2 sends the join again right away.
        if (sendEvent.state == 2) {
            sendJoinRoom();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomBarEvent bottomEvent) {
        if (bottomEvent != null) {
            // Null events are ignored; others expand the bottom bar to their type.
            updateBottomBar(bottomEvent.getType());
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BridgeResetEvent event) {
        onBridgeMessage((BridgeParam) null);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndLinkEvent endLinkEvent) {
        // Ends an active link and resets the PK state; with no link nothing changes.
        if (beautyEngine != null && beautyEngine.isLinking()) {
            beautyEngine.endLink(true);
            resetPkState();
        } else {
            return;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndPkEvent endPKEvent) {
        // Resets the PK state without ending the link.
        resetPkState();
    }



    private void resetPkState() {
        // Returns the link dialog to mode 0, pauses link PK in the panel, turns PK off and hides
        // the PK button.
        if (linkDialog != null) {
            linkDialog.setLinkIn(null);
            linkDialog.setLinking(false);
            notifyLinkStatus(0);
        }
        if (streamManager != null) {
            streamManager.pauseLinkPk();
        }
        if (giftPkManager != null) {
            giftPkManager.setPkActive(false);
        }
        setGiftPkVisible(View.GONE);
    }


    /**
     * Alias of marqueeAnimatorListener; that field is declared earlier, so it is already set when
     * this one is initialised.
     */
    private AnimatorListenerAdapter marqueeListener = marqueeAnimatorListener;



    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CreateLinkEvent event) {
        // Runs on a background thread. Asks for camera, microphone and audio-settings permissions;
        // when all are granted and no link is running, it creates the link and joins as the
        // initiator. Code 2035 shows the link-forbidden dialog instead of the default error.
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 13982, new Class[]{CreateLinkEvent.class}, Void.TYPE).isSupported)
            return;
        getRxPermissions()
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(new ApiObserver<Boolean>(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(@NonNull Boolean result) {
                        onPermissionResult(result);
                    }

                    void onPermissionResult(Boolean result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14098, new Class[]{Boolean.class}, Void.TYPE).isSupported)
                            return;
                        if (!result) {
                            return;
                        }
                        if (beautyEngine != null && beautyEngine.isLinking()) {
                            ToastUtils.show(TakeActivity.this, "正在连麦中，请先结束当前连麦");
                            return;
                        }
                        ApiFactory.create(LiveApi.class)
                                .createLink(event.user.uid, event.linkType)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<GeneralResponse<LinkRoomData>>(BaseViewModel.get(TakeActivity.this)) {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public boolean onAssert(@NonNull GeneralResponse<LinkRoomData> data) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14099, new Class[]{GeneralResponse.class}, Boolean.TYPE);
                                        if (proxyResult.isSupported) {
                                            return (Boolean) proxyResult.result;
                                        }
                                        if (2035 == data.code) {
                                            showLinkForbidDialog(data.message);
                                            return true;
                                        }
                                        return super.onAssert(data);
                                    }

                                    @Override
                                    public void onSuccess(@NonNull GeneralResponse<LinkRoomData> value) {
                                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14100, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported)
                                            return;
                                        LinkRoomData data = value.data;
                                        // The peer user is taken from the event.
                                        data.user = event.user;
                                        openLinkRoom(data, true, event.linkType);
                                    }

                                    @Override
                                    public void onFail(Throwable throwable) {
                                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 14101, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                                            return;
                                        Logger.e(TAG, throwable);
                                        ErrorHandler.showError(throwable, "连麦开启失败");
                                        // Besides the error toast, the failure is reported with
                                        // event 9019.
                                        ErrorReporter.getInstance().reportEvent(9019, "竖屏拉流 连麦开启失败", "TakeActivity $ createLink() " + throwable);
                                    }
                                });
                    }
                });
    }



    private void showLinkForbidDialog(@Nullable String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 13983, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // The server text is used when present, else the default; the dialog's button opens
        // customer service.
        if (TextUtils.isEmpty(message))
            message = getString(R.string.link_forbid_tip);
        AwesomeDialog.newConfirmBuilder(this).setMessage(message)
                .setPositiveButton(getString(R.string.get_on_appeal), this::onLinkDialogCancel)
                .build().show();
    }



    final void onLinkDialogCancel(DialogInterface dialog, int which) {
        // Opens customer service.
        CustomerServiceLauncher.startCustomerService(this);
    }



    void openLinkRoom(LinkRoomData linkRoomData, boolean isAnch, int channel) {
        if (PatchProxy.proxy(new Object[]{linkRoomData, new Byte(isAnch ? (byte) 1 : (byte) 0), new Integer(channel)}, this, patchRedirect, false, 13984, new Class[]{LinkRoomData.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The engine joins off the UI thread, and the PK button can appear afterwards for channel
        // 2. Meanwhile the dialog records the link, the anchor list hides and PK is enabled.
        ThreadUtils.runAsync(() -> updateLinkRoom(linkRoomData, isAnch, channel));

        if (linkDialog != null) {
            // 更新连麦申请弹窗的状态
            linkDialog.setLinkIn(new LinkInModel(linkRoomData.user, channel));
            linkDialog.setLinking(true);
            if (channel == 2) {
                notifyLinkStatus(1);
            }
        }

        // 隐藏主播列表
        if (anchorListFragment != null)
            getSupportFragmentManager().beginTransaction().hide(anchorListFragment).commit();
        if (giftPkManager != null) {
            giftPkManager.setPkActive(true);
        }
    }



    final void updateLinkRoom(LinkRoomData linkRoomData, boolean b, int i) {
        // The third engine argument is true for channel 2.
        beautyEngine.joinLink(linkRoomData, b, i == 2);
        ThreadUtils.runOnUiThread(() -> onLinkModeChanged(i));
    }



    final void onLinkModeChanged(int newMode) {
        if (newMode == 2) {
            setGiftPkVisible(View.VISIBLE);
        }
    }




    /**
     * 用当前房间信息分享到指定平台
     */
    private Observable<Boolean> shareToMedia(SHARE_MEDIA shareMedia) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareMedia}, this, patchRedirect, false, 13985, new Class[]{SHARE_MEDIA.class}, Observable.class);
        if (result.isSupported)
            return (Observable) result.result;
        // With room info the share uses its title, position and topics; without it the stream
        // emits false.
        if (roomInfo != null) {
            return createShareObservable(shareMedia, roomInfo.title, roomInfo.position, roomInfo.topicNames, null);
        } else {
            return Observable.just(false);
        }
    }



    private Observable<Boolean> createShareObservable(SHARE_MEDIA shareMedia, String title, String pos, List<String> topicNames, String coverUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareMedia, title, pos, topicNames, coverUri}, this, patchRedirect, false, 13986, new Class[]{SHARE_MEDIA.class, String.class, String.class, List.class, String.class}, Observable.class);
        if (result.isSupported)
            return (Observable) result.result;
        // A null platform emits false. Without room info a temporary model is built from the
        // arguments, with coverUri placed in livekey. The share starts only when the returned
        // stream is subscribed.
        if (shareMedia == null) {
            return Observable.just(false);
        }
        NewRoomInfoModel roomInfo = this.roomInfo;
        if (roomInfo == null) {
            roomInfo = new NewRoomInfoModel();
            roomInfo.title = title;
            roomInfo.livekey = coverUri;
            roomInfo.city = pos;
            roomInfo.topicNames = topicNames;
            roomInfo.user = UserInfoCache.getCurrentUser();
        }
        ShareContent shareContent = ShareHelper.createRoomShareInfo(roomInfo.categoryId,
                ShareHelper.getShareMediaName(shareMedia), 0,
                roomInfo, UserInfoCache.getCurrentUser().getSmallestPortraitUri());
        return Observable.create(emitter -> doShare(shareContent, shareMedia, emitter));
    }



    final void doShare(ShareContent shareContent, SHARE_MEDIA shareMedia, ObservableEmitter<Boolean> emitter) throws Exception {
        // Success emits true, cancel emits false and error emits an exception; onStart emits
        // nothing. The stream is never completed here.
        TelleNex.INSTANCE.share(this, shareContent, shareMedia,
                new UMShareListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        if (PatchProxy.proxy(new Object[]{shareMedia}, this, changeQuickRedirect, false, 14102, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported)
                            return;
                        emitter.onNext(true);
                    }

                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                        // no op
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{shareMedia, throwable}, this, changeQuickRedirect, false, 14103, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported)
                            return;
                        emitter.onError(new RuntimeException("分享失败", throwable));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        if (PatchProxy.proxy(new Object[]{shareMedia}, this, changeQuickRedirect, false, 14104, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported)
                            return;
                        emitter.onNext(false);
                    }
                });
    }



    public boolean isOtherUser(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 13987, new Class[]{User.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // True when the given user is not the logged-in user.
        return user.uid != UserInfoCache.getUserId();
    }



    /**
     * Returns true if bit 4 is set in the room's privilege flags.
     */
    private boolean isPrivilegedUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13988, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Masks with the value 4, which is bit index 2; e.g. priv 6 gives true and priv 3 false.
        // roomAttr must already be set by the join reply.
        return (roomAttr.priv & 4) > 0;
    }



    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13989, new Class[0], Void.TYPE).isSupported)
            return;
        // Stops the panel's receiver before every finish.
        if (streamManager != null) {
            streamManager.stopReceiver();
        }
        super.finish();
    }



    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 13990, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported)
            return;
        // Handles the actions registered in onCreate; unknown actions are ignored.
        switch (action) {
            case "ACTION_REFRESH_MEDAL_STATUS":
                loadMedalStatus();
                break;
            case "BROAD_GET_ROOM_FANS_MEDAL":
                sendFansMedalBroadcast();
                break;
            case "BROAD_REFRESH_COLOR_DANMU":
                loadDanmuColorConfig();
                break;
            case "BROAD_OPEN_NOBLE_SUCCESS":
                // Trumpet counts reload, forced, 2 seconds after a noble opening succeeds.
                ThreadUtils.postDelayed(this::onNobleOpened, 2000L);
                break;
            case "BROAD_GIFT_CARD_USER": {
                int userId = intent.getIntExtra("gift_user_id", 0);
                // Id 0 means no user was sent.
                if (userId == 0) {
                    return;
                }
                new UserCardDialog.UserCardDialogBuilder(this, new User(userId, "")).setRoomId(getOwnerId()).build().show();
                break;
            }
            case "BROAD_NEW_DANMU_MODEL": {
                NewDanmuSocketModel model = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
                if (model != null) {
                    // Banner models go to the gift danmu view; otherwise chat models go to the
                    // colour danmu view.
                    if (model.bannerNotify != null) {
                        giftDanmuView.addDanmu(model);
                        break;
                    }
                    if (model.roomChatDown != null) {
                        colorDanmuView.dispatchDanmu(model);
                    }
                }
                break;
            }
            default:
                break;
        }
    }



    final void onNobleOpened() {
        loadTrumpetCount(true);
    }



    private void loadWeeklyStarRank() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13991, new Class[0], Void.TYPE).isSupported)
            return;
        // Only with spAnchor on; the reply's rankNum goes to setWeeklyRank.
        if (!RoomAppConfig.getInstance().spAnchor) {
            return;
        }
        ApiFactory.create(StreamApi.class).getWeeklyStarRankGap(getOwnerId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WeeklyStarRankBean>(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull WeeklyStarRankBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14105, new Class[]{WeeklyStarRankBean.class}, Void.TYPE).isSupported)
                            return;
                        if (bean.data != null) {
                            setWeeklyRank(bean.data.rankNum);
                        }
                    }
                });
    }



    public void setWeeklyRank(int rank) {
        if (PatchProxy.proxy(new Object[]{new Integer(rank)}, this, patchRedirect, false, 13992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        updateWeeklyRank(rank);
    }



    private void updateWeeklyRank(int rank) {
        if (PatchProxy.proxy(new Object[]{new Integer(rank)}, this, patchRedirect, false, 13993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Repeats are skipped. Positive ranks and -1 show the container, and the text is centred
        // and refreshed.
        if (mode == rank) {
            return;
        }
        mode = rank;
        if (mode > 0 || mode == -1) {
            binding.takeContent.includeLiveAd.flWeeklyStar.setVisibility(View.VISIBLE);
        }
        binding.takeContent.includeLiveAd.setEnabled(true);
        binding.takeContent.includeLiveAd.tvWeeklyStar.setGravity(Gravity.CENTER);
        binding.takeContent.includeLiveAd.tvWeeklyStar.setText(getWeeklyRankText());
    }



    private String getWeeklyRankText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13994, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Ranks up to 99 show as numbers; -1 and anything above 99 show as "99+". E.g. 5 gives
        // "周排名:5" and 120 gives "周排名:99+".
        StringBuilder builder = new StringBuilder("周排名:");
        if (mode <= 99 && mode != -1) {
            builder.append(mode);
        } else {
            builder.append("99+");
        }
        return builder.toString();
    }



    private void showAnchorPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13995, new Class[0], Void.TYPE).isSupported)
            return;
        // Always ends with a new popup, dismissing the old one first, so the page reloads on each
        // click.
        if (anchorPopup == null) {
            createAnchorPopup();
        } else {
            anchorPopup.dismiss();
            anchorPopup = null;
            createAnchorPopup();
        }
    }



    private void createAnchorPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13996, new Class[0], Void.TYPE).isSupported)
            return;
        // The uid is "" before roomInfo exists. The 1380 px web popup loads the weekly-star page
        // for this room, and its share requests go through TakeActivityBridgeCallback.
        String uid;
        if (roomInfo == null) {
            uid = "";
        } else {
            uid = "" + roomInfo.uid;
        }
        anchorPopup = new WebPopupWindow(this, binding.getRoot(), 1380);
        anchorPopup.setOutsideTouchable(true);
        anchorPopup.setShareExecutor(new TakeActivityBridgeCallback(this));
        anchorPopup.loadUrl(UrlHelper.buildRoomUrl(WebUrls.BootUrls.WEEKSTAR_SHOWING_URL + "?type=HPView", uid), uid, getStatPageId(), true);
    }



    /**
     * A page's share request opens the share sheet, whose responder answers the page. A null
     * request (a bridge reset) opens nothing.
     */
    final void onBridgeMessage(BridgeParam request) {
        if (request != null) {
            showShareDialog(request.callback);
        }
    }



    private RxPermissions rxPermissions;

    /**
     * Created once, on first use, for the runtime permission requests of this screen.
     */
    private RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }



    /**
     * Start pressed: the keyboard is closed and the loading dialog shown until the room loads
     * (loadRoomAds dismisses it).
     */
    final void prepareStart(boolean locationEnabled) {
        KeyboardUtils.hideKeyboard(binding.startPage.titleEdit);
        showLoading(true);
    }



    /**
     * Once the push address is known, shares the coming live to the picked platform (false when
     * none is picked), with the live key standing in for the cover.
     */
    final Observable<Boolean> prepareLive(SHARE_MEDIA shareMedia, String title, String position, List<String> topics, String liveKey) {
        return createShareObservable(shareMedia, title, position, topics, liveKey);
    }



    /**
     * The start page gives way to the live content once the start request succeeded.
     */
    final void onLiveStarted() {
        showLoading(false);
        binding.startPage.getRoot().setVisibility(View.GONE);
        initViews();
    }



    /**
     * Starts pushing to the address set on the engine; the returned stream emits when the on-screen
     * countdown has finished.
     */
    final Observable<Void> startPushStream() {
        beautyEngine.startPublish();
        return createWorkObservable();
    }



    final void onPopupBusiness(WebBusinessEvent event) {
        // Popup bridge events take the same path as the page's own bridge requests.
        onBridgeMessage(event.request);
    }



    /**
     * 排名文字从容器右侧向左滚动
     */
    private void startRankMarquee() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13997, new Class[0], Void.TYPE).isSupported)
            return;
        // The text starts at the scroller's right edge and moves to minus its own width, so it
        // crosses completely; the duration is 30 ms per dp of that distance. E.g. text 300 px and
        // box 600 px at density 3: 300 dp x 30 = 9000 ms. Nothing happens if either view is
        // missing.
        if (binding.takeContent.includeLiveAd.tvWeeklyStar != null && binding.takeContent.includeLiveAd.svWeeklyStar != null) {
            binding.takeContent.includeLiveAd.tvWeeklyStar
                    .setTranslationX(binding.takeContent.includeLiveAd.svWeeklyStar.getWidth());
            if (interpolator == null) {
                interpolator = new LinearInterpolator();
            }
            int width = binding.takeContent.includeLiveAd.tvWeeklyStar.getWidth();
            int duration = DensityUtilsAliases.px2dp(binding.takeContent.includeLiveAd.tvWeeklyStar.getWidth()
                    + binding.takeContent.includeLiveAd.svWeeklyStar.getWidth()) * 30;
            binding.takeContent.includeLiveAd.tvWeeklyStar.animate().setListener(marqueeListener).setInterpolator(interpolator)
                    .translationX(-width).setDuration(duration).start();
            return;
        }
    }



    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }




    @Override
    public void onShow() {
    }



    @Override
    public void onCancelClick() {
        // Cancel in the flow-remind dialog ends the live, or just finishes before the room exists.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13998, new Class[0], Void.TYPE).isSupported)
            return;
        if (roomInfo == null) {
            finish();
            return;
        }
        closeLiveRoom();
    }



    @Override
    public void onContinueClick() {

    }



    @Override
    public void onGotoWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13999, new Class[0], Void.TYPE).isSupported)
            return;
        // Opens the free-flow page.
        ARouter.getInstance().build("/app/free/flow").navigation();
    }



    /**
     * 获取开播配置，包括 multiTextures 设置
     */
    private void loadRoomLiveConfig() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14000, new Class[0], Void.TYPE).isSupported)
            return;
        // The request carries the device model (Build.MODEL); the reply's multiTextures is kept in
        // flagT.
        Map<String, String> map = new HashMap();
        map.put("mobileModel", Build.MODEL);
        ApiFactory.create(StreamApi.class).getLiveStartConfig(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<RoomLiveStartConfig>>(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomLiveStartConfig> value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14107, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported)
                            return;
                        if (value.data != null) {
                            flagT = value.data.multiTextures;
                        }
                    }
                });
    }



    private void onMobileToWifi() {
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveRoomEvent event) {

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusEvent event) {

    }



    public String getStatPageId() {
        // Fixed category id "29", used for ads, horns and the stats page.
        return "29";
    }
}
