package com.cydezo.module.stream.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.biz.anchor.cover.AnchorManager;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.lottery.popupwindow.LotteryInfoPop;
import com.cydezo.biz.lottery.popupwindow.LotteryResultPopup;
import com.cydezo.biz.redpacket.helper.CashPacketView;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.barrage.TakeBottomController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.tellenex.TelleNex;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketSender;

import org.greenrobot.eventbus.EventBus;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding> implements BroadcastListener, NetworkRemindListener {
    static final String TAG;
    public static final int REQUEST_TOPIC;
    private static final int requestCode;
    CameraPreviewController beautyEngine;
    NewRoomInfoModel roomInfo;
    private GiftView giftView;
    private BarragePanel streamManager;
    private TakeBottomController cameraPresenter;
    private LiveTopPresenter2 dataPresenter;
    private MonIndicator loadingIndicator;
    private boolean beautyShown;
    private AnchorManager anchorAvatarController;

    private LinkAnchorListFragment anchorListFragment;
    private boolean stopped;
    private boolean finishOnBack;
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each back press handles one layer: the barrage input first, then an immediate finish
        // when finishOnBack is set, then the anchor list, and only then the exit prompt.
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
        String message = getString(R.string.take_exit_confirm_tips);
        // During a PK the PK warning replaces the default exit text.
        if (giftPkManager != null && giftPkManager.isPkInProgress()) {
            message = getString(R.string.pk_close_live_tips);
        }
        // With no room info there is no live room to close, so the activity finishes without
        // asking.
        if (roomInfo == null) {
            finish();
            return;
        }
        AwesomeDialog.builder(this).setMessage(message)
                .setPositiveButton((dialogInterface, which) -> onExitConfirmed(dialogInterface, which))
                .create().show();
    }

    /**
     * Holds the activity weakly so that a registered network listener does not keep a finished
     * activity in memory.
     */
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        public static ChangeQuickRedirect patchRedirect;
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14122, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Does nothing once the activity has been collected.
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().onMobileToWifi();
            }
        }

        @Override
        public void wifiToMobile() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14123, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().showWifiRemindDialog();
            }
        }
    }

    final void onExitConfirmed(DialogInterface dialogInterface, int which) {
        // With a room, confirming runs the full close sequence, which ends on the result page
        // instead of finishing.
        if (roomInfo != null) {
            closeLiveRoom();
        } else {
            finish();
        }
    }

    private CashPacketView redPacketManager;
    private RedPacketOpenDialogFragment redPacketOpenFragment;
    private LotteryInfoPop lotteryPopup;
    private LotteryResultPopup lotteryResultPopup;
    private GiftPkManager giftPkManager;

    public void grabRedPacket() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (redPacketManager.isCountingDown()) {
            CashPacketSend current = redPacketManager.getCurrentPacket();
            // money is divided by 100 with integer division before display, so 1999 shows as 19
            // and any remainder is dropped.
            ToastUtils.show(String.format("%s发了一个%s元的红包，即将开抢", current.nickname, Integer.valueOf(current.money.intValue() / 100)));
        } else if (redPacketManager.isGrabbing()) {
            ToastUtils.show("正在抢红包...");
        } else {
            final CashPacketSend packetSend = redPacketManager.getCurrentPacket();
            if (packetSend != null) {
                // Marks the grab as started before the request goes out; the success path then
                // calls onGrabbed and the failure path calls endGrab.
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
                        // For these response codes, the server message is shown as a toast and the
                        // response counts as handled. Every other code falls through to the
                        // default check.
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
                        redPacketManager.onGrabbed(packetSend);
                        GradRedPacketRoomResultModel gradRedPacketRoomResultModel = generalResponse.data;
                        // The response code and message are copied into the data model because the
                        // dialog is given only the model, not the whole response.
                        gradRedPacketRoomResultModel.code = generalResponse.code;
                        gradRedPacketRoomResultModel.message = generalResponse.message;
                        // The dialog fragment is created once and reused for later grabs.
                        if (redPacketOpenFragment == null) {
                            redPacketOpenFragment = RedPacketOpenDialogFragment.newInstance(packetSend, gradRedPacketRoomResultModel, 2);
                        }
                        // Only shown when no dialog is currently attached. Arguments are rebuilt
                        // first so a reused fragment shows this packet and this result rather than
                        // the previous one.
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
                        // Ends the grab begun before the request, then reports the error.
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
        // Once stopped is set, later calls do nothing while it stays set, so a burst of close
        // notices runs the closing sequence at most once.
        if (!stopped) {
            stopped = true;
            // The flag is flipped before posting, so calls made while the post is still pending
            // are dropped; the view work in onLiveClosing runs on the main thread.
            runOnUiThread(() -> onLiveClosing(charSequence));
        }
    }

    final void onLiveClosing(CharSequence charSequence) {
        TextView textView;
        if (binding != null && ((TakeActivityBinding) binding).endPage != null && (textView = (TextView) ((TakeActivityBinding) binding).endPage.getRoot().findViewById(R.id.title)) != null) {
            textView.setText(charSequence);
        }
        closeLiveRoom();
    }

    private void closeLiveRoom() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator stays up until a close result arrives; every branch below hides it
        // again.
        this.loadingIndicator.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(this.giftView);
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
        ((TakeActivityBinding) this.binding).closeButton.setVisibility(View.INVISIBLE);
        ((TakeActivityBinding) this.binding).takeContent.getRoot().setVisibility(View.INVISIBLE);
        if (this.cameraPresenter != null) {
            this.cameraPresenter.hide();
        }
        this.dataPresenter.stop();
        this.beautyEngine.stopPublish();
        SocketSender.send(new RoomLeaveReq(Integer.valueOf(this.roomInfo.uid)));
        LogEventModel leaveEvent = new LogEventModel();
        leaveEvent.category = "page";
        leaveEvent.action = "leave";
        AnalyticsClient.getInstance().report(leaveEvent);
        ((TakeActivityBinding) this.binding).endPage.getPresenter().reset();
        LogEventModel finishPageEvent = new LogEventModel();
        finishPageEvent.category = "page";
        finishPageEvent.action = "view";
        finishPageEvent.url = getString(R.string.page_broadcasting_vertial_finsh);
        AnalyticsClient.getInstance().report(finishPageEvent);
        // Kept in a final local so the asynchronous callback reads the room captured here,
        // whatever roomInfo holds by the time it runs.
        final NewRoomInfoModel newRoomInfoModel = this.roomInfo;
        releaseResources();
        // Without a network the close request is not sent at all; the end page is shown with no
        // result data and a toast.
        if (NetworkUtils.isNetworkAvailable()) {
            // retry(2) resubscribes up to twice on error, so the close request is sent at most
            // three times before onFail runs.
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
                    if (TakeActivity.this.binding != null && generalResponse.data != null) {
                        generalResponse.data.liveKey = newRoomInfoModel.livekey;
                        generalResponse.data.isPrivate = TakeActivity.this.beautyShown;
                        ((TakeActivityBinding) TakeActivity.this.binding).endPage.getPresenter().showResult(generalResponse.data);
                    }
                }

                @Override
                public void onFail(Throwable th) {
                    if (PatchProxy.proxy(new Object[]{th}, this, patchRedirect, false, 14090, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TakeActivity.this.loadingIndicator.setVisibility(View.GONE);
                    ToastUtils.show("结算中，稍后可在网页版个人中心-直播记录中查看");
                    ((TakeActivityBinding) TakeActivity.this.binding).endPage.getPresenter().showResult((LiveCloseInfo) null);
                }
            });
            return;
        }
        this.loadingIndicator.setVisibility(View.GONE);
        ((TakeActivityBinding) this.binding).endPage.getPresenter().showResult((LiveCloseInfo) null);
        ToastUtils.show("数据获取失败，无网络连接");
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqCode), new Integer(resultCode), intent}, this, patchRedirect, false, 13929, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(reqCode, resultCode, intent);
        // The avatar controller gets the result first; if it consumes it, nothing else sees the
        // result.
        if (this.anchorAvatarController == null || !this.anchorAvatarController.onActivityResult(reqCode, resultCode, intent)) {
            // Every result the avatar controller does not consume is also passed to TelleNex.
            TelleNex.INSTANCE.onActivityResult(reqCode, resultCode, intent);
            if (REQUEST_TOPIC == reqCode) {
                // -1 is Activity.RESULT_OK; a cancelled topic pick leaves the current topic
                // unchanged.
                if (resultCode == -1 && this.topicPresenter != null) {
                    String topic = intent.getStringExtra("TakeTopicActivity:RESULT_KEY");
                    this.topicPresenter.setTopic(topic);
                }
            } else {
                // Any request code other than the topic request is posted on the EventBus for IM
                // dialogs to handle.
                ImMessageDialog.ActivityResult activityResult = new ImMessageDialog.ActivityResult(reqCode, resultCode, intent);
                Logger.info(TAG, "onActivityResult: " + activityResult, new Object[0]);
                EventBus.getDefault().post(activityResult);
            }
        }
    }

    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";
    private BroadcastSettingPresenter topicPresenter;
    private final int levelMin;
    private final int MAX_LEVEL;
    private final int levelMax;
    private MedalStatusModel medalStatus;
    private RoomAttr roomAttr;

    /**
     * Builds the anchor's own chat message locally and broadcasts it as a new barrage. onMessage
     * skips messages from the current user id, so this copy is what gets displayed.
     */
    private void sendColoredBarrage(CharSequence text, int barrageColor, int type, boolean asNobleman) {
        Object[] args = {text, new Integer(barrageColor), new Integer(type), new Byte(asNobleman ? (byte) 1 : 0)};
        if (PatchProxy.proxy(args, this, patchRedirect, false, 13930, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int honorOwid = 0;
        int honorLevel = 0;
        // A null medal status or a non-numeric id or level lands in the catch block, and both
        // honor values stay 0.
        try {
            honorOwid = Integer.parseInt(this.medalStatus.data.currentOwId);
            honorLevel = Integer.parseInt(this.medalStatus.data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no room attributes have been received yet, an all-zero RoomAttr with an empty list
        // is used so the builder always has one.
        RoomAttr attr = this.roomAttr != null ? this.roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList());
        NoblemanExt noblemanExt = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        // Without medal status, the honor name is sent as empty and the gray flag as false.
        ChatNotify buildNotify = new ChatNotify.Builder().setType(Integer.valueOf(type)).setOwid(Integer.valueOf(this.roomInfo.uid)).setTxt(text.toString()).setColor(Integer.valueOf(barrageColor)).setUser(new User.Builder().setUid(Integer.valueOf(UserInfoCache.getUserId())).setLevel(Integer.valueOf(UserInfoCache.getLevel())).setNickname(UserInfoCache.getNickname()).setStatus(Integer.valueOf(UserInfoCache.getCurrentUser().status)).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorName(this.medalStatus == null ? "" : this.medalStatus.data.owHonorName).setHonorLevel(Integer.valueOf(honorLevel)).setHonorOwid(Integer.valueOf(honorOwid)).setHonorOwIsGray(Boolean.valueOf(this.medalStatus == null ? false : this.medalStatus.data.gray)).setNobleInfo(noblemanExt).setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString()).setPaymentMedal(Integer.valueOf(UserInfoCache.getPaymentMedal())).build()).setAsNobleman(Boolean.valueOf(asNobleman)).setRoomAttr(attr).buildNotify();
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(buildNotify);
        newDanmuSocketModel.roomChatDown.barrageColor = barrageColor;
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Same as sendColoredBarrage, but the message is addressed to one user through toUsers. This
     * message sets no portrait.
     */
    private void sendUserBarrage(CharSequence text, Integer color, User user, int type, boolean asNobleman) {
        Object[] args = {text, color, user, new Integer(type), new Byte(asNobleman ? (byte) 1 : 0)};
        if (PatchProxy.proxy(args, this, patchRedirect, false, 13931, new Class[]{CharSequence.class, Integer.class, User.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int honorOwid = 0;
        int honorLevel = 0;
        try {
            honorOwid = Integer.parseInt(this.medalStatus.data.currentOwId);
            honorLevel = Integer.parseInt(this.medalStatus.data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The target list always holds exactly the one given user.
        List<User> toUsers = new ArrayList<>();
        toUsers.add(user);
        NoblemanExt noblemanExt = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        RoomAttr attr = this.roomAttr != null ? this.roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList());
        ChatNotify buildNotify = new ChatNotify.Builder().setType(Integer.valueOf(type)).setOwid(Integer.valueOf(this.roomInfo.uid)).setTxt(text.toString()).setColor(color).setUser(new User.Builder().setUid(Integer.valueOf(UserInfoCache.getUserId())).setLevel(Integer.valueOf(UserInfoCache.getLevel())).setNickname(UserInfoCache.getNickname()).setStatus(Integer.valueOf(UserInfoCache.getCurrentUser().status)).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorName(this.medalStatus == null ? "" : this.medalStatus.data.owHonorName).setHonorLevel(Integer.valueOf(honorLevel)).setHonorOwid(Integer.valueOf(honorOwid)).setHonorOwIsGray(Boolean.valueOf(this.medalStatus == null ? false : this.medalStatus.data.gray)).setNobleInfo(noblemanExt).setPaymentMedal(Integer.valueOf(UserInfoCache.getPaymentMedal())).build()).setToUsers(toUsers).setRoomAttr(attr).setAsNobleman(Boolean.valueOf(asNobleman)).buildNotify();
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
        // attrId is needed for the gift config lookup, so notices without it are dropped.
        if (giftNotify == null || giftNotify.attrId == null) {
            return;
        }
        GiftConfig gift = GiftConfigManager.getInstance().getGift(giftNotify.attrId, giftNotify.gid, Integer.valueOf(UserInfoCache.getUserId()));
        // Types 2 and 4 go to the gift player. Type 1 and AR gifts slide in, and AR gifts are also
        // forwarded to the camera controller. Unknown gifts and other types are ignored.
        if (gift != null && (2 == gift.type || 4 == gift.type)) {
            dispatchGiftPlay(gift, giftNotify.user.nickname);
        } else if (gift != null && (1 == gift.type || gift.isARGift())) {
            showSlidingGift(giftNotify, gift);
            if (gift.isARGift()) {
                this.beautyEngine.onGiftNotify(giftNotify);
            }
        }
    }
}
