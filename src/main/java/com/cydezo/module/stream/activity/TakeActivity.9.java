package com.cydezo.module.stream.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.event.BottomBarEvent;
import com.cydezo.biz.core.event.BridgeResetEvent;
import com.cydezo.biz.core.event.EndLinkEvent;
import com.cydezo.biz.core.event.EndPkEvent;
import com.cydezo.biz.core.event.GiftPkEvent;
import com.cydezo.biz.core.event.LinkAnchorListEvent;
import com.cydezo.biz.core.event.RefreshLotteryEvent;
import com.cydezo.biz.core.event.SocketStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.giftplay.GiftAnimController;
import com.cydezo.biz.lottery.dialog.VerLotteryDialog;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.helper.CashPacketView;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.logupload.LogUploader;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.lib.util.FileUtils2;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.barrage.TakeBottomController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.ChatBanDialog;
import com.cydezo.module.stream.dialog.GiftPkApplyDialog;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.module.stream.model.AvatarState;
import com.cydezo.tellenex.TelleNex;
import java.lang.ref.WeakReference;
import java.util.List;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.SocketThreadController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Broadcast screen for the anchor, switching between the start page, the live layout and the end
 * page. Network changes arrive through NetworkStateListener.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding> implements BroadcastListener, NetworkRemindListener {

    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";
    static final String TAG = "TakeActivity";
    private final static int requestCode = 1;
    NewRoomInfoModel roomInfo;
    CustomProgressDialog progressDialog;
    private int chatBanDuration;
    private boolean chatBanFlag;
    private boolean firstLottoTipShown;
    private boolean pendingRePush;
    private boolean finishOnBack;
    private BroadcastSettingPresenter topicPresenter;
    private LiveTopPresenter2 dataPresenter;
    private TakeBottomController cameraPresenter;
    private BarragePanel streamManager;

    CameraPreviewController beautyEngine;
    private GiftPkManager giftPkManager;
    private CashPacketView redPacketManager;
    private VerLotteryDialog lotteryDialog;
    private LotteryVerifyModel lotteryVerifyModel;
    private Handler handler;
    private GiftPkApplyDialog giftPkDialog;
    private StreamBridgeHandler cleanupTaskA;
    private StreamBridgeHandler bigAdBridge;
    private LianmaiApplicantsDialog linkDialog;
    private BadgeSpan noTypeSpan;
    private IconTextSpan chatSpan;
    private Object socketListener;
    private Object socketListenerB;
    private GiftAnimController giftPlayController;
    private LinkAnchorListFragment anchorListFragment;
    private ListBroadCastReceiver broadcastReceiver;
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;
    private List<GiftBannerModel> giftBanners;
    private LiveRectifyHelper liveRectifyHelper;
    private final int levelMin, levelMax;

    /**
     * Holds the activity weakly so the network observer does not keep it alive. Callbacks are
     * ignored once the activity has been collected.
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

    /**
     * Logs the click, then opens the money page for a result with requestCode.
     */
    final void onGainDiamondClick(DialogInterface dialog, int which) {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventId = "click";
        logEventModel.v1 = getString(R.string.page_click_gain);
        logEventModel.v3 = "diamond";
        AnalyticsClient.getInstance().trackEvent(logEventModel);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/money/my/money").navigation(this, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkAnchorListEvent e) {
        // The fragment is created and added to frame_layout once, on the first event. Later events
        // only show or hide that same instance, so its state survives toggling.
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
        super.onResume();
        if (finishOnBack) {
            return;
        }
        // Registration is paired with the unregister in onPause. The early return above means a
        // released activity never re-registers.
        EventBus.getDefault().register(this);
        beautyEngine.resume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The resume request is sent only once room info exists.
        if (roomInfo != null) {
            ApiFactory.create(LiveApi.class).notifyAnchorResume()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver(BaseViewModel.get(this)));
        }
        if (binding.liveLayout.webView != null) {
            binding.liveLayout.webView.onResume();
            binding.liveLayout.webView.resumeTimers();
        }
        if (binding.liveLayout.adWebView != null) {
            binding.liveLayout.adWebView.onResume();
            binding.liveLayout.adWebView.resumeTimers();
        }

        LogEventModel logEventModel;
        // The page-view event depends on which page is visible: start page first, then end page,
        // otherwise the live page, which also carries the user id and display number.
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
        super.onPause();
        // Network observing and the two bridge handlers are stopped only when the activity is
        // really finishing. A plain pause, such as going to the money page, keeps them alive.
        if (isFinishing()) {
            NetworkObserver.stopObserving();
            if (cleanupTaskA != null) {
                cleanupTaskA.release();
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

        // Any exception from pausing the web views is dropped so that the EventBus unregister and
        // the screen-flag clearing below still run.
        try {
            if (binding.liveLayout.adWebView != null) {
                binding.liveLayout.adWebView.onPause();
                binding.liveLayout.adWebView.pauseTimers();
            }
            if (binding.liveLayout.webView != null) {
                binding.liveLayout.webView.onPause();
                binding.liveLayout.webView.pauseTimers();
            }
        } catch (Exception ignore) {}

        EventBus.getDefault().unregister(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Skipped once releaseResources has run, because it already paused the camera and left the
        // room.
        if (!finishOnBack) {
            beautyEngine.pause();
            if (roomInfo != null) {
                ApiFactory.create(LiveApi.class).notifyAnchorPause()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver(BaseViewModel.get(this)));
            }
        }
    }

    /**
     * Runs at most once. finishOnBack is set before any teardown, so a second call returns at
     * once. After this, onResume returns early and onPause skips the camera pause and the
     * anchor-pause request, so a released activity never touches beautyEngine or the server
     * through those paths again.
     */
    private void releaseResources() {
        if (finishOnBack) {
            return;
        }
        finishOnBack = true;
        NIMClient.toggleNotification(true);
        if (topicPresenter != null) {
            topicPresenter.release();
        }
        if (dataPresenter != null) {
            dataPresenter.release();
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
            noTypeSpan.stop();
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

        if (binding.liveLayout.layerContainer != null) {
            binding.liveLayout.layerContainer.removeAllViews();
        }
        if (binding.liveLayout.overlayContainer != null) {
            binding.liveLayout.overlayContainer.removeAllViews();
        }
        if (binding.liveLayout.adWebView != null) {
            binding.liveLayout.adWebView.destroy();
        }
        if (binding.liveLayout.webView != null) {
            binding.liveLayout.webView.destroy();
        }
        // Handlers are removed for the activity and both socket listeners, so no socket callbacks
        // reach the torn-down views.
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
        // The room-leave request is sent only when room info was loaded.
        if (roomInfo != null) {
            SocketSender.send(new RoomLeaveReq(Integer.valueOf(roomInfo.uid)));
        }
        FileUtils2.clearCache();
        LogUploader.init(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // A null event falls through to the dismiss below without showing any dialog.
        if (event != null && "Event_RePush".equals(event)) {
            String msg = beautyEngine.isLinking()
                    ? "刷新重推需要断开连麦，并使直播间处于短暂刷新重连状态。确定操作？"
                    : "刷新重推会造成直播间短暂刷新重连状态，确定操作？";
            AwesomeDialog.newConfirmBuilder(this)
                    .setMessage(msg)
                    .setPositiveListener(this::onRePushConfirm)
                    .create()
                    .show();
        }
        // Every string event, including "Event_RePush" itself, leaves the progress dialog
        // dismissed. Only completion also goes through finishRePush.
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

    /**
     * An active link is ended first, as the confirmation text warns the anchor. pendingRePush is
     * set right after the stream request is sent, not when it returns, so a completion event
     * arriving during the request is still reported.
     */
    final void onRePushConfirm(DialogInterface dialog, int which) {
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

        ApiFactory.create(LiveApi.class).notifyRePushStart().subscribe(new ApiObserver(BaseViewModel.get(this)));
    }

    private void showChatBanDialog() {
        ChatBanDialog.showChatBanDialog(getSupportFragmentManager(), chatBanDuration, chatBanFlag);
    }

    /**
     * Only caches the values. They are used the next time the chat-ban dialog is opened by
     * "Event_SHOW_NO_CHAT_DIALOG".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarState avatarState) {
        chatBanDuration = avatarState.index;
        chatBanFlag = avatarState.flag;
    }

    /**
     * Dismisses loading on every call. The toast and the completion request happen only after a
     * re-push started from onRePushConfirm, and the flag is cleared so repeated completion events
     * report once.
     */
    public void finishRePush() {
        showLoading(false);
        if (pendingRePush) {
            ToastUtils.show("已完成重推");
            ApiFactory.create(LiveApi.class).notifyRePushComplete().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver(BaseViewModel.get(this)));
            pendingRePush = false;
        }
    }

    /**
     * Any existing dialog is dismissed before a new one is created, so at most one progress dialog
     * stays visible.
     */
    public void showLoading(boolean show) {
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
        // releaseResources may already have run and return early. The calls after it still run on
        // every destroy, so notifications are re-enabled regardless.
        releaseResources();
        NIMClient.toggleNotification(true);
        TelleNex.INSTANCE.release(this);
        // Drops every pending callback and message so none run against a destroyed activity.
        // handler must be non-null by this point.
        handler.removeCallbacksAndMessages(null);
        // The preference is written only when this session set firstLottoTipShown.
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
        loadAllLotteryStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkEvent pkEvent) {
        // During a PK, the anchor is asked to confirm surrender. Otherwise the apply dialog opens.
        if (pkEvent.inPk) {
            AwesomeDialog.newConfirmBuilder(this)
                    .setMessage(getString(R.string.link_gift_pk_close_tip))
                    .setPositiveButton(getString(R.string.surrender), this::onLinkGiftPkCloseConfirm)
                    .create()
                    .show();
        } else {
            showGiftPkDialog(pkEvent.pkMode);
        }
    }

    final void onLinkGiftPkCloseConfirm(DialogInterface dialog, int which) {
        surrenderLinkPk();
    }

    private void showGiftPkDialog(int pkMode) {
        // Closes a visible earlier apply dialog so only one is on screen. The new one always uses
        // the pkMode from the latest event.
        if (giftPkDialog != null && giftPkDialog.isShowing()) {
            giftPkDialog.dismiss();
            giftPkDialog = null;
        }
        giftPkDialog = new GiftPkApplyDialog(this, pkMode);
        giftPkDialog.show();
    }

    /**
     * Does nothing without a giftPkManager. A successful surrender response is ignored; failures
     * are shown through ErrorHandler.
     */
    private void surrenderLinkPk() {
        if (giftPkManager == null) {
            return;
        }
        ApiFactory.create(LiveApi.class)
                .surrenderGiftPk(giftPkManager.getPkAnchor().uid)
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

    /**
     * POSTING delivers on the thread that posted the event, not on the main thread, so joinRoom
     * runs there. Only state 2 is acted on; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SocketStateEvent sendEvent) {
        if (sendEvent.state == 2) {
            joinRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomBarEvent bottomEvent) {
        if (bottomEvent != null) {
            updateBottomBar(bottomEvent.getType());
        }
    }

    /**
     * The bridge is reset by passing a null responder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BridgeResetEvent event) {
        onBridgeMessage((Responder) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndLinkEvent endLinkEvent) {
        // PK state is reset only when a link was active. With no engine or no link, the event is
        // ignored.
        if (beautyEngine != null && beautyEngine.isLinking()) {
            beautyEngine.endLink(true);
            resetPkState();
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndPkEvent endPKEvent) {
        resetPkState();
    }

    /**
     * Clears the link dialog and reports link status 0 only if that dialog exists. The PK view is
     * hidden in every case.
     */
    private void resetPkState() {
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
}
