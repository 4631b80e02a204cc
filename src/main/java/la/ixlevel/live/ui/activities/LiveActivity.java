/*
 * Runs the portrait live-room screen. It parses the room passed in the launching intent, starts
 * video playback, joins the room over the socket, and then reacts to gateway pushes delivered to
 * its @CallHandlerMethod methods (chat, gifts, lottery, nobles, link sessions, anchor status), as
 * well as to EventBus events and app broadcasts. The static launch and intent builders serialize a
 * Live and an optional neighbor list as JSON extras, which checkLiveAndStatus and initSwipe read
 * back in onCreate. Once the first video frame renders, a batch of HTTP loads fills in ads,
 * banners, medals, colors and trumpets. Most exits run saveAndFinish before finish, and onDestroy
 * runs it again; the finished flag turns the repeat call into a no-op.
 */
package la.ixlevel.live.ui.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.sylarix.FrameApplication;
import com.sylarix.utils.image.BitmapLoader;
import com.google.gson.reflect.TypeToken;
import com.live.stream.StreamManager;
import com.live.stream.utils.Logs;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.common.DanmuType;
import com.dalnolia.live.tv.config.TextColors;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.dalnolia.live.tv.databinding.ActivityLiveBinding;
import com.dalnolia.live.tv.model.AppLunbo;
import com.dalnolia.live.tv.model.DanmuColorConfigModel;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.HornModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.LotLightSumModel;
import com.dalnolia.live.tv.model.LotteryAnimBean;
import com.dalnolia.live.tv.model.LottoOpenResultCloseEntry;
import com.dalnolia.live.tv.model.LottoWearMedal;
import com.dalnolia.live.tv.model.MedalStatusModel;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.Noble;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RcmdInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.dalnolia.live.tv.mount.MountView;
import com.dalnolia.live.tv.presenter.HorLivePresenter;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.ui.activity.BuyGuardActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.module.setting.activity.PlaySettingActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.adapter.LunboActionsAdapter;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.module.live_room.widget.dialog.HonorLevelForRoomMgrDiaFragment;
import com.cydezo.module.live_room.widget.dialog.HonorFansMedalForHostDiaFragment;
import com.dalnolia.live.tv.ui.dialog.LotteryAnimDialog;
import com.dalnolia.live.tv.ui.dialog.LottoProcessDialog;
import com.dalnolia.live.tv.ui.live.GiftDanmuItem;
import com.dalnolia.live.tv.ui.live.GiftDanmuManager;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.dalnolia.live.tv.ui.live.danmu.QmGiftDanmuView;
import com.dalnolia.live.tv.ui.live.danmu.ShowingColorDanmuView;
import com.cydezo.module.live_room.popupwindow.LottoPopupWindow;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidingGiftContainer;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.VolumeController;
import com.dalnolia.live.tv.utils.network.NetworkRemindListener;
import com.dalnolia.live.tv.utils.network.NetworkRemindManager;
import com.dalnolia.live.tv.utils.stat.StartupTracker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cydezo.lib.util.BitUtils;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DeviceCapability;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.JsBridge;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.ResourceCleaner;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.TimeIntervalConstants;
import com.cydezo.lib.util.log.Logger;
import com.sobot.chat.utils.DateUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.share.ShareChannels;
import com.util.share.ShareDataH5;
import com.util.share.ShareDialogBuilder;
import com.obrora.trumpetview.TrumpetViewContainer;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

import com.sylarix.FrameApplication;
import la.ixlevel.live.cache.BagCache;
import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.cache.GiftCache;
import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.cache.ImageLoader;
import com.cydezo.biz.strategy.cache.NobleOpenCache;
import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import la.ixlevel.live.cache.RecentLiveCache;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.core.LiveSwitcher;
import la.ixlevel.live.core.StreamUrlResolver;
import la.ixlevel.live.giftpk.GiftPkController;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.RxBridge;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.ApiFactory;
import com.cydezo.module.live_room.api_service.ApiServiceUData;
import la.ixlevel.live.models.Ad;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.proto.gateway.BagUp;
import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GiftUp;
import la.ixlevel.live.proto.gateway.HonorLevelUp;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.KickoutNotify;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkNotify;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NoblemanBanNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotify;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomGuardNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotifyUp;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.RoomLotAttrs;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomLotWinUser;
import la.ixlevel.live.proto.gateway.RoomSvrWeeklyStarNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.proto.gateway.UserAttrNotify;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.proto.gateway.ZanUp;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.model.ProtocolUtil;
import la.ixlevel.live.ui.component.GiftPanel;
import la.ixlevel.live.ui.component.InputPanel;
import la.ixlevel.live.ui.component.LiveBottomBar;
import la.ixlevel.live.ui.component.LiveInfoController;
import la.ixlevel.live.ui.component.LiveTopBar;
import la.ixlevel.live.ui.component.PropPanel;
import com.cydezo.module.live_room.widget.LiveSwitchTouchHandler;
import la.ixlevel.live.ui.dialog.ContactDialog;
import la.ixlevel.live.ui.dialog.ImMessageDialog;
import com.cydezo.module.live_room.dialog.ConversationDialog;
import la.ixlevel.live.ui.dialog.RedEnvelopeDialog;
import la.ixlevel.live.ui.dialog.RedEnvelopeSendDialog;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.data.StringPair;
import la.ixlevel.live.ui.fragments.LinkFragment;
import la.ixlevel.live.utils.ClickUtil;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.utils.NoTypeDrawable;
import la.ixlevel.live.utils.PrivateRoomTracker;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.PushStat;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.utils.drawable.RawAnimationDrawable;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import la.ixlevel.live.utils.event.FirstFrameEvent;
import la.ixlevel.live.utils.event.GiftEvent;
import la.ixlevel.live.utils.event.GiftOutOfMoneyEvent;
import la.ixlevel.live.utils.event.GuardRefreshEvent;
import la.ixlevel.live.utils.event.HideGiftPanelEvent;
import la.ixlevel.live.utils.event.JumpEvent;
import la.ixlevel.live.utils.event.LinkStateEvent;
import la.ixlevel.live.utils.event.LottoRefreshEvent;
import la.ixlevel.live.utils.event.MedalRefreshEvent;
import la.ixlevel.live.utils.event.OutOfMoneyEvent;
import la.ixlevel.live.utils.event.RechargeEvent;
import la.ixlevel.live.utils.event.RedEnvelopeEvent;
import la.ixlevel.live.utils.event.SendRedEnvelopeEvent;
import la.ixlevel.live.utils.event.SocketStateEvent;
import la.ixlevel.live.utils.event.TextColorResetEvent;
import la.ixlevel.live.utils.event.UnreadCountEvent;
import la.ixlevel.live.utils.event.UserClickEvent;
import la.ixlevel.live.utils.event.UserSelectedEvent;
import la.ixlevel.live.utils.limit.RateLimiter;
import la.ixlevel.live.utils.limit.RateRule;
import la.ixlevel.live.widget.BottomDialog;
import la.ixlevel.live.widget.Callback;
import la.ixlevel.live.widget.DrawerView;
import com.cydezo.module.stream.widget.LevelProgressView;
import la.ixlevel.live.widget.RoomEnterNotifyNewView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播间
 */
public class LiveActivity extends BindableActivity<ActivityLiveBinding>
        implements BroadcastListener, NetworkRemindListener, LiveTopBar.ShareListener {

    /**
     * Opens a room by anchor uid with no pre-launch callback. The room info is fetched first, so
     * the new screen starts asynchronously, not by the time this method returns.
     */
    public static void launchByUid(Context context, int uid) {
        LiveActivity.launchByUid(context, uid, null);
    }

    /**
     * Delegates with fromHome false, so the new screen does not fetch the hot list used for
     * swiping between rooms.
     */
    public static void launchByUid(Context context, int uid, PreLaunchCallback callback) {
        launchByUidWithFlag(context, uid, callback, false);
    }

    /**
     * Fetches the room for the uid, finishes whatever activity is on top, and starts this screen
     * from the returned Live. The flag becomes FROM_HOME_KEY in the intent. Errors are handed to
     * ErrorHandler with the enter-room message.
     */
    public static void launchByUidWithFlag(Context context, int uid, PreLaunchCallback callback, boolean flag) {
        // At most one launch is pending at a time. A new request unsubscribes the previous fetch,
        // so its result is not delivered and two quick taps open only the later room.
        if (launchSubscription != null)
            launchSubscription.unsubscribe();
        launchSubscription = ApiClient.getInstance().fetchRoomInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    r.assertSuccessful();
                    // A room without an anchor user cannot be shown. The method only logs and
                    // toasts, then clears the static handle.
                    if (r.getData().user == null) {
                        Logger.e(TAG, ", [launchByUid], uid: " + uid + ", error live.user == null");
                        Logger.log(TAG + ", [launchByUid], uid: " + uid + ", error live.user == null");
                        ToastUtils.show("房间信息错误，无法进入直播间");
                        launchSubscription = null;
                    } else {
                        // The current top activity is finished before the new room starts, so a
                        // room switch replaces the screen instead of stacking it in the back
                        // stack.
                        Activity activity = tv.fennevel.analytics.dog.LifecycleTracker.getInstance().getTopActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                        // The callback runs before startActivity. This lets a caller such as
                        // exitToLive tear down its own room first.
                        if (null != callback) {
                            callback.beforeLaunch(context);
                        }
                        context.startActivity(buildIntentWithFlag(context, r.getData(), flag));
                        // The static handle is cleared on each exit path, so the next launch has
                        // nothing to unsubscribe.
                        launchSubscription = null;
                    }
                }, e -> {
                    // On a failed fetch, the error is logged and shown through ErrorHandler, and
                    // the handle is released so later launches work.
                    Logger.e(TAG, ", [launchByUid], throwable: ", e);
                    ErrorHandler.handleError(e, R.string.error_enter_live);
                    launchSubscription = null;
                });
    }

    /**
     * Rebuilds a Live from a User that carries its room. The user is round-tripped through JSON,
     * the parsed room becomes the top-level object with the user attached, and user.room is
     * cleared. The Live → user → room chain then no longer loops back when buildIntentFull
     * serializes it.
     */
    public static Intent buildIntentForUser(Context context, User user) {
        String json = JsonUtils.toJson(user);
        user = JsonUtils.fromJson(json, User.class);
        Live live = user.room;
        live.user = user;
        user.room = null;
        return buildIntent(context, live);
    }

    /**
     * Intent without a neighbor list or swipe direction, so the new screen has no swipe-to-switch
     * unless it was opened from home.
     */
    public static Intent buildIntent(Context context, Live live) {
        return buildIntentWithList(context, live, null);
    }

    /**
     * 构建房间页面的意图
     *
     * @param context     上下文
     * @param live        直播间数据
     * @param fromHomePag 是否从首页进入房间页面
     * @return 意图
     */
    public static Intent buildIntentWithFlag(Context context, Live live, boolean fromHomePag) {
        return buildIntentFull(context, live, null, 0, fromHomePag);
    }

    /**
     * Neighbor list for swipe switching, with no swipe direction.
     */
    public static Intent buildIntentWithList(Context context, Live live, List<Live> lives) {
        return buildIntentWithSwipe(context, live, lives, 0);
    }

    /**
     * Used by setupSwitch when swiping: it forwards the same neighbor list and records the
     * direction, 1 for the previous room and -1 (NO_VALUE) for the next.
     */
    public static Intent buildIntentWithSwipe(Context context, Live live, List<Live> lives, int swipe) {
        return buildIntentFull(context, live, lives, swipe, false);
    }

    /**
     * Everything the screen needs travels as extras: the Live and the neighbor list as JSON
     * strings, the swipe direction, and the from-home flag that makes initSwipe fetch a hot list.
     * Keys must match those read in checkLiveAndStatus and initSwipe.
     */
    public static Intent buildIntentFull(Context context, Live live, List<Live> lives, int swipe, boolean fromHomePag) {
        Intent intent = new Intent(context, LiveActivity.class);
        String liveJson = JsonUtils.toJson(live);
        String livesJson = JsonUtils.toJson(lives);
        intent.putExtra(INFO_KEY, liveJson);
        intent.putExtra(LIVES_KEY, livesJson);
        intent.putExtra(SWIP_KEY, swipe);
        intent.putExtra(FROM_HOME_KEY, fromHomePag);
        return intent;
    }

    @Override
    public void onRemindShow() {

    }

    /**
     * The network reminder's continue action. Playback resumes only when no link session has taken
     * over the video area.
     */
    @Override
    public void onContinuePlay() {
        if (linkFragment == null) {
            binding.videoView.resume();
        }
    }

    @Override
    public void onRemindDismiss() {

    }

    /**
     * The network reminder's stop action. It halts the pulled stream entirely rather than pausing
     * it.
     */
    @Override
    public void onStopPlay() {
        binding.videoView.stopPlayback();
    }

    /**
     * 直播状态监听
     */
    public interface LiveStateListener {

        /**
         * 状态发生改变回调
         */
        void onStateChanged();

    }

    /**
     * Extra key for the from-home flag, which makes initSwipe fetch hot lives to swipe through.
     */
    private static final String FROM_HOME_KEY = "ClawLiveActivity:from_home";
    /**
     * Static, so it outlives any single room screen. It holds the in-flight room-info fetch
     * started by launchByUidWithFlag.
     */
    private static Subscription launchSubscription;
    /**
     * Request code for the recharge screen. onActivityResult reopens the gift panel when this code
     * comes back.
     */
    private static final int REQUEST_CODE_RECHARGE = 3054;
    /**
     * Extra key for the JSON form of the Live being opened. checkLiveAndStatus rejects the launch
     * when it is empty.
     */
    private static final String INFO_KEY = "ClawLiveActivity:info";
    /**
     * Extra key for the JSON neighbor list used for swipe switching. It needs at least two entries
     * to enable swiping.
     */
    private static final String LIVES_KEY = "ClawLiveActivity:lives";
    /**
     * Extra key for the swipe direction the screen was entered with (0, 1 or -1).
     */
    private static final String SWIP_KEY = "ClawLiveActivity:swip";
    private static final String TAG = LiveActivity.class.getSimpleName();
    private static final int FIRST_ROUND = 0;
    /**
     * Sentinel for a missing anchor uid, and the direction value for a swipe to the next room.
     */
    private static final int NO_VALUE = -1;
    private static final int SECOND_ROUND = 1;
    /**
     * Non-null only when setupSwitch received at least two lives. It supplies the previous and
     * next rooms.
     */
    private LiveSwitcher liveSwitcher;
    private int swipeDirection = 0;
    private boolean fromHome = false;
    /**
     * The viewer's own room attributes, updated from join, guard and manager pushes. Local chat
     * echoes use a RoomAttr built from zeros and an empty list while this is null.
     */
    private RoomAttr roomAttr;
    /**
     * Privilege bitmask for the viewer in this room. Bit 4 marks a room manager, as canManage and
     * the user card read it.
     */
    private long roomPrivilege;
    /**
     * Zan color picked once per screen: Math.random()*10 truncated to int gives 0 to 9 (e.g. 0.73
     * → 7), and every tap reuses it.
     */
    private int zanColor = (int) (Math.random() * 10.0);
    /**
     * Swipe detector on the root view. lockSwipe and unlockSwipe detach and reattach it while
     * panels or input are open.
     */
    private LiveSwitchTouchHandler swipeTouchListener;
    private View unreadPointView;
    private ChatNormalRegulator chatFilter = ChatNormalRegulator.getInstance();
    /**
     * Throttles zans. rootClickListener adds rules to it when many hearts are already on screen.
     */
    private RateLimiter rateLimiter = new RateLimiter();
    private View pauseView;
    private LevelProgressView userLevelProgressView;
    private RoomEnterNotifyNewView roomEnterNotifyView;
    private MountView mountView;
    private SVGAImageView svgMountView;
    private RelativeLayout lottoLayout;
    /**
     * Values set in this class: 1 while counting down, 2 once the countdown ends and the draw
     * runs, 3 after a result has been shown.
     */
    private int lottoStatus;//抽奖状态
    private RoomLotWinUser winUser;
    /**
     * A result that arrived before the countdown finished. It is kept until the countdown end
     * listener shows it, then cleared by showLotteryResult.
     */
    private RoomLotResult pendingLotResult;
    private int lotId = 0;//本场直播抽奖LotId
    private LotteryAnimDialog lotteryAnimDialog;
    /**
     * Attached in onCreate only when an AudioManager is available.
     */
    private VolumeController volumeController;
    private GiftDanmuManager giftDanmuManager;
    /**
     * Gifts shown for this room. It is written from the UI thread and from an io thread, so all
     * writes go through the synchronized updateGiftConfigs.
     */
    private List<GiftConfig> giftConfigs;
    /**
     * The room being watched. It is set in enterLive and then read by most handlers, so pushes are
     * expected only after enterLive has run.
     */
    private Live liveInfo;
    private BottomDialog shareDialog;
    private ContactDialog contactDialog;
    private LiveInfoController liveInfoController;
    private LiveBottomBar bottomBar;
    private InputPanel inputPanel;
    private LiveTopBar topBar;
    private SlidingGiftContainer slidingGiftContainer;
    private ShowingColorDanmuView colorDanmuView;
    private QmGiftDanmuView giftDanmuView;
    private DrawerView drawerView;
    /**
     * Text colors supplied by the server in the join response. nextOptionalColor rotates through
     * them, and TextColorResetEvent replaces them with the defaults.
     */
    private List<Integer> optionalColors;
    /**
     * Banner templates from loadBannerTemplates. bannerHandler drops pushes until this is filled.
     */
    private List<GiftBannerModel> bannerTemplates;
    /**
     * True after the fixed room greeting has been posted successfully. Until then, each gift send
     * posts it first.
     */
    private boolean greetingSent = false;
    /**
     * Non-null while the viewer is in a link session. Resume paths check it, so the pulled stream
     * does not restart behind the link view.
     */
    private LinkFragment linkFragment = null;
    /**
     * True after a link application succeeds, until it is cancelled, accepted, or any link state
     * event clears it.
     */
    boolean linkApplied = false;
    /**
     * Container for the camera preview surface created when a link session starts.
     */
    private FrameLayout cameraPreviewLayout;
    /**
     * Start time for reportStay in elapsedRealtime milliseconds. A negative value disables the
     * stay report.
     */
    private long enterTime = -1L;
    /**
     * Listeners told about balance changes, for example after a lottery pays out.
     */
    private List<LiveStateListener> liveStateListeners = new LinkedList<>();
    private GiftPkController giftPkController;
    /**
     * The user currently linked with the anchor, from LinkBroadcast. Tapping the link avatar opens
     * that user's room.
     */
    private la.ixlevel.live.proto.gateway.User linkUser;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Cached fans medal name. Once set, refreshFansMedal rebroadcasts it without another request.
     */
    private String fansMedalName;
    /**
     * Last medal status fetched. Local chat echoes read the honor fields from it.
     */
    private MedalStatusModel medalStatus;
    /**
     * Room ad picked by pickRoomAd. It supplies the small and big web panel urls.
     */
    private RoomAdsBean roomAdsBean;
    private DanmuColorConfigModel danmuColorConfig;
    // 可用彩色弹幕数量
    private int colorDanmuCount;
    private TrumpetCountModel trumpetCount;
    /**
     * Local world and zone trumpet counters. They are decremented after a send, so the panel can
     * update without a refetch.
     */
    private int worldTrumpetCount;
    private int zoneTrumpetCount;
    private TrumpetViewContainer trumpetContainer;
    private UserCardDialog userCardDialog;
    /**
     * Wall-clock time of the last anchor-left push. It stays 0 until such a push arrives, which
     * makes isTimeElapsed pass immediately.
     */
    private long anchorLeaveTime;

    /**
     * Shows the small ad web panel and loads the small url of roomAdsBean. Any exception is
     * swallowed and leaves the panel as it was. saveAndFinish removes the pending post.
     */
    private Runnable showSmallWebRunnable = () -> {
        try {
            binding.content.smallWebLayout.setVisibility(View.VISIBLE);
            binding.content.smallWebView.loadUrl(roomAdsBean.spsmall);
        } catch (Exception e) {
        }

    };

    /**
     * Decides whether a prop send goes ahead; the return value tells the prop panel whether it was
     * sent. Guests go to login. The anchor's own room returns false with no message. A dropped
     * socket starts a reconnect and a toast instead of a send.
     */
    private PropPanel.OnSendListener propSendListener = new PropPanel.OnSendListener() {
        @Override
        public boolean onSend(View view, PropBean propBean, int index) {
            boolean result = false;
            if (!UserInfoCache.isLoggedIn()) {
                LoginActivity.start(LiveActivity.this);
            } else if (UserInfoCache.getUid() != liveInfo.uid) {
                if (!SocketConnectionManager.getInstance().isConnected()) {
                    SocketConnectionManager.getInstance().keepLink();
                    Logger.log(TAG + ", Message server is disconnected, connecting ...");
                    ToastUtils.show(LiveActivity.this, "正在连接聊天服务，请稍候");
                } else {
                    sendProp(propBean, index);
                    result = true;
                }
            }

            return result;
        }

    };
    /**
     * Returns false when nothing was sent. When the greeting has not yet been posted, the gift
     * goes out after the greeting request finishes, whatever its outcome. In that case true is
     * returned before the GiftUp is actually sent.
     */
    private GiftPanel.OnSendListener giftSendListener = new GiftPanel.OnSendListener() {
        @Override
        public boolean onSend(View view, GiftConfig gift, int combo, int month,
                              int exp, int type, int typePosition) {
            boolean result = true;
            if (!UserInfoCache.isLoggedIn()) {
                LoginActivity.start(LiveActivity.this);
                result = false;
            } else if (UserInfoCache.getUid() == liveInfo.uid) {
                ToastUtils.show("不能给自己送礼物!");
                result = false;
            } else if (!SocketConnectionManager.getInstance().isConnected()) {
                SocketConnectionManager.getInstance().keepLink();
                Logger.log(TAG + ", Message server is disconnected, connecting ...");
                ToastUtils.show(LiveActivity.this, "正在连接聊天服务，请稍候");
                result = false;
            } else {
                if (greetingSent) {
                    sendGift(gift, combo, month, exp, type, typePosition);
                } else {
                    sendRoomGreeting(b -> {
                        if (b) {
                            sendGift(gift, combo, month, exp, type, typePosition);
                        } else {
                            sendGift(gift, combo, month, exp, type, typePosition);
                        }
                    });
                }
            }

            return result;
        }

    };
    /**
     * Socket handler for banner pushes, registered in enterLive. It finds the template whose id
     * equals templateId, parses its color list into that shared template object, and resolves the
     * gift by attrId and gid. It then broadcasts a long banner when the template has a longPic and
     * a positive delayTime, otherwise a plain danmaku. Only the first matching template is used.
     */
    private Object bannerHandler = new Object() {
        @CallHandlerMethod
        public void onMessage(BannerNotify bannerNotify) {
            NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
            if (bannerTemplates == null || bannerTemplates.size() == 0) {
                return;
            }
            for (int i = 0; i < bannerTemplates.size(); i++) {
                if (bannerTemplates.get(i).id == bannerNotify.templateId.intValue()) {
                    GiftBannerModel bannerModel = bannerTemplates.get(i);
                    newDanmuSocketModel.giftBannerModel = bannerModel;
                    newDanmuSocketModel.giftBannerModel.colorModel = com.cydezo.biz.strategy.room.ColorListParser.parseColorList(newDanmuSocketModel.giftBannerModel.content);
                    GiftConfig gift = GiftConfigManager.getInstance()
                            .getGiftById(
                                    bannerNotify.attrId.intValue(), bannerNotify.gid,
                                    Integer.valueOf(getRoomIdInt()));
                    newDanmuSocketModel.bannerNotify(bannerNotify, gift);
                    if (!TextUtils.isEmpty(bannerModel.longPic) && bannerModel.delayTime > 0) {
                        broadcastBanner(newDanmuSocketModel);
                    } else {
                        broadcastDanmu(newDanmuSocketModel);
                    }
                    return;
                }
            }
        }
    };

    /**
     * Registered once either web panel finishes loading, so red envelope pushes reach the page
     * script. The activity's own RedEnvelopeNotify handler runs separately and opens the dialog.
     */
    private Object redEnvelopeHandler = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify redEnvelopeNotify) {
            sendRedEnvelopeJs(redEnvelopeNotify);

        }
    };

    /**
     * One-shot guard, so mount and noble resources load only on the first FirstFrameEvent.
     */
    private boolean resourcesLoaded = false;
    /**
     * Hides the lottery entry. It is scheduled five minutes after a result is shown and cancelled
     * when the entry is tapped.
     */
    Runnable hideLottoRunnable = () -> {
        if (null != lottoLayout) {
            lottoLayout.setVisibility(View.GONE);
        }
    };


    /**
     * Tap on the empty room area. Each tap first hides the keyboard, then closes the topmost layer
     * in this order: big web panel, input panel, gift panel. Only when none of these is open does
     * a logged-in viewer send a zan.
     */
    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inputPanel.hideKeyboard();
            if (binding.content.bigWebLayout.isShown()) {
                hideWebPanel();
            } else if (inputPanel.isShowing()) {
                inputPanel.hide();
            } else if (bottomBar.isGiftPanelShowing()) {
                bottomBar.hideGiftPanel();
            } else if (UserInfoCache.isLoggedIn()) {
                // With more than 15 hearts already flying, a rule allowing one zan per second is
                // added to the limiter. It is added again on each such tap.
                if (drawerView.getShowingCount() > 15)
                    rateLimiter.addRule(new RateRule(1, TimeIntervalConstants.Millis.SECOND));
                ZanUp up = new ZanUp(Integer.valueOf(liveInfo.uid), Integer.valueOf(zanColor));
                // check returns a Pair whose first value says whether this zan may be sent. The
                // heart below flies locally even when the send is discarded.
                if ((Boolean) rateLimiter.check(up).first) {
                    Logger.d(TAG, ", [onClick] send zan ...");
                    SocketSender.send(up);
                } else {
                    Logger.d(TAG, ", [onClick] discard zan ...");
                }
                drawerView.flyUp(zanColor);
            }
        }
    };
    /**
     * Swiping between rooms is blocked while a bottom-bar panel is open, so drags inside the panel
     * do not switch rooms.
     */
    private LiveBottomBar.PanelListener bottomBarListener = new LiveBottomBar.PanelListener() {
        @Override
        public void onPanelShow() {
            lockSwipe();
        }

        @Override
        public void onPanelHide() {
            unlockSwipe();
        }
    };
    /**
     * While the text input is open, the info, chat, gift and heart layers are hidden and swiping
     * is locked. Closing the input restores both.
     */
    private InputPanel.VisibilityListener panelVisibilityListener = new InputPanel.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean isShow) {
            if (isShow) {
                liveInfoController.hide();
                binding.content.topInfo.getRoot().setVisibility(View.GONE);
                binding.content.smallWebView.setVisibility(View.GONE);
                binding.content.chatLayout.setVisibility(View.GONE);
                slidingGiftContainer.setVisibility(View.GONE);
                drawerView.setVisibility(View.GONE);
                lockSwipe();
            } else {
                liveInfoController.show();
                binding.content.topInfo.getRoot().setVisibility(View.VISIBLE);
                binding.content.smallWebView.setVisibility(View.VISIBLE);
                binding.content.chatLayout.setVisibility(View.VISIBLE);
                slidingGiftContainer.setVisibility(View.VISIBLE);
                drawerView.setVisibility(View.VISIBLE);
                unlockSwipe();
            }
        }
    };
    /**
     * Dispatches the input panel's buttons: gifts, share, contact, and link request or cancel.
     */
    private View.OnClickListener panelButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.live_button_1) {
                bottomBar.showGiftPanel();
            } else if (id == R.id.live_button_2) {
                showShareDialog();
            } else if (id == R.id.live_button_3) {
                showContactDialog();
            } else if (R.id.live_button_conversation == id) {
                toggleLink();
            }
        }
    };
    private JsCallListener jsCallListener = new JsCallListener() {

        @Override
        @JavascriptInterface
        public void downloadAPK_new(String apkUrl, String name) {
            // A missing name aborts the request. Storage permission is requested first, then the
            // download service starts, and the download itself is queued 500 ms later.
            if (!TextUtils.isEmpty(name)) {
                ThreadUtils.post(() -> new RxPermissions(LiveActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                ToastUtils.show(LiveActivity.this, getString(R.string.start_download));
                                // 开启下载游戏service
                                startService(new Intent(LiveActivity.this, DownloadGameService.class));
                                binding.getRoot()
                                        .postDelayed(() -> FrameApplication.getApp().getDownloader().download(apkUrl, name), 500L);
                            } else {
                                ToastUtils.show(LiveActivity.this, getString(R.string.permission_denied));
                            }
                        }, Throwable::printStackTrace));
            }
        }

        @Override
        @JavascriptInterface
        public void shareApp(String type, String title, String content, String url, String imgUrl) {
            ThreadUtils.post(() -> {
                ShareDataH5 shareDataH5 = new ShareDataH5();
                shareDataH5.setTitle(ShareChannels.formatTitle(title));
                shareDataH5.setTargetUrl(url);
                shareDataH5.anchorId = getRoomId() == null ? "" : getRoomId();
                int platform;
                String image;

                // Maps the page's channel name to the platform index used by PageTracker and
                // ShareDialogBuilder. Only the fifth case (index 4) passes the image url; unknown
                // names fall back to index 0 with no image.
                switch (type) {
                    case "QQ":
                        platform = 0;
                        image = null;
                        break;
                    case "Qzone":
                        platform = 1;
                        image = null;
                        break;
                    case "weChat":
                        platform = 2;
                        image = null;
                        break;
                    case "weChatTimeLine":
                        platform = 3;
                        image = null;
                        break;
                    case "sina":
                        image = imgUrl;
                        platform = 4;
                        break;
                    default:
                        platform = 0;
                        image = null;
                        break;
                }
                PageTracker.trackShare(platform);
                new ShareDialogBuilder.Builder(LiveActivity.this)
                        .setContent(ShareChannels.defaultText())
                        .setTitle(shareDataH5.getTitle())
                        .setUrl(LinkUtil.appendAnchorId(shareDataH5.getTargetUrl(), shareDataH5.anchorId))
                        .setImage(image)
                        .build()
                        .share(platform, 3);

            });
        }

        @Override
        @JavascriptInterface
        public void jumpToPageWithActionURLString(String url) {
            // Opens the url in the in-app web activity, with the anchor id appended and sharing
            // enabled. An empty url is ignored, and exceptions are swallowed.
            if (TextUtils.isEmpty(url))
                return;
            try {
                Intent intent = new Intent();
                intent.putExtra("title", "");
                intent.putExtra("web", UrlUtils.buildUrl(url, UrlUtils.getAnchorId(LiveActivity.this)));
                intent.putExtra("shareable", true);
                intent.putExtra("anchor_id", UrlUtils.getAnchorId(LiveActivity.this));
                intent.setClass(LiveActivity.this, VerAdsWebActivity.class);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        // Shows the page's message in an alert dialog tied to this screen's subscriptions.
        @Override
        public void showAlert(String message) {
            ThreadUtils.runOnUiThread(() -> {
                subscribe(DialogUtil.alert(LiveActivity.this, "" + message));
            });
        }

        // Opens the big panel with the big ad url plus expand=true. It is ignored when no room ad
        // has been picked.
        @Override
        public void roomExpand() {
            ThreadUtils.runOnUiThread(() -> {
                if (roomAdsBean != null) {
                    showExpandedWeb(appendExpandParam(roomAdsBean.spbig));
                }
            });

        }

        // Lets the page slide the big panel away and bring the small panel back.
        @Override
        public void roomClose() {
            ThreadUtils.runOnUiThread(() -> {
                hideWebPanel();
            });
        }

        @Override
        public void shareTo() {
            ThreadUtils.runOnUiThread(() -> {
                showShareDialog();
            });
        }

        // Returns a bridge result to whichever panel is visible, checking the small panel first. A
        // null result or any exception sends nothing.
        @Override
        public void onJsResult(String func, JsBridge.Result result) {
            try {
                if (null != result.data) {
                    // 转义后放入单引号包裹的 JS 字符串
                    String response = result.data.toString().replace("\\", "\\\\").replace("'", "\\'");
                    if (binding.content.smallWebLayout.getVisibility() == View.VISIBLE)
                        binding.content.smallWebView.callJs("javascript:" + func + "('" + response + "')");
                    else if (binding.content.bigWebView.getVisibility() == View.VISIBLE)
                        binding.content.bigWebView.callJs("javascript:" + func + "('" + response + "')");
                }
            } catch (Exception e) {
            }

        }
    };
    /**
     * Handles a send from the input panel. The checks run in this order: login, mobile binding
     * when required, non-blank text, socket connection. Trumpets go out over HTTP. Everything else
     * becomes a ChatUp with type 0 (plain chat, or barrage with nch set) or type 1 (danmaku or
     * color danmaku).
     */
    private InputPanel.OnSendListener inputSendListener = (view, text, isDanmaku, isColorDan, textAttr, danType, keepText) -> {
        Logger.i(TAG, "isDanmaku=" + isDanmaku + " ,editText=" + text.getText());
        Logger.i(TAG, "isColorDan=" + isColorDan + " ,editText=" + text.getText());
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else if (UrlUtils.needBindMobile && !UserInfoCache.isMobileBound()) {
            VerifyMobileActivity.showBindMobileTip(this);
        } else if (!UrlHelper.isBlank(text.getText())) {
            if (!SocketConnectionManager.getInstance().isConnected()) {
                SocketConnectionManager.getInstance().keepLink();
                Logger.log(TAG + ", Message server is disconnected, connecting ...");
                ToastUtils.show(this, "正在连接聊天服务，请稍候");
            } else {
                String fakeMsg = text.getText().toString();
                User noblemanUser = (User) text.getTag();
                // The color is taken from the rotation before the branch, so trumpets also advance
                // colorIndex.
                int color = nextOptionalColor();
                if (danType == DanmuType.TRUMPET) {
                    sendTrumpet(inputPanel.getInputLayout().getTrumpetType(), fakeMsg);
                    text.setText("");
                } else {
                    ChatUp.Builder builder = new ChatUp.Builder();
                    builder.txt = fakeMsg;
                    if (danType == DanmuType.BARRAGE) {
                        builder.type = 0;
                        builder.nch = true;
                    } else {
                        builder.type = !isDanmaku && !isColorDan ? 0 : 1;
                        builder.nch = false;
                    }
                    builder.textColor = color;
                    if (isColorDan) {
                        builder.attribe = textAttr;
                    }
                    if (noblemanUser != null) {
                        // The @nickname is swapped for a marker string only in the local echo
                        // text; the ChatUp was built with the original text.
                        if (fakeMsg.contains(noblemanUser.nickname))
                            fakeMsg = fakeMsg.replace("@" + noblemanUser.nickname, "ένл");
                        builder.atUsers.add(UrlHelper.toProtoUser(noblemanUser));
                    }
                    ChatUp up = builder.build();
                    // checkChat returns (passed, strategy bits). A plain chat that fails is not
                    // sent and is reported through handleChatStrategy. Danmaku and color danmaku
                    // are sent even when the filter rejects them.
                    Pair<Boolean, Integer> result = chatFilter.checkChat(up);
                    boolean passed = result.first;
                    int strategy = result.second;
                    if (!passed && !isDanmaku && !isColorDan) {
                        handleChatStrategy(strategy);
                    } else {
                        SocketSender.send(up);
                    }
                    // A paid color danmaku (payMethod 1) lowers the local quota half a second
                    // later. The broadcast then makes refreshDanmuColorConfig push the lowered
                    // number into the panel before it refetches.
                    if (textAttr != null && textAttr.payMethod != null && textAttr.payMethod.intValue() == 1) {
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //刷新彩色弹幕使用数量
                                colorDanmuCount = colorDanmuCount - 1;
                                BroadcastSender.send("BROAD_REFRESH_COLOR_DANMU");
                            }
                        }, 500L);
                    }
                    int danmuColor = 0;
                    if (null != textAttr && null != textAttr.color) {
                        danmuColor = textAttr.color;
                    }
                    // The local echo shows when the message passed, or when its strategy lacks bit
                    // 1 (typing too fast). With strategy 4 on plain chat, nothing is sent but the
                    // echo still appears. With strategy 1, only the toast appears.
                    if (passed || !BitUtils.hasFlag(strategy, 1)) {
                        if (noblemanUser != null) {
                            sendChatNotify(fakeMsg, Integer.valueOf(danmuColor), UrlHelper.toProtoUser(noblemanUser),
                                    builder.type.intValue(), builder.nch.booleanValue());
                        } else {
                            sendLocalChatNotify(fakeMsg, danmuColor, builder.type.intValue(), builder.nch.booleanValue());
                        }
                    }
                    // keepText lets the panel keep the typed text after sending.
                    if (!keepText) {
                        text.setText("");
                    }
                }
            }
        }
    };
    /**
     * Index into optionalColors for the next message. nextOptionalColor wraps it back to 0.
     */
    private int colorIndex = 0;

    /**
     * Set by the first showLunbo call; later lists are ignored while it is non-null.
     */
    private List<AppLunbo> lunboList;
    private NobleWelcomeAnimationView nobleWelcomeView;
    /**
     * Badge drawables for the room number label. They are created once, released in saveAndFinish
     * and then nulled.
     */
    private NoTypeDrawable nobleTextSpan;
    private NoTypeAnimDrawable nobleAnimDrawable;
    private ViewPropertyAnimator translateAnimator;

    /**
     * Set once by saveAndFinish. Later teardown calls and gift danmaku adds check it.
     */
    boolean finished = false;
    /**
     * Periodic weekly-rank hint timer. It is created once in startWeeklyRankTimer and cancelled in
     * saveAndFinish.
     */
    private Timer rankTimer;
    CustomProgressDialog progressDialog;

    /**
     * Tapping the lottery entry opens the matching dialog and cancels the pending auto-hide, so an
     * entry once tapped stays visible.
     */
    private View.OnClickListener lottoClickListener = view -> {
        switch (view.getId()) {
            case R.id.rl_lotto:
                openLottoDialog();
                ThreadUtils.removeCallbacks(hideLottoRunnable);
                break;
            default:
                break;
        }
    };

    /**
     * Lottery popup. It is replaced when a new lottery starts and dismissed on result, reset and
     * teardown.
     */
    private LottoPopupWindow lottoPopup;
    /**
     * Weekly star web popup. toggleWeeklyStarPanel always recreates it.
     */
    private WebPopupWindow weeklyStarPopup;
    private int weeklyRank;// 周排名
    private int rankGap;// 距上一名差距

    private int lotType;//抽奖类型

    //灯牌
    private LotLightSumModel lotLightSum;

    /**
     * Opens the weekly star web panel from the header's click area.
     */
    private View.OnClickListener weeklyStarClickListener = view -> {
        switch (view.getId()) {
            case R.id.view_weekly_star_click:
                toggleWeeklyStarPanel();
                break;
            default:
                break;
        }
    };
    /**
     * Remaining scroll passes for the rank marquee. Starting from 2 gives three passes in total
     * (see rankAnimListener).
     */
    private int scrollRepeat = 2;
    /**
     * Runs the first marquee pass after the hint text is laid out, and makes the text visible
     * again.
     */
    private Runnable showRankRunnable = () -> {
        binding.content.topInfo.weeklyRankText.setVisibility(View.VISIBLE);
        animateRankScroll();
        scrollRepeat--;
    };
    private LinearInterpolator linearInterpolator;
    /**
     * Chains marquee passes. showRankRunnable runs the first pass and leaves 1; this listener runs
     * the passes at 1 and 0, and at -1 it restores the centered rank text. Clearing the
     * interpolator makes the next hint create a fresh one.
     */
    private AnimatorListenerAdapter rankAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (scrollRepeat >= 0) {
                animateRankScroll();
                scrollRepeat--;
            } else {
                binding.content.topInfo.weeklyRankText.setTranslationX(0.0F);
                binding.content.topInfo.weeklyRankText.setText(buildWeeklyRankText());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.content.topInfo.weeklyRankText.getLayoutParams();
                params.gravity = Gravity.CENTER;
                binding.content.topInfo.weeklyRankText.setLayoutParams(params);
                linearInterpolator = null;
            }
        }
    };

    /**
     * Pauses the stream while a call rings or is active. When the phone goes idle it resumes
     * playback (unless a link session is running) and shows the network reminder again.
     */
    private void handleCallState(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(TAG, "PhoneStateListener: CALL_STATE_IDLE");
                if (binding != null && binding.videoView != null) {
                    if (linkFragment == null) {
                        binding.videoView.resumeAfterCall();
                    }
                    // Clearing closedByUser makes the network reminder eligible again after a call
                    // ends.
                    NetworkRemindManager.getInstance().closedByUser = false;
                    if (null == NetworkRemindManager.getInstance().dialog) {
                        NetworkRemindManager.getInstance().dialog = new NewRemindNetworkDialog();
                    }
                    NetworkRemindManager.getInstance().dialog.setListener(this);
                    NetworkRemindManager.getInstance().show(this, getSupportFragmentManager());
                }

                break;
            // Ringing and an active call both pause the stream, but only when it is playing, so a
            // stream the user stopped stays stopped.
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d(TAG, "PhoneStateListener: CALL_STATE_RINGING: " + incomingNumber);
                if (binding != null && binding.videoView != null && binding.videoView.isPlaying()) {
                    binding.videoView.pauseForCall();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d(TAG, "PhoneStateListener: CALL_STATE_OFFHOOK");
                if (binding != null && binding.videoView != null && binding.videoView.isPlaying()) {
                    binding.videoView.pauseForCall();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Phone listener that holds the activity weakly, so the registered telephony callback does not
     * keep a finished screen in memory. Once the activity is collected, callbacks are ignored.
     */
    private static class PhoneStateHandler extends PhoneStateListener {
        private WeakReference<LiveActivity> activityRef;

        public PhoneStateHandler(LiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (activityRef != null) {
                LiveActivity activity = activityRef.get();
                if (activity != null) {
                    activity.handleCallState(state, incomingNumber);
                }
            }
        }
    }

    /**
     * Formats the rank label: rank 5 gives 周排名:5, while 120 or -1 gives 周排名:99+.
     */
    private String buildWeeklyRankText() {
        StringBuilder builder = new StringBuilder("周排名:");
        if (weeklyRank <= 99 && weeklyRank != -1)
            builder.append(weeklyRank);
        else
            builder.append("99+");
        return builder.toString();
    }

    /**
     * Moves the text from the container's right edge to one text width past its left edge,
     * linearly at 30 ms per dp of container plus text width. For example, a total of 200 dp gives
     * a 6000 ms pass. It returns early when the views are absent.
     */
    private void animateRankScroll() {
        if (null == binding.content.topInfo.weeklyRankText || null == binding.content.topInfo.weeklyRankContainer) {
            return;
        }
        binding.content.topInfo.weeklyRankText.setTranslationX(binding.content.topInfo.weeklyRankContainer.getWidth());
        if (linearInterpolator == null)
            linearInterpolator = new LinearInterpolator();
        int rankTextWidth = binding.content.topInfo.weeklyRankText.getWidth();
        int textWidth = binding.content.topInfo.weeklyRankText.getWidth();
        int duration = DimenUtil.px2dp(binding.content.topInfo.weeklyRankContainer.getWidth() + textWidth) * 30;
        translateAnimator = binding.content.topInfo.weeklyRankText.animate().setListener(rankAnimListener)
                .setInterpolator(linearInterpolator).translationX(-rankTextWidth).setDuration(duration);
        translateAnimator.start();
    }

    /**
     * 设置周排名并定时展示与上一名的差距
     *
     * @param rank 周排名
     * @param diff 距上一名差距
     */
    public void startWeeklyRankTimer(int rank, int diff) {
        rankGap = diff;
        setWeeklyRankTitle(rank);
        // The timer is created once; later calls only update the gap and title that its ticks
        // read. The first hint comes after 2 s and then every 60 s, running on the timer thread
        // and hopping to the UI thread.
        if (null == rankTimer) {
            rankTimer = new Timer();
            rankTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(() -> showWeeklyRankHint());
                }
            }, 2000L, 60000L);
        }
    }

    private void setWeeklyRankTitle(int weeklyRank) {
        // Only a changed rank updates the UI. A rank above 0, or -1 (shown as 99+), reveals the
        // weekly star view.
        if (this.weeklyRank != weeklyRank) {
            this.weeklyRank = weeklyRank;
            if (this.weeklyRank > 0 || this.weeklyRank == -1) {
                binding.content.topInfo.setWeeklyStarVisible(Boolean.TRUE);
                binding.content.topInfo.weeklyStarView.setVisibility(View.VISIBLE);
            }
            binding.content.topInfo.weeklyRankText.setGravity(Gravity.CENTER);
            binding.content.topInfo.weeklyRankText.setText(buildWeeklyRankText());
        }
    }

    /**
     * 差距不为0时展示与上一名差距的跑马灯
     */
    private void showWeeklyRankHint() {
        // The text is hidden and loses horizontal centering before scrolling. The first pass is
        // posted, so it runs after the new text has been laid out and its width is known. A gap of
        // 0 shows nothing.
        if (rankGap != 0) {
            scrollRepeat = 2;
            binding.content.topInfo.weeklyRankText.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.content.topInfo.weeklyRankText.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            binding.content.topInfo.weeklyRankText.setLayoutParams(layoutParams);
            binding.content.topInfo.weeklyRankText.setText("距上名还差" + NumberUtils.format(rankGap) + "牛币");
            binding.content.topInfo.weeklyRankText.post(showRankRunnable);
        }
    }


    @Override
    protected int getLayoutId() {
        // Layout inflated by the bindable base class into binding.
        return R.layout.activity_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // A null result means there is no network or the intent is bad. The screen then closes
        // without binding anything.
        Live live = checkLiveAndStatus();
        if (live == null) {
            finish();
        } else {
            //更新缓存中房间分类
            CacheManager.of(Integer.valueOf(live.categoryId)).refresh();
            // Views must exist before enterLive, which binds the bars, panels and controllers
            // created in bindViews.
            bindViews();
            // In-app IM notifications are muted while watching. saveAndFinish and resetRoomState
            // turn them back on.
            NIMClient.toggleNotification(false);
            SocketConnectionManager.getInstance().keepLink();
            // Registered on the app's top bus for the whole screen lifetime. The default EventBus
            // is only registered between onResume and onPause.
            FrameApplication.getTopEventBus().register(this);
            // Receiver for the app-level actions handled in onBroadcast. It is unregistered in
            // saveAndFinish.
            broadcastReceiver = BroadcastSender.register(this,
                    "BROAD_ACTION_LOGIN",
                    "ACTION_REFRESH_MEDAL_STATUS",
                    "BROAD_GET_ROOM_FANS_MEDAL",
                    "ACTION_BIND_PHONE_REFRESH_COLOR_LIST",
                    "BROAD_REFRESH_COLOR_DANMU",
                    "BROAD_1314_SET_BANNER",
                    "android.net.conn.CONNECTIVITY_CHANGE",
                    "BROAD_SHOWING_PRE_DANMU",
                    "BROAD_VER_NoBLE_GOTO_IPOPOVER",
                    "BROAD_NoBLE_GOTO_USERCARD",
                    "BROAD_OPEN_NOBLE_SUCCESS",
                    "BROAD_CHANGE_ROOM"
            );

            enterLive(live);
            // The volume controller is attached only when the audio service is available.
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (null != audioManager) {
                volumeController = VolumeController.getInstance().attach(audioManager);
            }
        }
    }

    /**
     * Records the room in the viewer's history. It is skipped for guests or a uid of 0.
     */
    private void loadRoomInfo(int uid) {
        if (!UserInfoCache.isLoggedIn() || uid == 0)
            return;
        subscribe(ApiClient.getInstance().addViewHistory(uid));
    }

    /**
     * Guests get no medal status. Otherwise the fetched status is cached for chat echoes and
     * passed to the input layout; a failure clears it there.
     */
    private void refreshMedalStatus() {
        if (!UserInfoCache.isLoggedIn()) {
            inputPanel.getInputLayout().setMedalStatusModel(null);
            return;
        }

        subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getMedalStatus()),
                statusModel -> {
                    medalStatus = statusModel;
                    inputPanel.getInputLayout().setMedalStatusModel(statusModel);
                },
                throwable -> inputPanel.getInputLayout().setMedalStatusModel(null));
    }

    /**
     * Shows the locally tracked quota at once, then refetches. Only a code 0 response replaces the
     * config and resets colorDanmuCount from the server's amount. Guests are skipped.
     */
    public void refreshDanmuColorConfig() {
        if (UserInfoCache.isLoggedIn()) {
            if (null != danmuColorConfig && null != danmuColorConfig.data && null != danmuColorConfig.data.user) {
                danmuColorConfig.data.user.amount = colorDanmuCount;
                inputPanel.getInputLayout().setDanmuColorConfig(danmuColorConfig);
            }
            subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getDanmuColorConfig(2, "android")),
                    config -> {
                        if (config.code == 0) {
                            danmuColorConfig = config;
                            if (null != danmuColorConfig.data && null != danmuColorConfig.data.user) {
                                colorDanmuCount = danmuColorConfig.data.user.amount;
                            }
                            inputPanel.setColorConfig(config);

                            inputPanel.getInputLayout().setDanmuColorConfig(config);
                        }
                    },
                    throwable -> throwable.getMessage());
        }
    }

    /**
     * After a successful send (code 0), type 1 lowers the world count and any other type lowers
     * the zone count. loadTrumpetCount(false) then finds counts already cached and writes these
     * local numbers into the panel without another request.
     */
    private void sendTrumpet(int type, String trumpetMsg) {
        subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).sendTrumpet(getRoomId(), type, trumpetMsg, getCategoryIdInt(), "android", 2)),
                response -> {
                    response.assertSuccessful();
                    if (response.getData().code == 0) {
                        if (type == 1) {
                            worldTrumpetCount--;
                        } else {
                            zoneTrumpetCount--;
                        }
                        loadTrumpetCount(false);
                    }
                },
                throwable -> {
                    ToastUtils.show(throwable.getMessage());
                }
        );
    }

    /**
     * The room id is the anchor uid as text. It is empty before a room is bound, which
     * getRoomIdInt turns into 0.
     */
    public String getRoomId() {
        return liveInfo == null ? "" : "" + liveInfo.uid;
    }

    /**
     * The category as text, used to match banner, ad and zone horn scopes.
     */
    public String getCategoryId() {
        return liveInfo == null ? "" : "" + liveInfo.categoryId;
    }

    /**
     * Only rooms with status 2 are re-saved in the recent-live cache; a failed query is ignored.
     */
    private void syncLiveCache(Live live2) {
        if (live2.status == 2) {
            subscribe(RecentLiveCache.getInstance().query("" + live2.uid),
                    recent -> RecentLiveCache.getInstance().save(recent, true),
                    e -> {
                    });
        }
    }

    /**
     * Loads the ads around the room header and routes each ad by direction: 1 left, 2 right, 3
     * top, 4 bottom. Other directions are ignored. Errors leave the header without ads.
     */
    private void loadRoomAd(int roomUid) {
        subscribe(ApiClient.getInstance().fetchLiveAds(roomUid),
                response -> {
                    response.assertSuccessful();
                    response.getData().assertEmpty();
                    binding.content.topInfo.setAnchorUid(liveInfo == null ? NO_VALUE : liveInfo.uid);
                    Logger.d("liveAd", "liveInfo:" + liveInfo.toString());
                    // A click first closes the keyboard and input. A url whose path is /openGuard
                    // opens guard purchase for this room (login first for guests); any other url
                    // goes to the default ClickUtil handling. Parse failures are swallowed.
                    binding.content.topInfo.setAdClickListener(new ClickUtil(this) {
                        @Override
                        public void onClick(String url, int uid) {

                            if (inputPanel != null) {
                                inputPanel.hideKeyboard();
                                if (inputPanel.isShowing()) {
                                    inputPanel.hide();
                                }
                            }
                            Logger.d("liveAd", "url:" + url);
                            if (!TextUtils.isEmpty(url)) {
                                try {
                                    String path = Uri.parse(url).getPath();
                                    if (path.equals("/openGuard")) {
                                        Logger.d("liveAd", "path:" + path);
                                        if (!UserInfoCache.isLoggedIn()) {
                                            LoginActivity.start(LiveActivity.this);
                                        } else {
                                            Intent intent = new Intent(LiveActivity.this, BuyGuardActivity.class);
                                            intent.putExtra("intent_change_room_id", "" + roomUid);
                                            startActivity(intent);
                                        }
                                    } else {
                                        super.onClick(url, liveInfo == null ? NO_VALUE : liveInfo.uid);
                                    }
                                } catch (Exception e) {
                                }

                            }
                        }
                    });
                    for (Ad ad : response.getData().list) {
                        switch (ad.direction) {
                            case 1:
                                binding.content.topInfo.addLeftAd(ad);
                                break;
                            case 2:
                                binding.content.topInfo.addRightAd(ad);
                                break;
                            case 3:
                                binding.content.topInfo.addTopAd(ad);
                                break;
                            case 4:
                                binding.content.topInfo.addBottomAd(ad);
                                break;
                            default:
                                break;
                        }
                    }
                },
                throwable -> {
                }
        );
    }

    /**
     * Carousel data is not observed on the main thread, so the filtered list reaches showLunbo
     * through runOnUiThread. Empty data or errors leave the carousel hidden.
     */
    private void loadLunboActivities() {
        Map<String, String> params = new CommonQueryBuilder().putCate("app_lunbo_activity").getParams();

        ApiFactory.create(ApiServiceUData.class).getLunboUdata(params)
                .subscribe(response -> {
                    List<AppLunbo> datas = response.getData();
                    if (datas == null || datas.isEmpty()) {
                        return;
                    }

                    final List<AppLunbo> list = filterLunbo(datas);
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    runOnUiThread(() -> showLunbo(list));
                }, throwable -> {

                });
    }

    /**
     * Sorts the list in place by weight, highest first. It keeps entries whose time window covers
     * now and whose scope matches: category 1 everywhere; 2 when the current category id is in the
     * pipe-separated cateId (e.g. 3|12|40 matches category 12); 3 when the room id is in the
     * pipe-separated room list. Other categories are dropped.
     */
    private List<AppLunbo> filterLunbo(List<AppLunbo> datas) {
        String roomId = getRoomId();
        String categoryId = getCategoryId();
        Collections.sort(datas, (o1, o2) -> {
            return -(o1.getWeight().compareTo(o2.getWeight()));
        });
        List<AppLunbo> result = new ArrayList<>();
        for (AppLunbo lunbo : datas) {
            if (DateUtils.isNowBetween(lunbo.getBegin(), lunbo.getEnd())) {
                if ("1".equals(lunbo.getCategory())) {
                    result.add(lunbo);
                } else if (!"4".equals(lunbo.getCategory())) {
                    if ("2".equals(lunbo.getCategory())) {
                        String cateId = lunbo.getCateId();
                        if (!TextUtils.isEmpty(cateId)) {
                            String[] datasCateId = cateId.split("\\|");
                            for (String categoryId2 : datasCateId) {
                                if (categoryId2.equals(categoryId + "")) {
                                    result.add(lunbo);
                                    break;
                                }
                            }
                        }
                    } else if ("3".equals(lunbo.getCategory())) {
                        String room = lunbo.getRoom();
                        if (!TextUtils.isEmpty(room)) {
                            String[] datasRoom = room.split("\\|");
                            for (String roomId2 : datasRoom) {
                                if (roomId2.equals(roomId + "")) {
                                    result.add(lunbo);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Applies only once per screen. Pages auto-scroll every 10 s, touching does not stop the
     * scrolling, and the indicator appears only when there is more than one item.
     */
    private void showLunbo(List<AppLunbo> list) {
        if (lunboList == null) {
            this.lunboList = list;
            LunboActionsAdapter adapter = new LunboActionsAdapter(getApplicationContext(), list);
            binding.content.topInfo.lunboPager.setAdapter(adapter);
            binding.content.topInfo.lunboPager.setStopScrollWhenTouch(false);
            binding.content.topInfo.lunboPager.setInterval(10000);
            binding.content.topInfo.lunboPager.startAutoScroll(10000);
            if (1 < list.size()) {
                binding.content.topInfo.lunboIndicator.setVisibility(View.VISIBLE);
                binding.content.topInfo.lunboIndicator.setCurrentDrawable(R.drawable.shape_round_lunbo_action_current);
                binding.content.topInfo.lunboIndicator.setNormalDrawable(R.drawable.shape_round_lunbo_action_normal);
                binding.content.topInfo.lunboIndicator.attach(binding.content.topInfo.lunboPager, adapter);
            } else {
                binding.content.topInfo.lunboIndicator.setVisibility(View.GONE);
            }
            adapter.setOnItemClickListener(lunbo -> {
                // activityKind 2 opens in the sliding web panel over the room. Any other kind
                // opens the full web activity.
                if (2 == Integer.valueOf(lunbo.getActivityKind()).intValue()) {
                    showExpandedWeb(lunbo.getLink());
                } else {
                    VerAdsWebActivity.launch(this, lunbo.getTitle(), lunbo.getLink());
                }
            });
            binding.content.topInfo.lunboLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns the recommendation carried by the Live into a NoblemanRecommendNotify for this room
     * and shows it as a type 2 horn, the same path the pushed notify takes. Missing or expired
     * info shows nothing.
     */
    private void showNobleRecommend(RcmdInfo rcmdInfo) {
        if (rcmdInfo == null || !DateUtils.isNotExpired(rcmdInfo.expire)) {
            return;
        }

        NoblemanExt nobleman = new NoblemanExt.Builder().setWeight(Integer.valueOf(rcmdInfo.weight)).build();
        la.ixlevel.live.proto.gateway.User user = new la.ixlevel.live.proto.gateway.User.Builder()
                .setNobleInfo(nobleman)
                .setUid(Integer.valueOf(rcmdInfo.uid))
                .setNickname(rcmdInfo.nickname)
                .build();
        NoblemanRecommendNotify notify = new NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder()
                .setNoble(user)
                .setOwid(Integer.valueOf(getRoomIdInt()))
                .setEndTime((int) rcmdInfo.expire)
                .build();
        HornModel model = new HornModel.Builder().setType(2).setNoblemanRecommendNotify(notify).build();
        showHorn(model);
    }

    /**
     * Fetches room H5 banners, observing on the main thread, and shows the best-matching one in
     * the small web panel. Empty data, no match or errors show nothing.
     */
    private void loadRoomBanners() {
        Map<String, String> params = new CommonQueryBuilder().putCate("newactivity_apph5").getParams();
        ApiFactory.create(com.cydezo.module.stream.UdataApi.class).getRoomAds(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    if (response == null || response.getData() == null || response.getData().isEmpty()) {
                        return;
                    }

                    RoomAdsBean bean = pickRoomAd(response.getData());

                    if (bean == null) {
                        return;
                    }

                    showRoomAd(bean);
                },
                throwable -> {

                }
        );
    }

    /**
     * An ad without a small url is skipped entirely, so roomAdsBean keeps any earlier ad.
     */
    private void showRoomAd(RoomAdsBean bean) {
        if (TextUtils.isEmpty(bean.spsmall)) {
            return;
        }

        roomAdsBean = bean;
        Logger.d(TAG, "show webviewLiveRoomTop");
        ThreadUtils.post(showSmallWebRunnable);
    }

    /**
     * Uses the same scoping as filterLunbo, but returns only the highest-weight match within its
     * time window, or null. Category 4 and unknown categories never match.
     */
    private RoomAdsBean pickRoomAd(List<RoomAdsBean> list) {
        String roomId = getRoomId();
        String categoryId = getCategoryId();
        Collections.sort(list, (o1, o2) -> {
            return -o1.weight.compareTo(o2.weight);
        });
        for (RoomAdsBean bean : list) {
            if (DateUtils.isNowBetween(bean.begin, bean.end)) {
                if ("3".equals(bean.category)) {
                    String room = bean.room;
                    if (!TextUtils.isEmpty(room)) {
                        String[] split = room.split("\\|");
                        for (String id : split) {
                            if (id.equals(roomId + "")) {
                                return bean;
                            }
                        }
                    }
                } else if ("2".equals(bean.category)) {
                    String cate_id = bean.cate_id;
                    if (!TextUtils.isEmpty(cate_id)) {
                        String[] split = cate_id.split("\\|");
                        for (String id : split) {
                            if (id.equals(categoryId + "")) {
                                return bean;
                            }
                        }
                    }
                } else if ("1".equals(bean.category)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Posts the fixed banner text for this room. greetingSent becomes true only on success, so
     * after a failure the next gift or 1314 broadcast posts it again. The callback, when given,
     * gets true or false.
     */
    private void sendRoomGreeting(Callback<Boolean> callback) {
        subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).setBannerTxt("room", getRoomIdInt(), "我爱你，一生一世")),
                response -> {
                    response.assertSuccessful();
                    greetingSent = true;
                    if (callback != null) {
                        callback.onCall(true);
                    }
                },
                throwable -> {

                    if (callback != null) {
                        callback.onCall(false);
                    }
                });
    }

    /**
     * Caches the banner templates. Until this succeeds, bannerHandler ignores banner pushes.
     */
    private void loadBannerTemplates() {
        subscribe(ApiClient.getInstance().fetchGiftBanners(),
                response -> {
                    response.assertSuccessful();
                    bannerTemplates = response.getData().list;
                },
                throwable -> {

                });
    }

    /**
     * With a cached medal name, it re-applies and rebroadcasts the name without a request.
     * Otherwise it fetches the room's medal and caches a non-empty name. The broadcast carries the
     * name and the room id.
     */
    private void refreshFansMedal() {
        if (!TextUtils.isEmpty(fansMedalName)) {
            if (null != liveInfoController) {
                liveInfoController.setFansMedal(fansMedalName);
            }
            Intent fansMedalIntent = new Intent("BROAD_ROOM_FANS_MEDAL");
            fansMedalIntent.putExtra("rank_fans_medal_name", fansMedalName);
            fansMedalIntent.putExtra("rank_fans_medal_owid", getRoomIdInt());
            BroadcastSender.send(fansMedalIntent);
            return;
        }

        subscribe(ApiClient.getInstance().fetchRoomFansMedal(getRoomIdInt()),
                response -> {
                    response.assertSuccessful();
                    RoomFansMedalBean data = response.getData();
                    if (data != null && !TextUtils.isEmpty(data.name)) {
                        fansMedalName = data.name;
                        if (null != liveInfoController) {
                            liveInfoController.setFansMedal(fansMedalName);
                        }

                        Intent fansMedalIntent = new Intent("BROAD_ROOM_FANS_MEDAL");
                        fansMedalIntent.putExtra("rank_fans_medal_name", data.name);
                        fansMedalIntent.putExtra("rank_fans_medal_owid", getRoomIdInt());
                        BroadcastSender.send(fansMedalIntent);

                    }
                },
                throwable -> {

                }
        );

    }

    /**
     * Loads the viewer's bag for this room into BagCache; a null payload stores a null prop list
     * and errors are ignored.
     */
    private void loadBagCache() {
        ThreadUtils.post(() -> {
            subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getBagInfo(getRoomIdInt(), 2)),
                    r -> BagCache.getInstance().setPropList(r.getData() == null ? null : r.getData().getPropList()), e -> {});
        });
    }

    /**
     * Binds the Live to every component, prepares playback and swiping, and wires socket handlers.
     * unregisterHandler(this) runs first, so re-entry cannot register the activity twice. The join
     * request waits 200 ms; the RoomJoinResp handler then sends the follow-up notify.
     */
    private void enterLive(Live live) {
        liveInfo = live;
        topBar.bind(live);
        liveInfoController.bindAnchor(live);
        liveInfoController.bind(live);
        bottomBar.bind(live);
        inputPanel.bind(live);
        inputPanel.getInputLayout().setWatchArea("Showing");
        initSwipe();
        enterRoomInfo(live);
        loadGiftConfig(live.uid);
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().registerOwnedHandler(this, live.uid);
        SocketThreadController.getInstance().registerHandler(bannerHandler);

        ThreadUtils.postDelayed(() -> {
            enterRoom(live, true);
        }, 200L);
        onPrivateChanged(live.isPrivate());
        showNobleRecommend(live.rcmdInfo);
        initGiftPkController();
        binding.content.topInfo.weeklyStarClickView.setOnClickListener(weeklyStarClickListener);
        loadWeeklyRank();
        loadLottery();
    }

    /**
     * Creates the draw animation dialog up front, then asks for the viewer's lottery state. A room
     * with a running lottery restores its entry and countdown.
     */
    private void loadLottery() {
        lotteryAnimDialog = LotteryAnimDialog.newInstance(2, 0);

        subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getUserLottoData(getRoomId(), UserInfoCache.getUid())),
                response -> {
                    response.assertSuccessful();
                    RoomLottoUserDetailModel data = response.getData();
                    applyLotteryDetail(data);
                },
                throwable -> {

                }
        );
    }

    /**
     * Stores the type and id used by push handlers, then restarts the entry and the chat filter.
     */
    private void applyLotteryDetail(RoomLottoUserDetailModel data) {
        if (data != null) {
            lotType = data.getLotType();
            lotId = data.getLotId();
            updateLotteryState(data.getLotType(), data.getCountdown(),
                    data.getChargeLimit(), data.getChargeValue(), data.getLotId());
            resumeChatFilter();
        }
    }

    /**
     * Resets to status 1 and drops any open popup. It then shows the countdown entry for types 1
     * and 2 (countdown in seconds) or the light-sign entry for type 3, remembering its lotId and
     * charge limit. Other types leave the entry as it was.
     */
    private void updateLotteryState(int type, long countdown, int chargeLimit, int chargeValue, int lotId) {

        lottoStatus = 1;
        if (lottoPopup != null) {
            lottoPopup.onStop();
        }
        lottoPopup = null;

        if (type == 1 || type == 2) {
            lottoLayout.setVisibility(View.VISIBLE);
            countDownEntryLayout.setVisibility(View.VISIBLE);
            lightEntryLayout.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.VISIBLE);
            floatingImage.setVisibility(View.GONE);
            countDownStatusText.setVisibility(View.GONE);
            startLotteryCountdown(countdown);
        }

        if (type == 3) {
            lotLightSum = new LotLightSumModel();
            lottoLayout.setVisibility(View.VISIBLE);
            lightEntryLayout.setVisibility(View.VISIBLE);
            countDownEntryLayout.setVisibility(View.GONE);
            lightStatusText.setText("参与抽奖");
            lotLightSum.lotId = lotId;
            lotLightSum.chargeLimit = chargeLimit;

        }

    }

    /**
     * Only runs when the app config flag spUser is set; the push handler checks the same flag.
     */
    private void loadWeeklyRank() {
        if (!RoomAppConfig.getInstance().spUser) {
            return;
        }
        subscribe(RxBridge.toV1(ApiFactory.create(StreamApi.class).getWeeklyStarRankGap(getRoomIdInt())),
                bean -> {
                    if (bean.data != null) {
                        startWeeklyRankTimer(bean.data.rankNum, (int) bean.data.gap);
                    }
                },
                throwable -> {
                }
        );

    }

    /**
     * Created once per screen, with the room's anchor as the PK anchor.
     */
    private void initGiftPkController() {
        if (giftPkController == null) {
            giftPkController = new GiftPkController(binding.giftPkLayout);
            giftPkController.setAnchor(UrlHelper.toProtoUser(liveInfo.user));
        }
    }

    /**
     * Called on each onResume. The previous listener is removed first, so only one is active.
     * Listen failures are only printed.
     */
    private void registerPhoneListener() {
        unregisterPhoneListener();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Log.e(TAG, "Failed to initialize TelephonyManager!!!");
        } else {
            phoneStateListener = new PhoneStateHandler(this);
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops call callbacks and drops both references. Repeated calls do nothing.
     */
    private void unregisterPhoneListener() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    /**
     * 私房时关闭部分功能
     */
    private void onPrivateChanged(boolean isPrivate) {
        // Only switching private mode on is handled. A false value changes nothing.
        if (isPrivate) {
            if (null != liveInfoController) {
                liveInfoController.disableForPrivate();
            }
            if (null != inputPanel) {
                inputPanel.disableForPrivate();
            }
        }
    }

    /**
     * 房间是否为私房
     */
    private boolean isPrivateRoom() {
        // False while no room is bound.
        return liveInfo != null && liveInfo.isPrivate();
    }

    /**
     * Sets the avatar, the room number label and the stream. The remaining room data loads only
     * after the first frame renders; if playback never renders, none of these loads run.
     */
    private void enterRoomInfo(Live live2) {
        //直播间编号
        String fennevel = getString(R.string.fennevel_no) + ' ';
        if (live2.user != null) {
            binding.avatarView.setImageURI(live2.user.getMediumPortraitUri());
            loadUserLabel(fennevel);
        }
        //设置直播源
        binding.videoView.setLiveInfo(live2);
        binding.videoView.setVideoURI(buildStreamUri());
        binding.videoView.setOnFirstRendingListener(
                () -> {
                    //更新缓存中房间分类
                    CacheManager.of(Integer.valueOf(live2.categoryId)).refresh();
                    loadRoomAd(live2.uid);
                    loadLunboActivities();
                    loadRoomBanners();
                    loadBannerTemplates();
                    loadBagCache();
                    refreshFansMedal();
                    refreshMedalStatus();
                    refreshDanmuColorConfig();
                    loadRoomInfo(live2.uid);
                    loadTrumpetCount(false);
                    StartupTracker.getInstance().onFirstFrame();
                });
    }

    /**
     * Refetches the room to build the number label and to refresh the recent-live cache on the UI
     * thread.
     */
    private void loadUserLabel(String fennevel) {
        subscribe(ApiClient.getInstance().fetchRoomInfo(getRoomIdInt()),
                r -> {
                    runOnUiThread(() -> {
                        setUserLabel(fennevel, r.getData().user);
                        syncLiveCache(r.getData());
                    });
                }
        );
    }

    /**
     * Appends the room number. A user with noType above 0 gets a drawn badge; others get plain
     * 12sp text. A null user leaves the label unchanged.
     */
    private void setUserLabel(String fennevel, User user) {
        if (user != null) {
            Spannable.Builder builder = new Spannable.Builder(this);
            builder.addText(fennevel);
            if (user.noType > 0) {
                applyNoBadge(builder, binding.roomNoText, user);
            } else {
                binding.roomNoText.setTextSize(12.0F);
                builder.addText(user.getNoString());
            }
            binding.roomNoText.setText(builder.build());
        }
    }

    /**
     * noType 1 to 4 uses a static badge; 5 and above uses an animated one that invalidates the
     * label on each frame. Both drawables are created once and reused on later calls.
     */
    private void applyNoBadge(Spannable.Builder builder, TextView no, User user) {
        if (user.noType < 5) {
            if (nobleTextSpan == null)
                nobleTextSpan = new NoTypeDrawable(this, user.getNoString(), user.noType, no, 142, 44);
            builder.addViewSpan(nobleTextSpan);
        } else {
            RawAnimationDrawable.Callback callback = no::invalidate;
            RawAnimationDrawable drawable = new RawAnimationDrawable(this, R.raw.d, callback);
            if (nobleAnimDrawable == null) {
                nobleAnimDrawable = new NoTypeAnimDrawable(this, drawable, user.getNoString(), 142, 44);
            }
            builder.addTextSpan(nobleAnimDrawable);
        }


    }

    /**
     * Finds views, creates the bars and panels, and wires their listeners. It must run before
     * enterLive binds data to them.
     */
    private void bindViews() {
        cameraPreviewLayout = (FrameLayout) findViewById(R.id.fl_camera_preview);
        unreadPointView = findViewById(R.id.unread_point);
        // The avatar doubles as the buffering indicator.
        binding.videoView.setBufferingIndicator(binding.avatarView);
        binding.videoView.init();
        binding.videoView.setVideoSizeChangeListener((videoWidth, videoHeight) -> {
            Logger.d(TAG, "VideoSizeChange videoWidth:" + videoWidth + "videoHeight:" + videoHeight);
            adjustVideoLayout(videoWidth, videoHeight);
        });
        binding.getRoot().setOnClickListener(rootClickListener);
        // The close button tears down first, then finishes.
        binding.closeButton.setOnClickListener(view -> {
            saveAndFinish();
            finish();
        });
        userLevelProgressView = (LevelProgressView) findViewById(R.id.user_level_message);
        roomEnterNotifyView = (RoomEnterNotifyNewView) findViewById(R.id.room_enter_notify);
        if (Build.VERSION.SDK_INT >= 17)
            roomEnterNotifyView.setTextDirection(View.TEXT_DIRECTION_LTR);
        //初始化座驾view以及mountListener
        mountView = (MountView) findViewById(R.id.mount_view);
        svgMountView = (SVGAImageView) findViewById(R.id.svg_mount_view);
        roomEnterNotifyView.setMountListener(mountView);
        // Plays a mount's SVGA animation from the local cache, together with its sound. Nothing
        // plays when the file is not cached, and parse errors are only logged.
        roomEnterNotifyView.setShowMountSVG(mountId -> {
            FileInputStream is = MountResourceCache.openSvgaStream(this, String.valueOf(mountId));
            if (null != is) {
                SVGAParser svgaParser = new SVGAParser(this);
                try {
                    svgaParser.parse(is, "", new SvgPlayerCallback(svgMountView, MountResourceCache.getSoundFile(this, String.valueOf(mountId))));
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
        lottoLayout = (RelativeLayout) findViewById(R.id.rl_lotto);
        countDownEntryLayout = (RelativeLayout) findViewById(R.id.rl_count_down_entry);
        countDownLayout = (RelativeLayout) findViewById(R.id.rl_count_down);
        floatingImage = (ImageView) findViewById(R.id.img_floating);
        lotteryCountdownView = (CountdownView) findViewById(R.id.countdown_view_lottery);
        countDownStatusText = (TextView) findViewById(R.id.tv_count_down_status);
        lightEntryLayout = (RelativeLayout) findViewById(R.id.rl_light_entry);
        lightStatusText = (TextView) findViewById(R.id.tv_light_status);
        lottoLayout.setOnClickListener(lottoClickListener);
        nobleWelcomeView = (NobleWelcomeAnimationView) findViewById(R.id.view_noble_welcome);
        trumpetContainer = (TrumpetViewContainer) findViewById(R.id.container_trumpet_view);
        // The horn container hides itself once its queue is empty; showHorn makes it visible
        // again.
        trumpetContainer.setOnViewContainerFreeListener(() -> {
            trumpetContainer.setVisibility(View.GONE);
        });
        pauseView = findViewById(R.id.include_live_pause);
        drawerView = (DrawerView) findViewById(R.id.drawer_view);
        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.container_slid_gift);
        slidingGiftContainer.setCardsActive(true);
        giftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        // Taps on the gift danmaku layer behave like taps on the room background.
        giftDanmuView.setOnDanmuViewClickListener(() -> {
            rootClickListener.onClick(giftDanmuView);
        });

        colorDanmuView = (ShowingColorDanmuView) findViewById(R.id.live_showing_color_danmu);
        topBar = new LiveTopBar(this, this, binding.topBarLayout);
        liveInfoController = new LiveInfoController(this, this, binding.content.messageListLayout, TAG, false);
        topBar.setShareListener(this);
        bottomBar = LiveBottomBar.create(this, findViewById(R.id.live_layout_bottom), this);
        bottomBar.setPanelListener(bottomBarListener);
        inputPanel = InputPanel.create(findViewById(R.id.live_layout_panel));
        inputPanel.setup(binding.content.getRoot(), panelVisibilityListener);
        inputPanel.setButtonListener(panelButtonListener);
        inputPanel.setOnSendListener(inputSendListener);

        // Opens the linked user's room. It does nothing until LinkBroadcast has set a linker.
        binding.linkAvatarView.setOnClickListener(view -> {
                    //跳转连线用户的直播间
                    if (null == linkUser || linkUser.uid == null) {
                        return;
                    }
                    exitToLive(linkUser.uid.intValue());
                }
        );
        initWebViews();
        giftDanmuManager = new GiftDanmuManager(binding.levelUpView, binding.giftDanmuLayout);
    }


    /**
     * Resizes the video and its surrounding frame when the stream size changes. It is skipped once
     * the screen is finishing.
     */
    private void adjustVideoLayout(int videoWidth, int videoHeight) {
        if (isFinishing() || finished)
            return;
        if (null == binding)
            return;
        int width = DisplayUtil.getScreenWidth();
        FrameLayout.LayoutParams bottomFrame = (FrameLayout.LayoutParams) binding.bottomFrame.getLayoutParams();
        FrameLayout.LayoutParams videoFrame = (FrameLayout.LayoutParams) binding.videoView.getLayoutParams();
        // Portrait video (taller than wide) fills the screen with -1, which is MATCH_PARENT, and
        // hides the PK controls and link avatar. Landscape video sits 180 dp from the top at 16:9.
        if (videoHeight > videoWidth) {
            //竖屏视频铺满
            bottomFrame.height = -1;
            bottomFrame.width = -1;
            bottomFrame.topMargin = 0;
            videoFrame.height = -1;
            videoFrame.width = -1;
            videoFrame.gravity = Gravity.CENTER;
            if (null != giftPkController) {
                giftPkController.setVisible(false);
            }
            binding.linkAvatarView.setVisibility(View.GONE);
            if (null != inputPanel) {
                inputPanel.setPkShowing(false);
            }

        } else {
            //横屏视频按16:9显示在顶部
            int offset = DimenUtil.dp2px(180.0F);
            // On a 1080 px wide screen the video is 1080*9/16 = 607 px tall, and the frame below
            // it is 607 px plus 58.75 dp.
            bottomFrame.height = width * 9 / 16 + DimenUtil.dp2px(58.75F);
            bottomFrame.width = -1;
            bottomFrame.topMargin = offset;
            videoFrame.height = width * 9 / 16;
            videoFrame.width = -1;
            videoFrame.gravity = Gravity.TOP;
            binding.linkAvatarView.setVisibility(View.VISIBLE);
            if (null != giftPkController) {
                giftPkController.setVisible(true);
            }

        }
        binding.bottomFrame.setLayoutParams(bottomFrame);
        binding.videoView.setLayoutParams(videoFrame);
    }

    /**
     * Reads the entry direction and the optional neighbor list from the intent. When opened from
     * home, a hot list fetched later replaces that list.
     */
    private void initSwipe() {
        swipeDirection = getIntent().getIntExtra(SWIP_KEY, 0);
        swipeTouchListener = new LiveSwitchTouchHandler(binding.content.getRoot());
        binding.getRoot().setOnTouchListener(swipeTouchListener);
        String livesStr = getIntent().getStringExtra(LIVES_KEY);
        List<Live> lives = TextUtils.isEmpty(livesStr) ? null
                : (List<Live>) JsonUtils.fromJson(livesStr,
                new TypeToken<List<Live>>() {
                }
        );
        setupSwitch(lives);
        fromHome = getIntent().getBooleanExtra(FROM_HOME_KEY, false);
        if (fromHome) {
            loadSwipeLives();
        }
    }

    /**
     * Replaces the switcher with hot lives once loaded; errors only log.
     */
    private void loadSwipeLives() {
        subscribe(ApiClient.getInstance().fetchHotLives(),
                response -> {
                    response.assertSuccessful();
                    setupSwitch(response.getData().list);
                },
                throwable -> Log.e(TAG, throwable.toString())
        );
    }

    /**
     * Swiping needs at least two lives; otherwise the switch view is detached. Neighbor avatars
     * are filled in, and any exception while reading them is only printed.
     */
    private void setupSwitch(List<Live> lives) {
        liveSwitcher = null;
        if (lives != null && lives.size() >= 2) {
            liveSwitcher = new LiveSwitcher(lives);
        }
        if (liveSwitcher != null) {
            try {
                binding.liveSwitchView.setLast(liveSwitcher.previous(liveInfo).user.getMediumPortraitUri());
                binding.liveSwitchView.setNext(liveSwitcher.next(liveInfo).user.getMediumPortraitUri());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LiveSwitcher switcher = liveSwitcher;
            swipeTouchListener.setSwitchView(binding.liveSwitchView);
            // On a swipe, the room is torn down at once. Finishing and starting the neighbor are
            // delayed 150 ms, and the neighbor list plus direction (1 for previous, -1 for next)
            // are passed on.
            binding.liveSwitchView.setOnSwitchListener(left -> {
                Logger.e("onSwitch", "" + left);
                Live newLive = left ? switcher.previous(liveInfo) : switcher.next(liveInfo);
                saveAndFinish();
                unregisterPhoneListener();
                ThreadUtils.postDelayed(() -> {
                    finish();
                    overridePendingTransition(0, android.R.anim.fade_out);
                    startActivity(buildIntentWithSwipe(this, newLive, switcher.getLives(),
                            left ? 1 : NO_VALUE));
                }, 150L);
            });
        } else {
            binding.liveSwitchView.setOnSwitchListener(null);
            swipeTouchListener.setSwitchView(null);
        }
    }

    /**
     * Returns the Live from the intent, or null after a toast when there is no network, the extra
     * is empty, the user or uid is invalid, or the stream resolves to empty. A valid Live gets its
     * resolved stream and a merged user.
     */
    private Live checkLiveAndStatus() {
        Live live = null;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(this, R.string.network_is_not_available);
        } else {
            String info = getIntent().getStringExtra(INFO_KEY);
            if (TextUtils.isEmpty(info)) {
                Logger.log(TAG + ", [checkLiveAndStatus], TextUtils.isEmpty(info) ...");
                ToastUtils.show(this, R.string.error_enter_live);
            } else {
                live = JsonUtils.fromJson(info, Live.class);
                Logger.d(TAG, "URL =" + live);
                if (live.user != null && live.uid > 0) {
                    if (live.uid <= 0) {
                        live.uid = live.user.uid;

                    }

                    if (live.uid <= 0) {
                        Logger.log(TAG + ", [checkLiveAndStatus], live.uid <= 0 ...");
                        ToastUtils.show(this, R.string.error_enter_live);
                        live = null;
                    } else {
                        if (!"release".equals("release"))
                            Logger.i(TAG, live.stream);

                        live.stream = StreamUrlResolver.getInstance().resolve(live.stream);
                        if (live.stream == null || live.stream.isEmpty()) {
                            Logger.e(TAG, "null == ngbUriStr || ngbUriStr.isEmpty()");
                            Logger.log(TAG + ", live.uid: " + live.uid + ", [checkLiveAndStatus], null == ngbUriStr || ngbUriStr.isEmpty() ...");
                            ToastUtils.show(this, R.string.error_enter_live);
                            live = null;
                        } else {
                            live.user = UserInfoCache.merge(live.user);
                        }

                    }
                } else {
                    Logger.log(TAG + ", [checkLiveAndStatus], live.user == null || live.uid <= 0 ...");
                    ToastUtils.show(this, R.string.error_enter_live);
                    live = null;
                }
            }
        }
        return live;
    }

    /**
     * Both panels share one bridge listener and get transparent backgrounds. A successful load of
     * either one registers the red envelope handler.
     */
    private void initWebViews() {
        binding.content.smallWebView.setBackgroundColor(0);
        binding.content.smallWebView.setJSCallListener(jsCallListener);
        binding.content.smallWebView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onSucces() {
                SocketThreadController.getInstance().registerHandler(redEnvelopeHandler);
            }

            @Override
            public void onError() {

            }
        });
        binding.content.bigWebView.setBackgroundColor(0);
        binding.content.bigWebView.setJSCallListener(jsCallListener);
        binding.content.bigWebView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onSucces() {
                SocketThreadController.getInstance().registerHandler(redEnvelopeHandler);
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Hides the small panel, loads the url, and slides the big panel up from the screen bottom in
     * 400 ms. It is ignored while the big panel is already shown.
     */
    private void showExpandedWeb(String url) {
        if (binding.content.bigWebLayout.isShown()) {
            return;
        }
        binding.content.smallWebLayout.setVisibility(View.GONE);
        binding.content.bigWebLayout.setVisibility(View.VISIBLE);
        binding.content.bigWebView.loadUrl(url);
        binding.content.bigWebView.setTranslationY(DisplayUtil.getScreenHeight());
        binding.content.bigWebView.animate().translationY(0.0F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.content.bigWebView.clearAnimation();
            }
        }).setDuration(400L).start();
    }

    /**
     * Adds expand=true to the url's query; for example, a query a=1 becomes a=1&expand=true.
     */
    private String appendExpandParam(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("expand", "true");
        return builder.build().toString();
    }

    /**
     * Slides the big panel down in 400 ms and hides it when the animation ends. The small panel
     * reappears immediately.
     */
    private void hideWebPanel() {
        if (binding.content.bigWebLayout.isShown()) {
            binding.content.bigWebView.animate().translationY(DisplayUtil.getScreenHeight()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.content.bigWebView.clearAnimation();
                    binding.content.bigWebLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(400L).start();
            binding.content.smallWebLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Synchronized because UserAttrNotify updates the list from an io thread. A null list keeps
     * the previous one.
     */
    private synchronized void updateGiftConfigs(List<GiftConfig> gift) {
        if (gift != null)
            giftConfigs = gift;
    }

    /**
     * Uses cached gifts at once and preloads their assets in the background. After 500 ms it
     * fetches the remote config and recomputes the room's gifts only when the response carries a
     * list.
     */
    private void loadGiftConfig(final int uid) {
        final List<GiftConfig> cache = GiftConfigManager.getInstance()
                .getShowingGiftsFor(Integer.valueOf(uid), Integer.valueOf(0));
        ThreadUtils.runInBackground(() -> GiftCache.preload(getApplication(), cache, uid, false));
        updateGiftConfigs(cache);
        ThreadUtils.postDelayed(() -> subscribe(
                GiftConfigManager.getInstance().fetchRemoteConfig(false),
                response -> {
                    if (response.isSuccessful() && response.getData().list != null) {
                        Logger.i(TAG, "buildGiftConfig:" + String.valueOf(response));
                        updateGiftConfigs(GiftConfigManager.getInstance()
                                .getShowingGiftsFor(Integer.valueOf(uid), Integer.valueOf(0)));
                    } else {
                        Logger.e(TAG, "buildGiftConfig:error");
                    }
                },
                e -> Logger.e(TAG, "buildGiftConfig:error:" + e)),
                500L);
    }

    /**
     * Sends the GiftUp for the chosen count. A local gift is also animated immediately; its echo
     * from GiftNotify is then skipped there, so it is not shown twice.
     */
    public void sendGift(GiftConfig gift, int combo, int month, int exp, int type, int typePosition) {
        if (gift != null) {
            Logger.i(TAG, "gift onClickSend, id=" + gift);
            GiftUp request = new GiftUp.GiftUpBuilder().setGid(Integer.valueOf(gift.id)).setAttrId(Integer.valueOf(gift.attrId))
                    .setOwid(Integer.valueOf(liveInfo.uid))
                    .setCount(Integer.valueOf(combo)).build();
            SocketSender.send(request);
            if (gift.isLocal()) {
                Logger.i(TAG, "gift isLocal");
                showLocalGift(gift, combo, month,
                        exp, type, typePosition);
            }
        }
    }

    /**
     * Sends a bag prop for this room. It is ignored for a null prop or while the room id is 0.
     */
    public void sendProp(PropBean propBean, int currentPropNum) {
        if (propBean == null || getRoomIdInt() == 0)
            return;
        SocketSender.send(
                new BagUp.BagUpBuilder().setOwid(Integer.valueOf(getRoomIdInt()))
                        .setPid(Integer.valueOf(propBean.getPid())).setCount(Integer.valueOf(currentPropNum))
                        .build()
        );
    }

    /**
     * Animates the viewer's own local gift: type 1 as a sliding card, 2 or 4 as gift danmaku,
     * other types not at all. The card's value is combo × unit diamonds, e.g. 3 × 100 = 300.
     */
    private void showLocalGift(GiftConfig gift, int combo, int month, int exp, int type, int typePosition) {
        if (gift != null) {
            int elapsed = NumberUtils.digitCount(exp) + 2;
            SlidGiftModel slidGiftModel = new SlidGiftModel(
                    UserInfoCache.getUid(), UserInfoCache.getNickname(), UserInfoCache.getCurrentUser().getMediumPortraitUri().toString(),
                    gift.name, gift.attrId, month, combo, exp,
                    type, elapsed, typePosition, gift.getImage(),
                    gift.isBigGift(), false, Integer.valueOf(0), gift.isLocal(), combo * gift.diamond, gift.diamond, gift.appColor);
            slidGiftModel.appCardSingle = gift.appCardSingle;
            if (gift.type == 1) {
                slidingGiftContainer.showGift(slidGiftModel);
            } else if (gift.type == 2 || gift.type == 4) {
                addGiftDanmu(gift, UserInfoCache.getNickname());
            }


        }

    }

    /**
     * Reacts to the app actions registered in onCreate, mostly by re-running the matching refresh
     * method.
     */
    @Override
    public void onBroadcast(final String intentMsg, final Intent intent) {
        switch (intentMsg) {
            case "BROAD_ACTION_LOGIN":
                refreshDanmuColorConfig();
                refreshMedalStatus();
                loadRoomInfo(getRoomIdInt());
                break;
            case "ACTION_REFRESH_MEDAL_STATUS":
                refreshMedalStatus();
                break;
            case "BROAD_GET_ROOM_FANS_MEDAL":
                refreshFansMedal();
                break;
            case "ACTION_BIND_PHONE_REFRESH_COLOR_LIST":
                refreshDanmuColorConfig();
                break;
            case "BROAD_REFRESH_COLOR_DANMU":
                refreshDanmuColorConfig();
                break;
            case "BROAD_1314_SET_BANNER":
                // A 1314 banner request posts the room greeting only while it has not yet been
                // posted.
                if (!greetingSent) {
                    sendRoomGreeting(null);
                }
                break;
            // Any connectivity change shows the network reminder again, unless the screen is
            // finishing.
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (isFinishing())
                    break;
                //监听网络变化
                NetworkRemindManager manager = NetworkRemindManager.getInstance();
                manager.closedByUser = false;
                if (null == manager.dialog) {
                    manager.dialog = new NewRemindNetworkDialog();
                }
                manager.dialog.setListener(this);
                manager.show(this, getSupportFragmentManager());
                break;
            case "BROAD_SHOWING_PRE_DANMU":
                ChatNotify item = (ChatNotify) intent.getSerializableExtra("INTENT_SHOWING_PRE_DANMU");
                if (item != null)
                    bottomBar.showPreDanmu(item);
                break;
            case "BROAD_VER_NoBLE_GOTO_IPOPOVER":
                checkLiveAndStatus();
                break;
            case "BROAD_OPEN_NOBLE_SUCCESS":
                // Waits two seconds after a noble purchase, then forces a trumpet count refetch.
                ThreadUtils.postDelayed(() -> {
                    loadTrumpetCount(true);
                }, 2000L);
                break;
            case "BROAD_CHANGE_ROOM":
                switchToRoom(intent.getStringExtra("intent_change_room_id"));
                break;
            case "BROAD_LIVE_STOP":
                binding.videoView.pause();
                break;
            default:
                break;
        }
    }


    /**
     * A real level-up slides the progress bar out and shows the level-up view, using the server's
     * tips when present. Otherwise the bar shows the diamonds still needed and slides in if
     * hidden.
     */
    @CallHandlerMethod
    public void onRecv(UserLevelUpNotify userLevelUpNotify) {
        if (ProtocolUtil.isLevelUp(userLevelUpNotify)) {
            userLevelProgressView.animate().translationX(
                    userLevelProgressView.getWidth()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    userLevelProgressView.setVisibility(View.INVISIBLE);
                }
            }).start();
            String text = userLevelUpNotify.user.nickname + "升级至" + userLevelUpNotify.user.level + "级";

            binding.levelUpView.show(
                    ProtoUtils.levelIcon(userLevelUpNotify.user.level.intValue()),
                    "",
                    "",
                    !TextUtils.isEmpty(userLevelUpNotify.tips) ? userLevelUpNotify.tips : text,
                    "" + userLevelUpNotify.user.level
            );
        } else {
            userLevelProgressView.showLevel("再送" + userLevelUpNotify.needDiamod + "牛币升级", userLevelUpNotify.nextLevel, userLevelUpNotify.percent);
            if (userLevelProgressView.getVisibility() != View.VISIBLE) {
                userLevelProgressView.setVisibility(View.VISIBLE);
                userLevelProgressView.setTranslationX(userLevelProgressView.getWidth());
                userLevelProgressView.animate().translationX(0.0F).setListener(null).start();
            }
        }

    }

    /**
     * Routes a join push to one display. Higher nobles get the welcome animation; lower nobles,
     * users at level 33 or above, and users with a nonzero rider get the enter banner. Everyone
     * else is not shown.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify roomJoinNotify) {
        if (isHigherNoble(roomJoinNotify)) {
            NobleRoomEnterModel nobleModel = new NobleRoomEnterModel();
            nobleModel.nickName = roomJoinNotify.user.nickname;
            nobleModel.level = roomJoinNotify.user.level;
            nobleModel.avatar = roomJoinNotify.user.portrait;
            nobleModel.nobleLevel = roomJoinNotify.user.nobleInfo.level;
            showNobleEnter(nobleModel);
        } else if (isLowerNoble(roomJoinNotify)) {
            int noType = roomJoinNotify.user.noType != null ? roomJoinNotify.user.noType.intValue() : 0;
            User user = new User(
                    roomJoinNotify.user.uid.intValue(),
                    roomJoinNotify.user.nickname,
                    roomJoinNotify.user.level.intValue(),
                    roomJoinNotify.user.rider.intValue(),
                    noType,
                    roomJoinNotify.user.no
            );

            // Guard bit 1 in the joining user's room attributes marks a guard, stored as guardType
            // 119.
            if ((roomJoinNotify.roomAttr.guard.intValue() & 1) > 0)
                user.guardType = 119;

            user.noble = new Noble(roomJoinNotify.user.nobleInfo.level.intValue());
            roomEnterNotifyView.enqueue(user);
            return;
        } else if (roomJoinNotify.user.level.intValue() >= 33) {
            int noType = roomJoinNotify.user.noType != null ? roomJoinNotify.user.noType.intValue() : 0;
            User user = new User(
                    roomJoinNotify.user.uid.intValue(),
                    roomJoinNotify.user.nickname,
                    roomJoinNotify.user.level.intValue(),
                    roomJoinNotify.user.rider.intValue(),
                    noType,
                    roomJoinNotify.user.no
            );
            roomEnterNotifyView.enqueue(user);
            return;
        }

        if (roomJoinNotify.user.rider == null || roomJoinNotify.user.rider.intValue() == 0)
            return;
        int noType = roomJoinNotify.user.noType != null ? roomJoinNotify.user.noType.intValue() : 0;
        User user = new User(
                roomJoinNotify.user.uid.intValue(),
                roomJoinNotify.user.nickname,
                roomJoinNotify.user.level.intValue(),
                roomJoinNotify.user.rider.intValue(),
                noType,
                roomJoinNotify.user.no
        );
        roomEnterNotifyView.enqueue(user);
    }

    /**
     * Plays the noble confer animation only for this room, for a push that carries noble info, and
     * when the protocol helper allows the animation.
     */
    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify noblemanConferNotify) {
        if (noblemanConferNotify.owid == null || noblemanConferNotify.owid.intValue() != getRoomIdInt())
            return;
        if (noblemanConferNotify.nobleman == null || noblemanConferNotify.nobleman.nobleInfo == null)
            return;
        if (!canShowNobleAnimation(noblemanConferNotify.nobleman.nobleInfo))
            return;
        showNobleConfer(noblemanConferNotify.nobleman.nobleInfo.level.intValue(), noblemanConferNotify.nobleman.nickname,
                noblemanConferNotify.status == null ? 0 : noblemanConferNotify.status.intValue());

    }


    private boolean canShowNobleAnimation(NoblemanExt nobleInfo) {
        return ProtocolUtil.canShowNobleOpenAnimation(nobleInfo);
    }

    /**
     * Plays the confer animation with the level and status as strings and links the intro view to
     * it.
     */
    private void showNobleConfer(int level, String nickName, int status) {
        if (binding.nobleOpenView == null)
            return;
        binding.nobleOpenView.setShowIntroViewListener(binding.nobleIntroView);
        binding.nobleOpenView.play(String.valueOf(level), null, null, nickName, String.valueOf(status));
    }

    private boolean isHigherNoble(RoomJoinNotify roomJoinNotify) {
        return ProtocolUtil.isHigherNoble(roomJoinNotify);
    }

    private boolean isLowerNoble(RoomJoinNotify roomJoinNotify) {
        return ProtocolUtil.isLowerNoble(roomJoinNotify);
    }

    /**
     * The welcome view queues entries, so several nobles joining together play one after another.
     */
    private void showNobleEnter(NobleRoomEnterModel nobleRoomEnterModel) {
        if (nobleWelcomeView != null) {
            nobleWelcomeView.enqueue(nobleRoomEnterModel);
        }

    }

    /**
     * Sends a danmaku model to listeners of BROAD_NEW_DANMU_MODEL, the same action used for chat.
     */
    public void broadcastDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    /**
     * Long banners use their own action, so they show in the special banner area instead of the
     * danmaku flow.
     */
    private void broadcastBanner(NewDanmuSocketModel bannerModel) {
        Intent intent = new Intent("BROAD_SPECAIL_BANNER");
        intent.putExtra("intent_new_danmu_model", bannerModel);
        BroadcastSender.send(intent);

    }

    /**
     * Hands the red envelope JSON to the page's new-box function in the visible panel, small
     * first. Escaping matches onJsResult, and empty JSON sends nothing.
     */
    private void sendRedEnvelopeJs(RedEnvelopeNotify redEnvelopeNotify) {
        String redEnvelopeJson = JsonUtils.toJson(redEnvelopeNotify);
        if (TextUtils.isEmpty(redEnvelopeJson)) {
            return;
        }
        // 转义后放入单引号包裹的 JS 字符串
        String escapedJson = redEnvelopeJson.replace("\\", "\\\\").replace("'", "\\'");

        if (binding.content.smallWebLayout.getVisibility() == View.VISIBLE)
            binding.content.smallWebView.callJs("javascript:_bridge_new_box('" + escapedJson + "')");
        else if (binding.content.bigWebView.getVisibility() == View.VISIBLE)
            binding.content.bigWebView.callJs("javascript:_bridge_new_box('" + escapedJson + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCountEvent event) {
        // The unread dot shows only for a positive count.
        unreadPointView.setVisibility(event.count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuardRefreshEvent event) {
        if (liveInfoController != null) {
            liveInfoController.refreshGuard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideGiftPanelEvent event) {
        // Closes the gift panel only when the event targets this room's anchor.
        if (liveInfo != null && liveInfo.uid == event.uid && bottomBar != null) {
            bottomBar.hideGiftPanel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GiftEvent giftEvent) {
        // Loads the gift image and plays the effect only when the event count is nonzero; load
        // failures are ignored.
        BitmapLoader.load(giftEvent.url, new BitmapLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (binding.content.giftEffectView != null && giftEvent.count != 0) {
                    binding.content.giftEffectView.showGift(bitmap, giftEvent.index, giftEvent.count);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LottoWearMedal event) {
        refreshMedalStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalRefreshEvent event) {
        refreshMedalStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstFrameEvent frameEvent) {
        // The first frame triggers the one-time load of mount and noble resources; later frames
        // are ignored.
        if (!resourcesLoaded) {
            loadMountResources();
            loadNobleOpenResources();
            loadNobleWelcomeResources();
            resourcesLoaded = true;
        }
    }

    //获取座驾资源
    private void loadMountResources() {
        // Mount data is stored in UserResourcesManager, so only a room opened before it is stored
        // requests it. Later rooms reuse the stored model to update the cache.
        if (UserResourcesManager.getInstance().hasMountModel()) {
            Logger.i(TAG, "UserResourcesManager: hasFetchedMount");
            MountResourceCache.updateMountModels(UserResourcesManager.getInstance().mountModel, false);
        } else {
            Logger.i(TAG, "UserResourcesManager: not hasFetchedMount");
            //拉取数据,更新Cache
            Map<String, String> params = new HashMap<>();

            params.put("cate", "mount_animation");
            params.put("_app", "qmtv");
            params.put("platform", "android");
            params.put("appver", DeviceCapability.getAppVersion());
            ApiFactory.create(ApiServiceUData.class).getMountData(params).subscribe(
                    mountModel -> {
                        UserResourcesManager.getInstance().setMountModel(mountModel);
                        //拉取资源
                        MountResourceCache.updateMountModels(mountModel, false);
                    },
                    Throwable::printStackTrace
            );
        }

    }

    /**
     * Only logged-in viewers with a noble weight over 200 have trumpets. A forced call, or
     * incomplete cached data, refetches. Otherwise the local counters are written into the cached
     * model and pushed to the panel.
     */
    private void loadTrumpetCount(boolean focus) {
        if (!UserInfoCache.isLoggedIn() || !UserInfoCache.isNobleWeightOver200()) {
            return;
        }
        if (focus || (null == trumpetCount || null == trumpetCount.data || null == trumpetCount.data.world || null == trumpetCount.data.zone)) {
            subscribe(RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getTrumpetCount(2, "android")),
                    countModel -> {
                        if (countModel != null && null != countModel.data) {
                            trumpetCount = countModel;
                            worldTrumpetCount = trumpetCount.data.world.amount;
                            zoneTrumpetCount = trumpetCount.data.zone.amount;
                            inputPanel.getInputLayout().setTrumpetCount(countModel.data);
                        }
                    },
                    e -> {
                        Logger.d("livedebug", e.toString());
                    }
            );
        } else {
            trumpetCount.data.zone.amount = zoneTrumpetCount;
            trumpetCount.data.world.amount = worldTrumpetCount;
            inputPanel.getInputLayout().setTrumpetCount(trumpetCount.data);
        }

    }


    //加载贵族开通动画
    private void loadNobleOpenResources() {
        // Noble open animations are cached in UserResourcesManager after the first successful
        // fetch; an empty response stores nothing.
        if (UserResourcesManager.getInstance().hasNobleOpenAnimationList()) {
            Logger.i(TAG, "UserResourcesManager: hasFetchedNobleOpen");
            NobleOpenCache.updateNobleOpenAnimations(this, UserResourcesManager.getInstance().nobleOpenAnimationList, false);
        } else {
            Logger.i(TAG, "UserResourcesManager: not hasFetchedNobleOpen");
            //拉取数据,更新Cache
            Map<String, String> params = new CommonQueryBuilder().putCate("nobleman_open_animation").getParams();
            ApiFactory.create(ApiServiceUData.class).getNobleOpenUdata(params).subscribe(noblemanOpenAnimationResponse -> {
                List<NobleOpenAnimationBean> datas = noblemanOpenAnimationResponse.getData();
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                UserResourcesManager.getInstance().setNobleOpenAnimationList(datas);
                //拉取资源
                NobleOpenCache.updateNobleOpenAnimations(this, datas, false);
            }, throwable -> {

            });

        }

    }


    //加载贵族欢迎语动画
    private void loadNobleWelcomeResources() {
        // Noble welcome data follows the same fetch-once pattern as mounts and open animations.
        if (UserResourcesManager.getInstance().hasNobleWelcomeList()) {
            Logger.i(TAG, "UserResourcesManager: hasFetchedNobleWelcome");
            NobleWelcomeCache.updateNobleWelcome(this, UserResourcesManager.getInstance().nobleWelcomeList, false);
        } else {
            Logger.i(TAG, "UserResourcesManager: not hasFetchedNobleWelcome");
            //拉取数据,更新Cache
            Map<String, String> params = new CommonQueryBuilder().putCate("nobleman_welcome").getParams();
            ApiFactory.create(ApiServiceUData.class).getNobleWelcomeUdata(params)
                    .subscribe(noblemanWelcomeResponse -> {
                        List<NobleWelcomeBean> datas = noblemanWelcomeResponse.getData();
                        if (datas == null || datas.isEmpty())
                            return;
                        UserResourcesManager.getInstance().setNobleWelcomeList(datas);
                        //拉取资源
                        NobleWelcomeCache.updateNobleWelcome(this, datas, false);
                    }, throwable -> {

                    });

        }

    }

    @CallHandlerMethod
    public void onRecvZan(ZanNotify notify) {
        // The viewer's own zan is skipped, since rootClickListener already flew it locally.
        if (notify.user.uid.intValue() != UserInfoCache.getUserId()) {
            drawerView.flyUp(notify.color);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomLotStart roomLotStart) {
        // Ignores pushes without a type or for another room; a new lottery resets the entry and
        // the chat filter.
        if (roomLotStart == null || roomLotStart.lotType == null) {
            return;
        }

        if (roomLotStart.owid.intValue() != Integer.parseInt(getRoomId())) {
            return;
        }

        lotType = roomLotStart.lotType;
        String end = roomLotStart.endTime;
        String start = roomLotStart.startTime;
        RoomLotAttrs lotAttrs = roomLotStart.attrs;
        lotId = roomLotStart.lotId;
        // The countdown is the end minus the start, passed on as seconds, which
        // startLotteryCountdown multiplies by 1000.
        long count_down = DateUtil.stringToLong(end) - DateUtil.stringToLong(start);
        updateLotteryState(lotType, count_down, lotAttrs.chargeLimit.intValue(), 0, lotId);
        resumeChatFilter();
    }

    private RelativeLayout countDownEntryLayout;
    private RelativeLayout countDownLayout;
    private ImageView floatingImage;
    private CountdownView lotteryCountdownView;
    private TextView countDownStatusText;

    private RelativeLayout lightEntryLayout;
    private TextView lightStatusText;

    /**
     * A non-positive countdown starts nothing. When the countdown ends, the entry shows the
     * drawing state, status becomes 2, the draw dialog opens if the screen is alive, and any popup
     * closes.
     */
    private void startLotteryCountdown(long count_down) {
        if (count_down > 0L) {
            lotteryCountdownView.setOnCountdownEndListener(cv -> {
                if (lotType == 1 || lotType == 2) {
                    countDownLayout.setVisibility(View.GONE);
                    floatingImage.setVisibility(View.VISIBLE);
                    countDownStatusText.setVisibility(View.VISIBLE);
                    countDownStatusText.setText("开奖中");
                }
                if (lotType == 3) {
                    lightStatusText.setText("开奖中");
                }
                lottoStatus = 2;
                if (lotteryAnimDialog != null && !isActivityDestroyed() && !isFinishing())
                    lotteryAnimDialog.show(getSupportFragmentManager(), "");
                if (lottoPopup != null) {
                    lottoPopup.dismiss();
                }
                // A result that came in during the countdown is shown the moment the countdown
                // ends.
                if (pendingLotResult != null) {
                    showLotteryResult(pendingLotResult);
                }
            });
            lotteryCountdownView.start(1000L * count_down);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomLotChargeValue roomLotChargeValue) {
        // Pushes without a value or lotId are ignored. Others are forwarded to an open popup.
        if (roomLotChargeValue == null || roomLotChargeValue.chargeValue == null || roomLotChargeValue.lotId == null) {
            return;
        }
        if (lotLightSum != null && lotLightSum.lotId == roomLotChargeValue.lotId.intValue()) {
        }
        if (lottoPopup != null) {
            lottoPopup.updateChargeValue(roomLotChargeValue);
        }

    }

    @CallHandlerMethod
    public void onMessage(RoomLotResult roomLotResult) {
        // The result is always stored. Types 1 and 2 show it only after the countdown ended
        // (status 2); otherwise the countdown listener shows it later. Type 3 has no countdown, so
        // it opens the dialog and shows the result at once.
        if (isFinishing() || roomLotResult == null) {
            return;
        }

        pendingLotResult = roomLotResult;

        if (lotType == 1 || lotType == 2) {
            if (lottoStatus == 2) {
                showLotteryResult(pendingLotResult);
            }
        } else if (lotType == 3) {
            if (lotteryAnimDialog != null && !lotteryAnimDialog.isAdded() && !isActivityDestroyed()) {
                lotteryAnimDialog.show(getSupportFragmentManager(), "");
            }
            if (lottoPopup != null) {
                lottoPopup.dismiss();
            }
            showLotteryResult(pendingLotResult);
        }

    }

    /**
     * @param roomLotResult 中奖结果
     */
    private void showLotteryResult(RoomLotResult roomLotResult) {
        // Finds whether the viewer won, credits a diamond prize, and after 2 s posts a win or loss
        // event for the animation dialog. The entry then reads as results ready, status becomes 3,
        // and the chat filter is released.
        List<RoomLotWinUser> roomLotWinUsers = roomLotResult.list;
        List<Integer> uidLists = new ArrayList<>();
        for (RoomLotWinUser bean : roomLotWinUsers) {
            uidLists.add(bean.uid);
            if (bean.uid.intValue() == UserInfoCache.getUid()) {
                winUser = bean;
            }
        }

        if (uidLists.contains(UserInfoCache.getUid())) {
            rewardLotteryWinner(roomLotResult, winUser);
        }

        new Handler().postDelayed(() -> {
                    if (uidLists.contains(UserInfoCache.getUid())) {
                        EventBus.getDefault().post(new LotteryAnimBean(true, roomLotResult.giftType.intValue(), winUser, roomLotResult.giftAttr));
                    } else {
                        EventBus.getDefault().post(new LotteryAnimBean(false, 0, null, null));
                    }
                },
                2000L);

        pendingLotResult = null;
        if (lotType == 1 || lotType == 2) {
            countDownLayout.setVisibility(View.GONE);
            floatingImage.setVisibility(View.VISIBLE);
            countDownStatusText.setVisibility(View.VISIBLE);
            countDownStatusText.setText("查看结果");
        }
        if (lotType == 3) {
            lightStatusText.setText("查看结果");
        }
        lottoStatus = 3;
        // 300000 ms is 5 minutes, after which the entry hides unless it was tapped.
        ThreadUtils.postDelayed(hideLottoRunnable, 300000L);
        pauseChatFilter();

    }

    private void rewardLotteryWinner(RoomLotResult roomLotResult, RoomLotWinUser bean) {
        // giftType 为1时表示牛币
        if (roomLotResult.giftType.intValue() == 1) {
            // Adds the winner's score to the cached balance, e.g. 500 + 88 = 588, then tells the
            // state listeners.
            UserInfoCache.setDiamond(UserInfoCache.getDiamond() + bean.score.intValue());
            notifyStateListeners();
        }

    }

    @CallHandlerMethod
    public void onRecvKickout(KickoutNotify kickoutNotify) {
        // Uses the server message when present. The screen then tears down and closes.
        String msg = TextUtils.isEmpty(kickoutNotify.msg) ? "你的账号在其他设备登录" : kickoutNotify.msg;
        ToastUtils.showLong(this, msg);
        saveAndFinish();
        finish();
    }

    @CallHandlerMethod
    public void onMessage(RoomSvrWeeklyStarNotify roomSvrWeeklyStarNotify) {
        // Handled only with spUser enabled, for this room, and for a positive rank; a rank of 0 or
        // less is ignored.
        if (!RoomAppConfig.getInstance().spUser) {
            return;
        }

        if (getRoomIdInt() != roomSvrWeeklyStarNotify.owid.intValue()) {
            return;
        }

        int rank = roomSvrWeeklyStarNotify.weeklyStarRank;
        int diff = roomSvrWeeklyStarNotify.weeklyStarScoreDiff;

        if (rank > 0) {
            startWeeklyRankTimer(rank, diff);
        }
    }

    /**
     * Detaching the handler stops swipe switching; unlockSwipe reattaches it.
     */
    private void lockSwipe() {
        if (null != swipeTouchListener) {
            swipeTouchListener.setAttached(false);
        }
    }

    private void unlockSwipe() {
        if (null != swipeTouchListener) {
            swipeTouchListener.setAttached(true);
        }
    }

    /**
     * Toggles the contact dialog, which is created once and reused. Guests go to login, and
     * nothing happens after the activity is destroyed.
     */
    private void showContactDialog() {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else if (!isActivityDestroyed()) {
            if (contactDialog == null) {
                contactDialog = new ContactDialog();
            }
            if (contactDialog.isAdded()) {
                contactDialog.dismiss();
            } else {
                contactDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Builds share data for the room, creates the platform action, attaches the anchor's smallest
     * portrait, and shares. A null platform yields false without sharing.
     */
    private Observable<Boolean> buildShareObservable(SHARE_MEDIA media) {
        if (media == null)
            return Observable.just(Boolean.valueOf(false));
        return ShareChannels.buildShareData(Integer.valueOf(liveInfo.categoryId), ShareChannels.platformOf(media), 0, liveInfo)
                .flatMap(d -> ShareChannels.createAction(this, media, d))
                .flatMap(action -> ImageLoader.attachImage(this, action, liveInfo.user.getSmallestPortraitUri()))
                .flatMap(action -> ShareChannels.share(this, action));
    }

    private void showShareDialog() {
        // A new dialog is built on each call. Each platform button maps to a SHARE_MEDIA value and
        // a tracking index.
        shareDialog = new BottomDialog(this, R.layout.include_share, R.style.BottomViewThemeDark);
        View.OnClickListener listener = view1 -> {
            SHARE_MEDIA media;
            switch (view1.getId()) {
                case R.id.end_wechat_share:
                    media = SHARE_MEDIA.WEIXIN;
                    PageTracker.trackShare(2);
                    break;
                case R.id.end_pengyouquan_share:
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    PageTracker.trackShare(3);
                    break;
                case R.id.end_qq_share:
                    media = SHARE_MEDIA.QQ;
                    PageTracker.trackShare(0);
                    break;
                case R.id.end_qzone_share:
                    media = SHARE_MEDIA.QZONE;
                    PageTracker.trackShare(1);
                    break;
                case R.id.end_weibo_share:
                    media = SHARE_MEDIA.SINA;
                    PageTracker.trackShare(4);
                    break;
                default:
                    media = null;
                    break;
            }
            Observable<Boolean> observable = null;
            if (media != null)
                observable = buildShareObservable(media);

            if (observable != null) {
                SHARE_MEDIA finalMedia = media;
                subscribe(observable,
                        result -> {
                            if (result) {
                                // Only a successful share reports to the server and shows the
                                // success toast.
                                subscribe(ApiClient.getInstance().reportRoomShare(liveInfo.uid, ShareChannels.platformOf(finalMedia)));
                                ToastUtils.show(this, "分享成功");
                                MobclickAgent.onEvent(this, "shareFromLive");
                            }
                        },
                        e -> {
                            ToastUtils.show(this, e.getMessage());
                        });

            }
            // The dialog closes on any button tap, before the share finishes.
            shareDialog.dismiss();
        };
        // 绑定监听
        View shareContent = shareDialog.getContentView();
        shareContent.findViewById(R.id.end_wechat_share).setOnClickListener(listener);
        shareContent.findViewById(R.id.end_pengyouquan_share).setOnClickListener(listener);
        shareContent.findViewById(R.id.end_qq_share).setOnClickListener(listener);
        shareContent.findViewById(R.id.end_qzone_share).setOnClickListener(listener);
        shareContent.findViewById(R.id.end_weibo_share).setOnClickListener(listener);
        // 展示
        shareDialog.show();
    }

    /**
     * 申请或取消连线
     */
    private void toggleLink() {
        // The confirmation dialog's action applies for a link when none is pending, and cancels
        // when one is.
        ConversationDialog.showConversationRequest(this, linkApplied, !linkApplied ? (() -> applyLink()) : () -> cancelLink(false));
    }

    /**
     * 连线申请, 若被接受, 会收到服务器推送
     */
    private void applyLink() {
        Logger.d(TAG, ", [applyLink], liveInfo.uid: " + liveInfo.uid);
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            // Camera, microphone and audio-settings permissions are needed before the apply
            // request. On success the applied flag is set on the UI thread.
            subscribe(requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS}),
                    granted -> {
                        if (!granted) {
                            ToastUtils.show(this, getString(R.string.camera_permission_denied));
                        } else {
                            subscribe(ApiClient.getInstance().applyLink(liveInfo.uid, 1),
                                    response1 -> {
                                        Logger.d(TAG, ", [applyLink], response: " + response1.getCode());
                                        response1.assertSuccessful();
                                        runOnUiThread(() -> {
                                            ToastUtils.show(this, R.string.already_asked_for_conversation);
                                            setLinkFlag(true);
                                        });
                                    },
                                    throwable -> {
                                        Logger.w(TAG, ", [applyLink], thr: " + throwable);
                                        ErrorHandler.handle(throwable);
                                    });
                        }
                    });
        }
    }

    /**
     * 取消连线
     */
    private void cancelLink(boolean sync) {
        if (linkApplied) { // 如果之前已经申请过连线
            subscribe(ApiClient.getInstance().cancelLink(liveInfo.uid),
                    response -> {
                        Logger.d(TAG, "cancelLink response.getCode(): " + response.getCode());
                        response.assertSuccessful();
                        runOnUiThread(() -> {
                            setLinkFlag(false);
                        });
                    },
                    throwable -> {
                        Logger.w(TAG, "" + throwable);
                        // sync is true only when called from saveAndFinish, where errors are
                        // logged but not shown.
                        if (!sync)
                            ErrorHandler.handle(throwable);
                    });
        }
    }

    private void setLinkFlag(boolean linked) {
        // Keeps the flag and the panel's link button state in step.
        linkApplied = linked;
        inputPanel.setLinkApplied(linked);
    }

    /**
     * 本地展示自己发送的消息（带@用户）
     *
     * @param msg    内容
     * @param color  弹幕颜色
     * @param author 被@的用户
     */
    private void sendChatNotify(CharSequence msg, Integer color, la.ixlevel.live.proto.gateway.User author, int payMethod, boolean isBarrage) {
        // The medal id and level are parsed from text. If the level fails to parse, the level
        // falls back to 0 and the id keeps its parsed value, e.g. id 12 with a bad level gives 12
        // and 0. A null medalStatus gives 0 and 0.
        int currentOwId1 = 0;
        int currentOwLevel1;
        try {
            currentOwId1 = Integer.parseInt(medalStatus.data.currentOwId);
            currentOwLevel1 = Integer.parseInt(medalStatus.data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
            currentOwLevel1 = 0;
        }
        RoomAttr attr = this.roomAttr != null ? roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList<Integer>());
        NoblemanExt no = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        ChatNotify notify = new ChatNotify.Builder()
                .setType(Integer.valueOf(payMethod))
                .setOwid(Integer.valueOf(liveInfo.uid))
                .setTxt(msg.toString())
                .setColor(color)
                .setUser(new la.ixlevel.live.proto.gateway.User.Builder()
                        .setUid(Integer.valueOf(UserInfoCache.getUid()))
                        .setLevel(Integer.valueOf(UserInfoCache.getLevel()))
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(Integer.valueOf(UserInfoCache.getCurrentUser().status))
                        .setGuard(Integer.valueOf(UserInfoCache.getCurrentUser().guard))
                        .setHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .setHonorLevel(Integer.valueOf(currentOwLevel1))
                        .setHonorOwid(Integer.valueOf(currentOwId1))
                        .setHonorOwIsGray(Boolean.valueOf(medalStatus != null && medalStatus.data.gray))
                        .setNobleInfo(no)
                        .build()
                )
                .setRoomAttr(attr)
                // the current ChatNotify has no barrage field; isBarrage: Boolean.valueOf(isBarrage))
                .build();
        // The echo goes to the chat list and, as a danmaku model, to listeners of
        // BROAD_NEW_DANMU_MODEL, the same action used for pushed chat.
        bottomBar.addChatMessage(notify);
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(notify);
        newDanmuSocketModel.roomChatDown.barrageColor = color;
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    /**
     * The same local echo as sendChatNotify without an @ target, additionally carrying the
     * viewer's portrait.
     */
    private void sendLocalChatNotify(CharSequence msg, int color, int payMethod, boolean isBarrage) {
        int currentOwId1 = 0;
        int currentOwLevel1;
        try {
            currentOwId1 = Integer.parseInt(medalStatus.data.currentOwId);
            currentOwLevel1 = Integer.parseInt(medalStatus.data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
            currentOwLevel1 = 0;
        }
        RoomAttr attr = this.roomAttr != null ? roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList<Integer>());
        NoblemanExt no = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        ChatNotify notify = new ChatNotify.Builder()
                .setType(Integer.valueOf(payMethod))
                .setOwid(Integer.valueOf(liveInfo.uid))
                .setTxt(msg.toString())
                .setColor(color)
                .setUser(new la.ixlevel.live.proto.gateway.User.Builder()
                        .setUid(Integer.valueOf(UserInfoCache.getUid()))
                        .setLevel(Integer.valueOf(UserInfoCache.getLevel()))
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(Integer.valueOf(UserInfoCache.getCurrentUser().status))
                        .setGuard(Integer.valueOf(UserInfoCache.getCurrentUser().guard))
                        .setHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .setHonorLevel(Integer.valueOf(currentOwLevel1))
                        .setHonorOwid(Integer.valueOf(currentOwId1))
                        .setHonorOwIsGray(Boolean.valueOf(medalStatus != null && medalStatus.data.gray))
                        .setNobleInfo(no)
                        .setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString())
                        .build()
                )
                .setRoomAttr(attr)
                // the current ChatNotify has no barrage field; isBarrage: Boolean.valueOf(isBarrage))
                .build();

        bottomBar.addChatMessage(notify);
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(notify);
        newDanmuSocketModel.roomChatDown.barrageColor = color;
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while in the foreground; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The default bus is registered here and unregistered in onPause, so its events reach the
        // screen only while it is resumed.
        EventBus.getDefault().register(this);
        if (linkFragment == null) {
            binding.videoView.resume();
        }
        volumeController.resume();
        StreamManager.startZegoDNSAnalyze(this);
        Logs.init(this);
        binding.effectLayout.resume();
        if (null != binding.content.bigWebView) {
            binding.content.bigWebView.onResume();
            binding.content.bigWebView.resumeTimers();
        }

        if (null != binding.content.smallWebView) {
            binding.content.smallWebView.onResume();
            binding.content.smallWebView.resumeTimers();
        }

        if (null != weeklyStarPopup)
            weeklyStarPopup.resumeWebView();
        // The phone listener and the room log are set up on each resume and paired with teardown
        // in onPause or later.
        registerPhoneListener();
        enterRoomLog();
        inputPanel.getInputLayout().refresh();
        // The background-play notice is shown once ever: the preference flag is written as soon as
        // the dialog is requested. Choosing the positive button (-1) opens the play settings.
        if (FrameApplication.isLiveForeground() && !PreferenceUtil.getInstance().getBoolean("hasNotify_backgroundPlay")) {
            DialogUtil.choose(this,
                    "后台声音播放功能",
                    "您可以在设置页面关闭，非WIFI环境后台播放会消耗流量",
                    "去设置",
                    "知道了")
                    .subscribe(res -> {
                        if (res.intValue() == -1) {
                            startActivity(new Intent(
                                    getBaseContext(),
                                    PlaySettingActivity.class));
                        }
                    });
            PreferenceUtil.getInstance().putBoolean("hasNotify_backgroundPlay", true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().unregister(this);
        // Pauses the video, effects and web timers. The room log is closed on every pause.
        binding.videoView.pause();
        binding.effectLayout.pause();
        try {
            if (null != binding.content.smallWebView) {
                binding.content.smallWebView.onPause();
                binding.content.smallWebView.pauseTimers();
            }

            if (null != binding.content.bigWebView) {
                binding.content.bigWebView.onPause();
                binding.content.bigWebView.pauseTimers();
            }

            if (null != weeklyStarPopup) {
                weeklyStarPopup.pauseWebView();
            }
        } catch (Exception e) {
        }

        leaveRoomLog();
    }

    /**
     * 进入房间统计数据埋点
     */
    private void enterRoomLog() {
        // Logs the room entry with url, number, room id and category; it is skipped before a room
        // is bound.
        if (TextUtils.isEmpty(getRoomId()) || liveInfo == null)
            return;
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.url = getString(R.string.url_room) + getRoomId();
        logEventModel.no = String.valueOf(liveInfo.user.no);
        logEventModel.rid = getRoomId();
        logEventModel.rcat = String.valueOf(getCategoryId());
        EventLogger.getInstance().enterRoom(logEventModel);
    }

    /**
     * 离开房间统计数据埋点
     */
    private void leaveRoomLog() {
        // The leave log matches each enter log written in onResume.
        if (TextUtils.isEmpty(getRoomId()) || liveInfo == null)
            return;
        EventLogger.getInstance().leaveRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCardDialog.TrumpetEvent event) {
        // Sets the trumpet type and opens the input after 400 ms; guests go to login.
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            if (null != inputPanel) {
                inputPanel.setTrumpetType(event.type);
                binding.getRoot().postDelayed(() -> {
                    inputPanel.openInput();
                }, 400L);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoOpenResultCloseEntry event) {
        // Closing the result view hides the lottery entry.
        lottoLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEnvelopeSendDialog.Event visibilityEvent) {
        // Event types 2 and 4 both close the input panel.
        if (2 == visibilityEvent.type || 4 == visibilityEvent.type) {
            Logger.d(TAG, ", [onEvent], RedEnvelopeSendDialog.Event.DISMISS|HIDE_INPUT ...");
            ThreadUtils.post(() -> {
                inputPanel.hide();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair msgEvent) {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            // Opens a private IM conversation with the selected user; guests go to login.
            ImMessageDialog dialog = ImMessageDialog.newInstance(msgEvent.first, msgEvent.second, SessionTypeEnum.P2P);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendRedEnvelopeEvent envelopeEvent) {
        // Closes the gift panel, then after 200 ms opens the send dialog with the room uid and
        // online count.
        bottomBar.hideGiftPanel();
        binding.getRoot().postDelayed(
                () -> RedEnvelopeSendDialog.show(this, new RedEnvelopeSendDialog.Params(liveInfo.uid, liveInfo.online)), 200L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEnvelopeEvent envelopeEvent) {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            // The dialog opens expanded when the event asks for it.
            RedEnvelopeDialog redEnvelopeDialog = RedEnvelopeDialog.create(this, envelopeEvent.data);
            if (envelopeEvent.expand) {
                redEnvelopeDialog.expand();
            }
            redEnvelopeDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent event) {
        PageTracker.onClick(getString(R.string.page_click_gain), null, "diamond");
        // Recharge returns through REQUEST_CODE_RECHARGE, which reopens the gift panel.
        startActivityForResult(MyMoneyActivity.createIntent(this), REQUEST_CODE_RECHARGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserClickEvent event) {
        // setFlags passes only the manager bit of roomPrivilege, so the value is either 0 or 4.
        if (event.user != null) {
            // the card manages the user itself when flag 4 (the viewer is a room manager, as canManage reads it) is set
            userCardDialog = new UserCardDialog.UserCardDialogBuilder(this, event.user)
                    .setRoomId(liveInfo.uid)
                    .setFlags((int) (roomPrivilege & 4L))
                    .build();
            userCardDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OutOfMoneyEvent outOfMoneyEvent) {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            // Confirming opens recharge; cancelling or an error does nothing.
            subscribe(
                    DialogUtil.confirm(this,
                            "余额不足",
                            "点击跳转到充值页面",
                            "立即充值",
                            "取消"),
                    result1 -> {
                        PageTracker.onClick(getString(R.string.page_click_gain), null, "diamond");
                        startActivityForResult(MyMoneyActivity.createIntent(this), REQUEST_CODE_RECHARGE);
                    },
                    e -> {
                    });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GiftOutOfMoneyEvent event) {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            subscribe(
                    DialogUtil.confirm(this,
                            "余额不足",
                            "点击跳转到充值页面",
                            "立即充值",
                            "取消"),
                    result1 -> {
                        PageTracker.onClick(getString(R.string.page_click_gain), null, "diamond");
                        // Passes the event amount to the recharge screen as a preset value.
                        startActivityForResult(MyMoneyActivity.createIntent(this).putExtra(MyMoneyActivity.customMoneyExtra, event.amount), REQUEST_CODE_RECHARGE);
                    },
                    e -> {
                    });


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextColorResetEvent event) {
        try {
            // Restores the default color rotation; any exception leaves the current list.
            optionalColors = Arrays.asList(TextColors.DEFAULT_COLORS);
        } catch (Exception e) {
        }
    }

    /**
     * JS系统跳转方式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpEvent jumpEvent) {
        if (jumpEvent == null) {
            return;
        }
        // Type 1 switches to a room by id, type 2 leaves for a url, and other types are ignored.
        if (jumpEvent.type == 1) {
            //内部跳转 主播房间
            switchToRoom(jumpEvent.roomId);

        } else if (jumpEvent.type == 2) {
            //外部跳转
            openExternalUrl(jumpEvent.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserSelectedEvent userSelectedEvent) {
        // Runs on the poster's thread (POSTING); only a positive uid opens that user's room.
        if (userSelectedEvent.uid > 0) {
            exitToLive(userSelectedEvent.uid);
        }
    }

    private void exitToLive(int uid) {
        // The callback tears down and finishes this room just before the new room starts.
        launchByUid(this, uid, context -> {
            saveAndFinish();
            unregisterPhoneListener();
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        });
    }

    /*跳转到其他界面*/
    private void openExternalUrl(String externalUrl) {
        // Tears down at once. After 150 ms it finishes and opens the url: an http or https url in
        // the in-app web activity, anything else through ACTION_VIEW.
        if (TextUtils.isEmpty(externalUrl)) {
            return;
        } else {
            saveAndFinish();

            ThreadUtils.postDelayed(() -> {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
                if (externalUrl.startsWith("http")) {
                    Intent intent = new Intent();
                    intent.putExtra("web", UrlUtils.buildUrl(externalUrl, getRoomId()));
                    intent.setClass(this, VerAdsWebActivity.class);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse(externalUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }, 150L);

        }

    }

    public void switchToRoom(String switch2Rid) {
        // Ignores empty ids or the current room. A non-numeric id becomes 0 before the fetch.
        if (TextUtils.isEmpty(switch2Rid) || switch2Rid.equals(getRoomId())) {
            return;
        }

        int rid = 0;

        try {
            rid = Integer.parseInt(switch2Rid);
        } catch (Exception e) {
        }

        subscribe(ApiClient.getInstance().fetchRoomInfo(rid),
                response -> {
                    response.assertSuccessful();
                    Live data = response.getData();
                    // screen 1 opens this portrait screen with the from-home flag; other values
                    // open the landscape room. This screen closes on success and also on error.
                    if (data.screen == 1) {
                        launchByUidWithFlag(this, data.uid, null, true);
                    } else {
                        startActivity(new Intent(this, HorLiveActivity.class)
                                .putExtra("uid", "" + data.uid)
                                .putExtra("live_room_category_id", "" + data.categoryId)
                        );
                    }
                    saveAndFinish();
                    finish();
                },
                e -> {
                    ToastUtils.show("房间信息有误");
                    saveAndFinish();
                    finish();
                });

    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        Logger.d(TAG, "onMessage Gateway.Room.ChatNotify:" + chatNotify);
        // Every chat, including the viewer's own, goes to the filter first. Only others' chat is
        // then rebroadcast, since the viewer's own was echoed locally when sent.
        chatFilter.dispatchNotify(chatNotify);
        if (chatNotify.user == null || chatNotify.user.uid.intValue() == UserInfoCache.getUid()) {
            return;
        }

        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(chatNotify);
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);

        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    @CallHandlerMethod
    public void onMessage(HonorLevelUp honorLevelUp) {
        // Only the viewer's own honor level-ups count. Type 1 opens the room manager dialog and
        // type 2 the host fans medal dialog; both refresh medal status.
        if (honorLevelUp.uid == null || honorLevelUp.uid.intValue() != UserInfoCache.getUid()) {
            return;
        }
        if (honorLevelUp.type != null && honorLevelUp.type.intValue() == 1 && honorLevelUp.honorLevel != null) {
            if (isFinishing()) {
                return;
            }
            new HonorLevelForRoomMgrDiaFragment(this, honorLevelUp.honorName, honorLevelUp.honorLevelNew, honorLevelUp.honorOwIsGray, honorLevelUp.honorOwid).show();
            EventBus.getDefault().post(new MedalRefreshEvent());

        } else if (honorLevelUp.type != null && honorLevelUp.type.intValue() == 2 && honorLevelUp.honorLevel != null) {
            if (isFinishing()) {
                return;
            }
            new HonorFansMedalForHostDiaFragment(this, honorLevelUp.honorName, honorLevelUp.honorLevelNew, honorLevelUp.honorOwIsGray, honorLevelUp.honorOwid).show();
            EventBus.getDefault().post(new MedalRefreshEvent());
        }
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify giftNotify) {
        Logger.d(TAG, "onMessage Gateway.Gift.GiftNotify:" + giftNotify);
        // Pushes for gifts unknown to this room's config are dropped.
        GiftConfig config = GiftConfigManager.getInstance()
                .getGiftById(giftNotify.attrId.intValue(),
                        giftNotify.gid,
                        Integer.valueOf(liveInfo.uid));
        if (null == config)
            return;

        int zan = PreferenceUtil.getInstance().getInt("ten_zan");
        // A 10-count push of attr 207 gift 160, with the ten_zan preference at 1, adds to an open
        // lottery popup's sent count.
        if (giftNotify.attrId.intValue() == 207 && giftNotify.gid.intValue() == 160 && giftNotify.count.intValue() == 10
                && zan == 1 && null != lottoPopup) {
            lottoPopup.addSentCount(giftNotify.count.intValue());
        }
        //判断是否本地伪造礼物
        boolean isLocal = giftNotify.user.uid.intValue() == UserInfoCache.getUid()
                && giftNotify.consumeType.intValue() == 1
                && config.isLocal();

        // The viewer's own local gift was already animated by sendGift, so only the lucky
        // multiplier is handled here: 250 or more triggers the lucky blast, 1 to 249 the sliding
        // card.
        if (isLocal) {
            if (null != giftNotify.luckyMulti) {
                int luckyMulti = giftNotify.luckyMulti;
                //幸运礼物
                if (luckyMulti >= 250) {
                    if (giftNotify.user.uid.intValue() == UserInfoCache.getUserId()) {
                        UrlUtils.showLuckyBlast();
                    }
                } else if (luckyMulti >= 1 && giftNotify.user.uid.intValue() == UserInfoCache.getUserId()) {
                    showSlidingGift(giftNotify);
                }
            }
            return;
        }

        // Type 2 and 4 gifts show as danmaku and type 1 as a sliding card. A lucky multiplier of
        // 250 or more on the viewer's own gift adds the blast.
        boolean isDanmakuGift = config != null && (2 == config.type || 4 == config.type);
        if (isDanmakuGift) {
            addGiftDanmu(config, giftNotify.user.nickname);
        } else if (config != null && 1 == config.type) {
            showSlidingGift(giftNotify);
        }
        if (null != giftNotify.luckyMulti && giftNotify.luckyMulti.intValue() >= 250
                && giftNotify.user.uid.intValue() == UserInfoCache.getUserId()) {
            UrlUtils.showLuckyBlast();
        }
    }

    private void showSlidingGift(GiftNotify giftNotify) {
        try {
            // Locks on the HorLivePresenter class, so it shares one lock with any code that locks
            // the same class.
            synchronized (HorLivePresenter.class) {
                if (null == giftNotify)
                    return;
                GiftConfig config = GiftConfigManager.getInstance()
                        .getGiftById(giftNotify.attrId.intValue(),
                                giftNotify.gid,
                                giftNotify.owid);
                if (null == config)
                    return;
                int delay;
                if (giftNotify.appExtendDelayTime != null && giftNotify.appExtendDelayTime.intValue() >= 0) {
                    delay = giftNotify.appExtendDelayTime;
                } else {
                    // Without a server delay, the delay is ceil(0.003 × newCount × unit diamonds);
                    // e.g. 10 × 100 gives ceil(3.0) = 3 s. Expiry is that delay plus 4, or plus
                    // newShowTime when positive, so 3 + 5 = 8.
                    delay = (int) Math.ceil(0.003 * giftNotify.newCount.intValue() * config.diamond);
                }
                int expires = delay + 4;
                if (config.newShowTime > 0) {
                    expires = config.newShowTime + delay;
                }
                int elapsed = NumberUtils.digitCount(giftNotify.newCount) + 2;
                SlidGiftModel slidGiftModel = new SlidGiftModel(
                        giftNotify.user.uid.intValue(), giftNotify.user.nickname, UrlHelper.resolveImageUrl(giftNotify.user.portrait),
                        config.name, giftNotify.attrId.intValue(), giftNotify.combo.intValue(), giftNotify.count.intValue(),
                        giftNotify.newCount.intValue(), giftNotify.newCombo.intValue(), elapsed,
                        expires, config.getImage(),
                        config.isBigGift(), false, giftNotify.luckyMulti, config.isLocal(),
                        giftNotify.count.intValue() * config.diamond, config.diamond, config.appColor);
                slidGiftModel.setPriority(config.priority);
                slidGiftModel.appCardSingle = config.appCardSingle;
                slidingGiftContainer.receiveGift(slidGiftModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallHandlerMethod
    public void onMessage(RedEnvelopeNotify redEnvelope) {
        Logger.d(TAG, "onMessage Gateway.Gift.RedEnvelopeIncoming:" + redEnvelope);

        // Only type 1 envelopes open a dialog, and only while the screen is alive.
        if (!finished && !isActivityDestroyed() && redEnvelope.type.intValue() == 1) {
            RedEnvelopeDialog.create(this, redEnvelope).show();
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkNotify linkGiftPkNotify) {
        // A gift PK start marks the input panel as PK showing; LinkGiftPkEnd clears it.
        if (null != inputPanel)
            inputPanel.setPkShowing(true);
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd linkGiftPkEnd) {
        if (null != inputPanel) {
            inputPanel.setPkShowing(false);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept value) {
        Logger.d(TAG, ", [onMessage], accept.owid: " + value.owid
                + ", accept.data.roomName: " + value.roomName);
        // An accepted link clears the pending flag and starts the session.
        setLinkFlag(false);
        joinLink(value.roomName, value.token);

    }

    private void joinLink(String roomName, String token) {
        // Needs a room name, a token and a bound room. The pulled stream stops and a link fragment
        // with a new GL camera surface takes over. A second accept while linked does nothing.
        if (TextUtils.isEmpty(roomName) || TextUtils.isEmpty(token) || null == liveInfo) {
            Logger.e(TAG, ", [joinLink]: TextUtils.isEmpty(roomName) || "
                    + "TextUtils.isEmpty(token) || null == liveInfo");
            return;
        }

        binding.videoView.setVisibility(View.INVISIBLE);
        binding.videoView.stopPlayback();
        if (linkFragment == null) {
            linkFragment = LinkFragment.newInstance(liveInfo, roomName, token);
            GLSurfaceView glSurfaceView = new GLSurfaceView(getBaseContext());
            cameraPreviewLayout.addView(glSurfaceView);
            linkFragment.initStream(this, glSurfaceView);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, linkFragment).commit();
            // Raising state 1 directly hides the link button for the session.
            onEvent(new LinkStateEvent(1));
        }
    }

    private void leaveLink() {
        // Raises state 2, which re-shows the link button without calling back into this method. It
        // then restores the pulled stream with a freshly resolved uri.
        onEvent(new LinkStateEvent(2));
        if (linkFragment != null) {
            binding.videoView.setVisibility(View.VISIBLE);
            binding.videoView.setVideoURI(buildStreamUri());
            cameraPreviewLayout.removeAllViews();
            try {
                getSupportFragmentManager().beginTransaction().remove(linkFragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }
            linkFragment = null;
        }
    }

    /**
     * Synchronized and skipped after teardown or before the manager exists.
     */
    private synchronized void addGiftDanmu(GiftConfig config, String userName) {
        if (finished || null == giftDanmuManager)
            return;
        giftDanmuManager.add(new GiftDanmuItem(config, userName));
    }

    /**
     * 房间管理操作会收到 GuardNotify 消息
     */
    @CallHandlerMethod
    public void onMessage(RoomGuardNotify guardNotify) {
        // Only the viewer's own guard change updates roomAttr.
        if (guardNotify.uid.intValue() == UserInfoCache.getUserId()) {
            // 房间属性
            roomAttr = guardNotify.roomAttr;
        }
    }

    /**
     * 管理操作会收到 ManagerNotify 消息推送
     */
    @CallHandlerMethod
    public void onMessage(ManagerNotify managerNotify) {
        if (managerNotify.user.uid.intValue() == UserInfoCache.getUserId()) {
            // 房间权限
            roomPrivilege = managerNotify.roomAttr.priv.intValue();
            // 房间属性
            roomAttr = managerNotify.roomAttr;
            if (managerNotify.status.intValue() == 4) {
                showManagerToast("您已成为管理");
            } else if (managerNotify.status.intValue() == -4) {
                showManagerToast("您已被取消管理权限");
            } else if (managerNotify.status.intValue() == 2) {
                showManagerToast("您已被禁言");
            } else if (managerNotify.status.intValue() == -2) {
                showManagerToast("禁言已取消");
            }
        }
    }

    /*
     * 弹窗提示房管操作
     */
    private void showManagerToast(String hint) {
        // Uses an alert dialog rather than a toast, tied to this screen's subscriptions.
        subscribe(DialogUtil.alert(this, hint));
    }


    /**
     * 直播结束时重置房间界面
     */
    private void resetRoomState() {
        // Runs when join or update pushes report the stream ended. It closes panels and dialogs,
        // stops the video, and switches the top bar to its end view, after which back press just
        // finishes.
        if (null != bottomBar) {
            bottomBar.handleBack();
        }
        if (null != inputPanel) {
            inputPanel.hide();
            inputPanel.handleBack();
        }

        if (null != binding.content.topInfo.lunboPager) {
            binding.content.topInfo.lunboPager.stopAutoScroll();
        }

        NIMClient.toggleNotification(true);
        binding.videoView.reset();
        liveInfoController.reset();
        bottomBar.release();
        bottomBar.reset();
        inputPanel.reset();
        topBar.showEnd(isPrivateRoom());
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
        if (null != contactDialog) {
            contactDialog.dismiss();
        }
        binding.effectLayout.release();

        if (userCardDialog != null) {
            userCardDialog.dismiss();
        }

        if (lottoPopup != null) {
            lottoPopup.dismiss();
        }
        lottoPopup = null;
        if (lottoLayout.getVisibility() == View.VISIBLE) {
            lottoLayout.setVisibility(View.GONE);
        }
        if (lotteryAnimDialog != null && lotteryAnimDialog.getDialog() != null && lotteryAnimDialog.getDialog().isShowing())
            lotteryAnimDialog.dismiss();

        lotteryAnimDialog = null;


    }

    /**
     * Rotates through the server colors and returns 0 when there are none. With colors [A, B, C],
     * successive calls give A, B, C, A.
     */
    private Integer nextOptionalColor() {
        Integer result;
        if (optionalColors != null && !optionalColors.isEmpty()) {
            if (colorIndex >= optionalColors.size()) {
                colorIndex = 0;
            }
            result = optionalColors.get(colorIndex);
            colorIndex++;
        } else {
            result = 0;
        }
        return result;
    }

    @CallHandlerMethod
    public void onMessage(NoblemanBanNotify noblemanBanNotify) {
        // Only a ban on the viewer counts. Level 5 operators are named with the first title and
        // others with the second. The room and deadline are stored as JSON in the Constant
        // preferences before the screen closes.
        if (noblemanBanNotify.uid.intValue() == UserInfoCache.getUid()) {
            //被踢出房间10分钟
            String levelText = noblemanBanNotify.oper.nobleInfo.level.intValue() == 5 ? "国王" : "大帝";
            String tips = String.format("您已被%s %s踢出房间，10分钟内无法进入。", levelText, noblemanBanNotify.oper.nickname);
            ToastUtils.show(tips);
            HashMap<String, Integer> kickTimeout = new HashMap<>();
            kickTimeout.put("owid", noblemanBanNotify.owid);
            kickTimeout.put("deadtime", noblemanBanNotify.deadtime);
            String timeOutStr = JsonUtils.toJson(kickTimeout);
            PreferenceUtil.getInstance("Constant").putString("SP_NOBLE_FORBID", timeOutStr);
            saveAndFinish();
            finish();
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp room) {
        // A non-zero code closes the screen; code 8 gets the ten-minute kick message. On success
        // the color rotation is stored and the live data decides the next step.
        if (room.code.intValue() != 0) {
            if (room.code.intValue() == 8) {
                ToastUtils.show("您已被踢出房间，10分钟内无法进入");
            } else {
                ToastUtils.show(R.string.error_enter_live);
            }
            saveAndFinish();
            finish();
        } else if (null != binding) {
            optionalColors = room.optionalTextColors;

            if (null != room.liveData) {
                //设置当前观看人数
                if (null != topBar) {
                    topBar.setViews(room.liveData.views.intValue());
                }
                // Status -1 or 0 means the stream has ended, so the room resets. Any other status
                // stores the privilege (0 without attributes), updates the online counts, and
                // sends the join notify.
                switch (room.liveData.status) {
                    case -1:
                    case 0:
                        resetRoomState();
                        break;
                    default:
                        roomAttr = room.roomAttr;
                        roomPrivilege = room.roomAttr == null ? 0L : room.roomAttr.priv.intValue();
                        if (null != liveInfoController) {
                            liveInfoController.setPrivilege(roomPrivilege);
                        }
                        //更新房间本地信息
                        liveInfo.online = room.liveData.online;
                        liveInfo.user.starlight = room.liveData.starlight;
                        liveInfoController.updateOnline(liveInfo);
                        enterRoom(liveInfo, false);
                        break;
                }
            }
        }

    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify roomUpdateNotify) {
        Logger.d(TAG, "Gateway.Event.LiveStatusChgNotify");
        // Status -1 or below resets the room. Status 0 also resets, after updating the view count
        // when it is nonzero. Status 2 hides the pause view only once 5 s have passed since the
        // anchor left. Online counts update in every case.
        if (roomUpdateNotify.liveData.status.intValue() <= -1) {
            resetRoomState();
        } else if (roomUpdateNotify.liveData.status.intValue() == 0) {
            //设置当前观看人数
            if (null != topBar
                    && null != roomUpdateNotify.liveData.views
                    && roomUpdateNotify.liveData.views.intValue() != 0) {
                topBar.setViews(roomUpdateNotify.liveData.views.intValue());
            }
            resetRoomState();
        } else if (roomUpdateNotify.liveData.status.intValue() == 2
                && isPauseViewShowing() && isTimeElapsed(5000L)) {
            hidePauseView();
        }
        //更新房间本地信息
        liveInfo.online = roomUpdateNotify.liveData.online;
        liveInfo.user.starlight = roomUpdateNotify.liveData.starlight;
        liveInfoController.updateOnline(liveInfo);
    }

    private boolean isPauseViewShowing() {
        // True while the anchor-left overlay is visible.
        return pauseView.getVisibility() == View.VISIBLE;
    }

    private void showPauseView() {
        pauseView.setVisibility(View.VISIBLE);
        binding.videoView.showAnchorLeave();
    }

    private void hidePauseView() {
        // The stream resumes only when no link session holds the video area.
        pauseView.setVisibility(View.GONE);
        if (linkFragment == null) {
            binding.videoView.resume();
        }
    }

    private boolean isTimeElapsed(long timeout) {
        // With anchorLeaveTime still 0, any timeout has passed.
        return System.currentTimeMillis() - anchorLeaveTime >= timeout;
    }

    @CallHandlerMethod
    public void onMessage(UserAttrNotify userAttrNotify) {
        if (userAttrNotify == null) {
            return;
        }

        // Recomputes this room's gifts on an io thread, stores them through the synchronized
        // setter, and hands them to the gift panel on the main thread.
        Observable.create((Subscriber<? super List<GiftConfig>> sb) -> {
            List<GiftConfig> list = GiftConfigManager.getInstance()
                    .getShowingGiftsFor(Integer.valueOf(liveInfo.uid), Integer.valueOf(0));
            updateGiftConfigs(list);
            sb.onNext(list);
            sb.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            if (null != bottomBar) {
                bottomBar.getGiftPanel().setGifts(list);
            }
        });
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        // Only type 2 broadcasts with linkers count. Status 1 records the linker; any other status
        // clears it and the PK flag. With several linkers, the last one in the list wins.
        if (linkBroadcast == null || linkBroadcast.linkers == null || linkBroadcast.linkers.isEmpty()
                || linkBroadcast.type == null || linkBroadcast.type.intValue() != 2) {
            return;
        }

        for (la.ixlevel.live.proto.gateway.User linker : linkBroadcast.linkers) {
            if (linkBroadcast.status.intValue() == 1) {
                linkUser = linker;
            } else {
                linkUser = null;
                if (null != inputPanel) {
                    inputPanel.setPkShowing(false);
                }
            }
        }

    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify anchorLiveStatusNotify) {
        Logger.i(TAG, "Gateway.Anchor.Leave");
        // Type 1: the anchor left, so the time is recorded and the pause view shown. Type 2: the
        // anchor is back. Type 3: reconnecting, with a toast and loading dialog. Type 4: loading
        // ends.
        if (null != anchorLiveStatusNotify.type && anchorLiveStatusNotify.type.intValue() == 1) {
            //主播离开
            anchorLeaveTime = System.currentTimeMillis();
            showPauseView();
        } else if (null != anchorLiveStatusNotify.type && anchorLiveStatusNotify.type.intValue() == 2) {
            //主播回来
            hidePauseView();
            showLoading(false);
        } else if (null != anchorLiveStatusNotify.type && anchorLiveStatusNotify.type.intValue() == 3) {
            ToastUtils.showLong("主播正在刷新重连,请稍候", Toast.LENGTH_LONG);
            showLoading(true);
        } else if (null != anchorLiveStatusNotify.type && anchorLiveStatusNotify.type.intValue() == 4) {
            showLoading(false);
        }
    }

    /**
     * Any previous dialog is dismissed first, so at most one loading dialog is open.
     */
    public void showLoading(boolean showLoading) {
        if (showLoading) {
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

    @CallHandlerMethod
    public void onMessage(Horn horn) {
        if (horn == null) {
            return;
        }

        HornModel model = new HornModel.Builder().setType(1).setHorn(horn).build();

        // Zone horns (type 2) show only in rooms of the horn's category; other horns show
        // everywhere.
        if (horn.type != null && horn.type.intValue() == 2 && horn.cid != null) {
            //分区喇叭只在同分类房间展示
            if (TextUtils.equals(getCategoryId(), "" + horn.cid)) {
                showHorn(model);
            }

        } else {
            showHorn(model);
        }

    }

    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify noblemanRecommendNotify) {
        // Recommendation pushes are shown as type 2 horns.
        if (noblemanRecommendNotify == null)
            return;
        Logger.d("livedebug", noblemanRecommendNotify.toString());

        showHorn(new HornModel.Builder().setType(2).setNoblemanRecommendNotify(noblemanRecommendNotify).build());
    }

    private void showHorn(HornModel horn) {
        // Makes the container visible again if it hid itself after its previous queue ran empty.
        if (trumpetContainer.getVisibility() != View.VISIBLE) {
            trumpetContainer.setVisibility(View.VISIBLE);
        }
        trumpetContainer.bindModel(horn);
    }

    @Override
    public void onBackPressed() {
        // Back press handling: the end view finishes at once, an open big panel closes, then the
        // bottom bar or input may consume it. Otherwise the room tears down and finishes.
        if (topBar.isEndShowing()) {
            finish();
        } else if (binding.content.bigWebLayout.isShown()) {
            hideWebPanel();
        } else if (bottomBar != null && bottomBar.handleBack() || inputPanel != null && inputPanel.handleBack()) {
            return;
        } else {
            saveAndFinish();
            finish();
        }

    }

    private void confirmQuit() {
        DialogUtil.confirm(this, R.string.confirm_quit_tips).subscribe(
                input -> {
                    saveAndFinish();
                    finish();
                },
                e -> {
                }
        );
    }


    private void enterRoom(Live live, boolean needSendApi) {
        // needSendApi sends a full RoomJoinReq; false sends the lighter RoomJoinNotifyUp after a
        // successful join. A uid of 0 or less sends nothing.
        int uid = live.uid;
        if (uid > 0) {
            Logger.i(TAG, "enterRoom: " + uid);
            SocketSender.send(needSendApi
                    ? new RoomJoinReq.Builder().setOwid(Integer.valueOf(uid)).build()
                    : new RoomJoinNotifyUp.Builder().setOwid(Integer.valueOf(uid)).build());
        }
    }

    private void exitRoom(Live live) {
        // Leaves the room on the socket for a positive uid.
        int uid = live.uid;
        if (uid > 0) {
            Logger.i(TAG, "exitRoom: " + uid);
            SocketSender.send(new RoomLeaveReq(Integer.valueOf(uid)));
        }
    }

    /**
     * 页面停留时长统计（无推送参数）
     */
    private void reportPush() {
        reportStay((HashMap<String, String>) null);
    }

    /**
     * 推送进入时的页面停留时长统计
     */
    private void reportPushStay() {
        // Only a room opened from an available push reports, carrying the task, message, url and
        // content.
        if (liveInfo == null || liveInfo.pushInfo == null || !liveInfo.pushInfo.isAvailable())
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", liveInfo.pushInfo.taskId);
        params.put("messageId", liveInfo.pushInfo.messageId);
        params.put("url", liveInfo.pushInfo.payload.url);
        params.put("content", liveInfo.pushInfo.payload.content);
        reportStay(params);
    }

    /**
     * 页面停留时长统计
     *
     * @param params 统计参数
     */
    private void reportStay(HashMap<String, String> params) {
        // Converts elapsed realtime since enterTime into whole minutes, clamped to 0 to
        // Integer.MAX_VALUE. For example, 150000 ms gives 2.
        if (enterTime < 0L)
            return;
        long start = enterTime;
        long now = SystemClock.elapsedRealtime();
        long time = (now - start) / 60000L;
        if (time < 0L)
            time = 0L;
        if (time > Integer.MAX_VALUE)
            time = Integer.MAX_VALUE;
        PushStat.reportStay(this, params, (int) time);
    }

    /**
     * Tears down everything this screen registered. The finished flag makes later calls no-ops, so
     * the many exit paths and onDestroy can each call it.
     */
    private void saveAndFinish() {
        if (finished) {
            return;
        }

        if (isPrivateRoom()) {
            PrivateRoomTracker.clear();
        }
        finished = true;
        NIMClient.toggleNotification(true);

        // All three socket handlers are removed so no push reaches a closing screen.
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().unregisterHandler(bannerHandler);
        SocketThreadController.getInstance().unregisterHandler(redEnvelopeHandler);
        FrameApplication.getTopEventBus().unregister(this);
        ThreadUtils.removeCallbacks(showSmallWebRunnable);
        if (null != broadcastReceiver) {
            broadcastReceiver.unregister();
        }
        if (null != binding.videoView) {
            binding.videoView.stopPlayback();
        }

        if (null != binding.content.smallWebLayout) {
            binding.content.smallWebLayout.removeAllViews();
        }

        if (null != binding.content.bigWebLayout) {
            binding.content.bigWebLayout.removeAllViews();
        }

        if (null != binding.content.smallWebView) {
            binding.content.smallWebView.destroy();
        }

        if (null != binding.content.bigWebView) {
            binding.content.bigWebView.destroy();
        }
        if (null != giftPkController)
            giftPkController.release();

        if (null != nobleTextSpan)
            nobleTextSpan.release();

        if (null != nobleAnimDrawable)
            nobleAnimDrawable.release();
        nobleTextSpan = null;
        nobleAnimDrawable = null;
        if (null != liveInfoController) {
            liveInfoController.release();
        }

        if (null != bottomBar) {
            bottomBar.release();
        }

        if (null != weeklyStarPopup) {
            weeklyStarPopup.releaseWebView();
        }
        weeklyStarPopup = null;

        if (null != lottoPopup) {
            lottoPopup.onStop();
            lottoPopup.dismiss();
        }

        lottoPopup = null;

        if (null != translateAnimator) {
            translateAnimator.cancel();
            translateAnimator = null;
        }

        if (null != rankTimer) {
            rankTimer.cancel();
            rankTimer.purge();
            rankTimer = null;
        }
        ResourceCleaner.release();
        // Pushes stop counting once the room ends. The method leaves the room and quietly cancels
        // any pending link application.
        if (null != liveInfo) {
            //结束直播 不再进行推送统计
            liveInfo.pushInfo = null;
            exitRoom(liveInfo);
            cancelLink(true);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs before the video and volume are released. The phone listener and share
        // builder are freed last.
        saveAndFinish();
        if (null != binding && null != binding.videoView) {
            binding.videoView.release();
        }
        if (null != volumeController) {
            volumeController.release();
        }
        reportPushStay();
        if (null != userLevelProgressView) {
            userLevelProgressView.clearAnimation();
            userLevelProgressView = null;
        }
        unregisterPhoneListener();
        ShareDialogBuilder.release(this);

        if (null != giftDanmuManager)
            giftDanmuManager.release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SocketStateEvent event) {
        // State 2 rejoins with a full request, so pushes resume after the socket reconnects.
        if (event.state == 2) {
            //socket 重连后重新进入房间
            enterRoom(liveInfo, true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoRefreshEvent event) {
        // Shows the popup in mode 3 for the current lotId, creating it when needed.
        if (null == lottoPopup) {
            showLottoPopup(3);
        } else
            lottoPopup.showWithLotId(3, lotId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkStateEvent event) {
        // States 1 to 5 clear the applied flag, states 3 to 5 end the session, and only state 1
        // hides the link button.
        if (1 == event.state ||
                2 == event.state ||
                3 == event.state ||
                4 == event.state ||
                5 == event.state) {
            setLinkFlag(false);
        }
        if (3 == event.state ||
                4 == event.state ||
                5 == event.state) {
            leaveLink();
        }
        if (1 == event.state) {
            inputPanel.setLinkButtonVisibility(View.GONE);
        } else {
            inputPanel.setLinkButtonVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded first. The recharge code reopens the gift panel; other
        // results are posted for the IM dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECHARGE) {
            if (bottomBar != null) bottomBar.showGiftPanel();
        } else {
            ImMessageDialog.ActivityResultEvent event = new ImMessageDialog.ActivityResultEvent(requestCode, resultCode, data);
            Logger.i(TAG, "onActivityResult: " + event);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Example: privilege 6 has bit 4, so a non-anchor user whose guard value is even can be
     * managed, while an odd guard value blocks it.
     */
    public boolean canManage(User user) {
        // 有房管权限, 非主播, 非守护
        return (roomPrivilege & 4L) != 0L
                && user.uid != liveInfo.uid
                && (user.roomAttr.guard & 1) == 0;
    }

    /*
     * 管理员身份判断
     */
    private boolean isManager() {
        return (roomAttr.priv.intValue() & 4) > 0;

    }

    /**
     * 直播分享
     */
    @Override
    public void onShare(SHARE_MEDIA platform) {
        // Tracks the platform and, for the two platform pairs that need an app, stops with a toast
        // when it is absent. SINA and null go straight to sharing; null then yields false.
        if (platform != null) {
            switch (platform) {
                case WEIXIN:
                    PageTracker.trackShare(2);
                    if (!DeviceCapability.isWechatInstalled()) {
                        ToastUtils.show("请安装微信客户端");
                        return;
                    }
                    break;
                case WEIXIN_CIRCLE:
                    PageTracker.trackShare(3);
                    if (!DeviceCapability.isWechatInstalled()) {
                        ToastUtils.show("请安装微信客户端");
                        return;
                    }
                    break;
                case QQ:
                    PageTracker.trackShare(0);
                    if (!DeviceCapability.isQQInstalled()) {
                        ToastUtils.show("请安装QQ客户端");
                        return;
                    }
                    break;
                case QZONE:
                    PageTracker.trackShare(1);
                    if (!DeviceCapability.isQQInstalled()) {
                        ToastUtils.show("请安装QQ客户端");
                        return;
                    }
                    break;
                case SINA:
                    PageTracker.trackShare(4);
                    break;
                default:
                    break;
            }
        }
        subscribe(buildShareObservable(platform),
                result -> Logger.i(TAG, "Share result " + String.valueOf(result)),
                e -> {
                    Logger.d(TAG, e);
                    ToastUtils.show(R.string.share_fail);
                });
    }

    private void openLottoDialog() {
        // Guests go to login. During a draw (status 2) the process dialog opens; otherwise the
        // popup is created or re-shown in the current status.
        if (inputPanel.isShowing()) {
            inputPanel.hide();
        }
        if (UserInfoCache.isLoggedIn()) {
            if (lottoStatus == 2) {
                new LottoProcessDialog(this).show();
            } else if (lottoPopup == null) {
                showLottoPopup(lottoStatus);
            } else {
                lottoPopup.showWithMode(lottoStatus);
            }
        } else {
            LoginActivity.start(this);
        }
    }

    private void showLottoPopup(int status) {
        // Creates a new popup for this room and shows it at the current lotId.
        lottoPopup = new LottoPopupWindow(this, binding.getRoot(), 1280, getRoomId(), false);
        lottoPopup.showWithLotId(status, lotId);
    }

    private void toggleWeeklyStarPanel() {
        // Always shows a fresh panel and dismisses any existing one first.
        if (weeklyStarPopup == null) {
            showWeeklyStarPanel();
        } else {
            weeklyStarPopup.dismiss();
            weeklyStarPopup = null;
            showWeeklyStarPanel();
        }
    }

    private void showWeeklyStarPanel() {
        // Builds the weekly star url for this room, with an empty id when no room is bound.
        String uid;
        if (liveInfo == null) {
            uid = "";
        } else {
            uid = "" + liveInfo.uid;
        }
        weeklyStarPopup = new WebPopupWindow(this, binding.getRoot(), 1380);
        weeklyStarPopup.showUrl(UrlHelper.buildRoomUrl(WebUrls.BootUrls.WEEKSTAR_SHOWING_URL, uid), uid, getCategoryId());
    }

    /**
     * Only bit 1 (typing too fast) shows a toast. Bits 2, 4 and 8 are only logged.
     */
    public void handleChatStrategy(int strategy) {
        Logger.d(TAG, ", [handleChatStrategy], strategy: " + Integer.toBinaryString(strategy));
        if (BitUtils.hasFlag(strategy, 1)) {
            Logger.d(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_INTERVAL...");
            ToastUtils.show(this, R.string.type_too_fast);
        }
        if (BitUtils.hasFlag(strategy, 2)) {
            Logger.d(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_LEVEL...");

        }
        if (BitUtils.hasFlag(strategy, 4)) {
            Logger.d(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_DUPLICATE...");

        }
        if (BitUtils.hasFlag(strategy, 8)) {
            Logger.d(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_MESSY...");

        }

    }


    /**
     * Released after a lottery result and reset when a lottery starts.
     */
    private void pauseChatFilter() {
        if (null != chatFilter) {
            this.chatFilter.release();
        }
    }

    private void resumeChatFilter() {
        if (null != chatFilter) {
            this.chatFilter.reset();
        }
    }

    /**
     * Resolves the stream again. An empty result shows a long toast and yields an empty uri.
     */
    private Uri buildStreamUri() {
        String ngbUriStr = StreamUrlResolver.getInstance().resolve(liveInfo.stream);
        if (null == ngbUriStr || ngbUriStr.isEmpty()) {
            Logger.e(TAG, "null == ngbUriStr || ngbUriStr.isEmpty()");
            ngbUriStr = "";
            ToastUtils.showLong(this, R.string.live_stream_error_tips, Toast.LENGTH_LONG);
        }
        return Uri.parse(ngbUriStr);
    }


    /**
     * Parses the anchor id, returning 0 when none is bound or the text is not a number.
     */
    private int getRoomIdInt() {
        int roomId;
        try {
            roomId = Integer.parseInt(getRoomId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            roomId = 0;
        }
        return roomId;
    }

    /**
     * The category as a number, 0 when absent or invalid.
     */
    public int getCategoryIdInt() {
        int cid;
        try {
            cid = Integer.parseInt(getCategoryId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            cid = 0;
        }
        return cid;
    }

    public String getFansMedalName() {
        // Never null; an empty string means no medal name is known yet.
        return fansMedalName == null ? "" : fansMedalName;
    }

    /**
     * The list may be null until loadGiftConfig has run.
     */
    public List<GiftConfig> getGiftConfigs() {
        return giftConfigs;
    }

    public PropPanel.OnSendListener getPropSendListener() {
        return propSendListener;
    }

    public GiftPanel.OnSendListener getGiftSendListener() {
        return giftSendListener;
    }

    public InputPanel.OnSendListener getInputSendListener() {
        return inputSendListener;
    }

    /**
     * Listeners are notified in order after the viewer's balance changes.
     */
    public void addLiveStateListener(LiveStateListener listener) {
        if (null != liveStateListeners) {
            liveStateListeners.add(listener);
        }
    }

    public void removeLiveStateListener(LiveStateListener listener) {
        if (null != liveStateListeners) {
            liveStateListeners.remove(listener);
        }
    }

    public void notifyStateListeners() {
        if (null != liveStateListeners) {
            for (LiveStateListener listener : liveStateListeners) {
                listener.onStateChanged();
            }
        }
    }

    @Override
    public void finish() {
        // Broadcasts on every finish and frees the video and input. Teardown itself stays in
        // saveAndFinish.
        BroadcastSender.send("ACTION_HOR_LIVE_VER_CLICK_TOP");
        if (null != binding && null != binding.videoView) {
            binding.videoView.onFinish();
        }
        if (inputPanel != null) inputPanel.release();
        super.finish();
    }

    private void checkNobleForbid() {
        HashMap<String, Integer> nobleMsg = (HashMap<String, Integer>) JsonUtils.fromJson(
                PreferenceUtil.getInstance("Constant").getString("SP_NOBLE_FORBID"),
                new TypeToken<HashMap<String, Integer>>() {
                }
        );

        if (null != nobleMsg && nobleMsg.containsKey("deadtime") && nobleMsg.containsKey("owid")
                && System.currentTimeMillis() - nobleMsg.get("deadtime").intValue() < 600
                && nobleMsg.get("owid").intValue() != checkLiveAndStatus().uid) {
            ToastUtils.show("您已被踢出房间，10分钟内无法进入");
            saveAndFinish();
            finish();
        }

    }

    /**
     * Runs just before the new room starts, letting the caller close its own screen.
     */
    public interface PreLaunchCallback {
        void beforeLaunch(Context context);
    }
}
