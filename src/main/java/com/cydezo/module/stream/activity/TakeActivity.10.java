package com.cydezo.module.stream.activity;
import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.RoomLiveStartConfig;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.model.bean.WeeklyStarRankBean;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.event.CreateLinkEvent;
import com.cydezo.biz.core.event.LiveRoomEvent;
import com.cydezo.biz.core.event.LiveStatusEvent;
import com.cydezo.biz.core.model.LinkInModel;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.analytics2.ShareEventTracker;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;
import com.cydezo.biz_webview.bridge.business.model.WebBusinessEvent;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomLotStart;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding> implements BroadcastListener, NetworkRemindListener {
    public static ChangeQuickRedirect patchRedirect;
    static final String TAG;

    private static final int requestCode;
    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";
    // 贵族欢迎
    private NobleWelcomeAnimationView nobleWelcomeView;
    private TrumpetViewContainer trumpetContainer;

    private MedalStatusModel medalStatus;
    private RoomAdsBean roomAds;

    private GiftPkManager giftPkManager;

    private LianmaiApplicantsDialog linkDialog;

    private LinkAnchorListFragment anchorListFragment;
    private RoomAttr roomAttr;

    private LotteryWordView lotteryWordView;
    private LotteryLightView lightView;

    private RoomLotStart roomLotStart;
    private LotteryVerifyModel currentLottery;
    private boolean linkEnabled;
    /**
     * 上次排名
     */
    private int mode;
    private LinearInterpolator interpolator;
    private WebPopupWindow anchorPopup;

    private BarragePanel streamManager;

    CameraPreviewController beautyEngine;

    // 是否使用 multiTextures
    boolean flagT = false;
    // 礼物弹幕
    private QmGiftDanmuView giftDanmuView;
    // 彩色弹幕
    private ShowingColorDanmuView colorDanmuView;
    private final int MAX_LEVEL;
    NewRoomInfoModel roomInfo;
    private AnimatorListenerAdapter marqueeListener;

    /**
     * BACKGROUND mode delivers this event off the main thread when it is posted from the main
     * thread. The UI work further down switches back through observeOn.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CreateLinkEvent event) {
        // When a Robust patch is installed for this method, the patched code runs instead and the
        // body below is skipped.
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
                        // A denied permission result ends here without any message to the user.
                        if (!result) {
                            return;
                        }
                        // Only one link at a time. A null beautyEngine counts as not linking.
                        if (beautyEngine != null && beautyEngine.isLinking()) {
                            ToastUtils.show(TakeActivity.this, "正在连麦中，请先结束当前连麦");
                            return;
                        }
                        // Callbacks are moved to the main thread because they show dialogs and
                        // touch views.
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
                                        // Code 2035 is answered with the forbid dialog and returns
                                        // true. Every other code goes through the default check.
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
                                        // The event's user replaces the user in the response data
                                        // before the link room is opened.
                                        data.user = event.user;
                                        openLinkRoom(data, true, event.linkType);
                                    }

                                    @Override
                                    public void onFail(Throwable throwable) {
                                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 14101, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                                            return;
                                        Logger.e(TAG, throwable);
                                        ErrorHandler.showError(throwable, "连麦开启失败");
                                        ErrorReporter.getInstance().reportEvent(9019, "竖屏拉流 连麦开启失败", "TakeActivity $ createLink() " + throwable);
                                    }
                                });
                    }
                });
    }

    private void showLinkForbidDialog(@Nullable String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 13983, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // A null or empty message falls back to the link_forbid_tip string.
        if (TextUtils.isEmpty(message))
            message = getString(R.string.link_forbid_tip);
        // The only button opens customer service through onLinkDialogCancel.
        AwesomeDialog.with(this).setMessage(message)
                .setPositiveButton(getString(R.string.get_on_appeal), this::onLinkDialogCancel)
                .create().show();
    }

    final void onLinkDialogCancel(DialogInterface dialog, int which) {
        CustomerServiceLauncher.startCustomerService(this);
    }

    private void openLinkRoom(LinkRoomData linkRoomData, boolean isAnch, int channel) {
        if (PatchProxy.proxy(new Object[]{linkRoomData, new Byte(isAnch ? (byte) 1 : (byte) 0), new Integer(channel)}, this, patchRedirect, false, 13984, new Class[]{LinkRoomData.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // joinLink runs off the main thread. The dialog, fragment and PK steps below run at once
        // on the calling thread, so they may finish before the link is joined.
        ThreadUtils.runAsync(() -> updateLinkRoom(linkRoomData, isAnch, channel));

        if (linkDialog != null) {
            // 更新连麦申请弹窗的状态
            linkDialog.setLinkIn(new LinkInModel(linkRoomData.user, channel));
            linkDialog.setLinking(true);
            // Link status 1 is sent for channel 2 only when linkDialog exists.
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
        // beautyEngine is dereferenced without a null check here. Channel 2 is passed to joinLink
        // as true and every other channel as false.
        beautyEngine.joinLink(linkRoomData, b, i == 2);
        ThreadUtils.runOnUiThread(() -> onLinkModeChanged(i));
    }

    final void onLinkModeChanged(int newMode) {
        // Only mode 2 shows the gift PK view. Other modes leave its visibility unchanged.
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
        // Without room info nothing is shared and false is emitted.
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
        // A null platform emits false without logging or sharing.
        if (shareMedia == null) {
            return Observable.just(false);
        }
        // The share is logged before it starts, so it is counted even if the user cancels or the
        // share fails.
        ShareEventTracker.logShareByMedia(shareMedia);
        // When no room info is loaded, a stand-alone model is built from the arguments.
        // shareToMedia itself never reaches this fallback, because it returns false when roomInfo
        // is null.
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
        // The share starts only when the Observable is subscribed, and each subscription starts a
        // new share.
        return Observable.create(emitter -> doShare(shareContent, shareMedia, emitter));
    }

    final void doShare(ShareContent shareContent, SHARE_MEDIA shareMedia, ObservableEmitter<Boolean> emitter) throws Exception {
        TelleNex.INSTANCE.share(this, shareContent, shareMedia,
                new UMShareListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        if (PatchProxy.proxy(new Object[]{shareMedia}, this, changeQuickRedirect, false, 14102, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported)
                            return;
                        // A result emits true, a cancel emits false and an error goes to onError.
                        // None of these callbacks sends onComplete.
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
        // user must be non-null. The result compares its uid with the cached id of the logged-in
        // user.
        return user.uid != UserInfoCache.getUserId();
    }

    /**
     * Returns true if bit 4 is set in the room's privilege flags.
     */
    private boolean isPrivilegedUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13988, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Tests the flag with value 4 (bit index 2, counting from 0) in roomAttr.priv. roomAttr
        // must already be set, or this throws a NullPointerException.
        return (roomAttr.priv & 4) > 0;
    }


    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference keeps this listener from holding the activity alive. Both callbacks do
         * nothing once the activity has been collected.
         */
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14122, new Class[0], Void.TYPE).isSupported)
                return;
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onMobileToWifi();
            }
        }

        @Override
        public void wifiToMobile() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14123, new Class[0], Void.TYPE).isSupported)
                return;
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiRemindDialog();
            }
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13989, new Class[0], Void.TYPE).isSupported)
            return;
        // The receiver is stopped before super.finish().
        if (streamManager != null) {
            streamManager.stopReceiver();
        }
        super.finish();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 13990, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported)
            return;
        switch (action) {
            case "ACTION_REFRESH_MEDAL_STATUS":
                loadMedalStatus();
                break;
            case "BROAD_GET_ROOM_FANS_MEDAL":
                loadFansMedal();
                break;
            case "BROAD_REFRESH_COLOR_DANMU":
                loadDanmuColorConfig();
                break;
            case "BROAD_OPEN_NOBLE_SUCCESS":
                // The trumpet count is reloaded on the UI thread 2000 ms after the noble purchase
                // broadcast.
                ThreadUtils.runOnUiThread(this::onNobleOpened, 2000L);
                break;
            case "BROAD_GIFT_CARD_USER": {
                // A missing extra defaults to 0, and then no user card is shown.
                int userId = intent.getIntExtra("gift_user_id", 0);
                if (userId == 0) {
                    return;
                }
                new UserCardDialog.Builder(this, new User(userId, "")).setOwnerId(getOwnerId()).build().show();
                break;
            }
            case "BROAD_NEW_DANMU_MODEL": {
                // A missing or null model is ignored.
                NewDanmuSocketModel model = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
                if (model != null) {
                    // bannerNotify takes precedence. A model with both fields goes only to the
                    // gift danmu view.
                    if (model.bannerNotify != null) {
                        giftDanmuView.addDanmu(model);
                        break;
                    }
                    if (model.roomChatDown != null) {
                        colorDanmuView.addDanmu(model);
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
        // The weekly star rank is fetched only when the room config enables it.
        if (!RoomAppConfig.getInstance().weeklyStarEnabled) {
            return;
        }
        ApiFactory.create(StreamApi.class).getWeeklyStarRank(getOwnerId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WeeklyStarRankBean>(BaseViewModel.get(this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull WeeklyStarRankBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14105, new Class[]{WeeklyStarRankBean.class}, Void.TYPE).isSupported)
                            return;
                        // A response without data keeps the current rank.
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
        // mode starts at 0 as an int field, so a first rank of 0 is ignored and changes nothing.
        if (mode == rank) {
            return;
        }
        mode = rank;
        // Only a positive rank or -1 makes the layout visible. For 0 or any other negative value
        // the layout keeps its current visibility, though the text below is still updated.
        if (mode > 0 || mode == -1) {
            binding.layoutTop.weeklyStar.weeklyStarLayout.setVisibility(View.VISIBLE);
        }
        binding.layoutTop.weeklyStar.setShowWeeklyStar(true);
        binding.layoutTop.weeklyStar.tvWeeklyRank.setGravity(Gravity.CENTER);
        binding.layoutTop.weeklyStar.tvWeeklyRank.setText(getWeeklyRankText());
    }

    private String getWeeklyRankText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13994, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        StringBuilder builder = new StringBuilder("周排名:");
        // Examples: mode 42 gives "周排名:42". Mode 150 and mode -1 both give "周排名:99+". Mode 0 gives
        // "周排名:0".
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
        // Any existing popup is dismissed and replaced, so at most one is held.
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
        String uid;
        // Without room info the popup loads with an empty uid.
        if (roomInfo == null) {
            uid = "";
        } else {
            uid = "" + roomInfo.uid;
        }
        anchorPopup = new WebPopupWindow(this, binding.getRoot(), 1380);
        anchorPopup.setCancelable(true);
        anchorPopup.setBusinessListener(this::onPopupBusiness);
        anchorPopup.loadUrl(UrlHelper.buildUrl(WebUrls.Room.POPUP_PAGE + "?type=HPView", uid), uid, getStatPageId(), true);
    }

    final void onPopupBusiness(WebBusinessEvent event) {
        handleBridgeCall(event.request);
    }

    /**
     * 排名文字从容器右侧向左滚动
     */
    private void startRankMarquee() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13997, new Class[0], Void.TYPE).isSupported)
            return;
        if (binding.layoutTop.weeklyStar.tvWeeklyRank != null && binding.layoutTop.weeklyStar.weeklyRankContainer != null) {
            // The text starts just past the container's right edge. It ends at minus its own
            // width, so it fully leaves the left edge before the listener fires.
            binding.layoutTop.weeklyStar.tvWeeklyRank
                    .setTranslationX(binding.layoutTop.weeklyStar.weeklyRankContainer.getWidth());
            // The interpolator is created once and reused for later scrolls.
            if (interpolator == null) {
                interpolator = new LinearInterpolator();
            }
            int width = binding.layoutTop.weeklyStar.tvWeeklyRank.getWidth();
            // Duration is 30 ms per dp of the combined text and container width. For example, if
            // px2dp returns 200 for the sum, the scroll lasts 6000 ms. This keeps the speed
            // constant whatever the text length.
            int duration = DensityUtils2.px2dp(binding.layoutTop.weeklyStar.tvWeeklyRank.getWidth()
                    + binding.layoutTop.weeklyStar.weeklyRankContainer.getWidth()) * 30;
            binding.layoutTop.weeklyStar.tvWeeklyRank.animate().setListener(marqueeListener).setInterpolator(interpolator)
                    .translationX(-width).setDuration(duration).start();
            return;
        }
    }

    /**
     * SOURCE retention means this annotation is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }


    @Override
    public void onShow() {
    }

    @Override
    public void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13998, new Class[0], Void.TYPE).isSupported)
            return;
        // Choosing cancel in the network reminder closes the live room.
        closeLiveRoom();
    }

    @Override
    public void onContinueClick() {

    }

    @Override
    public void onGotoWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13999, new Class[0], Void.TYPE).isSupported)
            return;
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    /**
     * 获取开播配置，包括 multiTextures 设置
     */
    private void loadRoomLiveConfig() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14000, new Class[0], Void.TYPE).isSupported)
            return;
        // The device model is sent so the server can return per-device start config.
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
                            // flagT keeps its current value when the response has no data.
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

    /**
     * This fixed id is passed as the stat page id when the anchor popup loads its page.
     */
    public String getStatPageId() {
        return "29";
    }
}
