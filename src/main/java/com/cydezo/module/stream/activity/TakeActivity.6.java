package com.cydezo.module.stream.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.Noble;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.event.BroadcastMessageEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.lottery.dialog.LottoVerTipPop;
import com.cydezo.biz.lottery.dialog.VerLotteryDialog;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.strategy.analytics2.ShareEventTracker;
import com.cydezo.biz.strategy.analytics2.UmengEventTracker;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.ClickUtils;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.cydezo.module.stream.barrage.TakeBottomController;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.ContactDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.model.ProtocolUtil;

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
    static final String TAG;

    private IconTextSpan chatSpan;

    private DanmuColorConfigModel danmuColorConfig;
    private int coinAmount;
    private TrumpetCountModel trumpetCount;

    private VerLotteryDialog lotteryDialog;

    private TakeBottomController cameraPresenter;

    private BarragePanel streamManager;

    private ViewStub viewStub;
    private View overlayView;
    private TextView rectifyTitleView;
    private LiveRectifyHelper liveRectifyHelper;


    private LottoVerTipPop lottoTipPop;

    CameraPreviewController beautyEngine;

    private DrawerView drawerView;
    private View bottomBar;
    private GiftView giftView;
    private RoomEnterNotifyView enterNotifyView;

    private final int levelMin;
    private final int levelMax;
    private MedalStatusModel medalStatus;

    NewRoomInfoModel roomInfo;

    private boolean showDiamondOrCustom;
    private RoomAdsBean roomAds;
    private ContactDialog contactDialog;
    private boolean redPacketRequesting;

    private NobleWelcomeAnimationView nobleWelcomeView;

    /**
     * Holds the activity weakly so a registered observer does not keep a finished activity alive.
     * Each callback does nothing once the activity has been collected.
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
     * streamManager must already be set and roomInfo non-null, because roomInfo.uid is read
     * directly. The bottom controller is created here for this room.
     */
    private void initRoomInfo(NewRoomInfoModel roomInfo) {
        cameraPresenter = TakeBottomController.create(findViewById(R.id.live_layout_bottom), this, roomInfo);
        streamManager.startLinkPk(roomInfo.uid);
        binding.takeContent.adjustBeauty.setOnClickListener(this::onUserCardClick);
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

    /**
     * Opens the gift PK dialog only while a link is active and the linked user is known. Otherwise
     * the click does nothing.
     */
    void onUserCardClick(View view) {
        if (beautyEngine != null && beautyEngine.isLinking() && beautyEngine.getLinkUser() != null) {
            showGiftPkDialog(beautyEngine.getLinkUser().uid);
        }
    }

    void updateRectifyState(boolean locked) {
        // The rectify listener may call back off the main thread, so view changes are posted to
        // the UI thread.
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
        // Skipped while finishing, so views are not touched during teardown.
        if (isFinishing()) return;
        viewStub.setVisibility(View.GONE);
        rectifyTitleView.setVisibility(View.GONE);
    }

    private void showRectifyView() {
        if (isFinishing()) {
            return;
        }
        // A ViewStub can be inflated only once, so the inflated layout is kept in overlayView.
        // After inflation, visibility calls on the stub apply to the inflated layout.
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
        if (liveRectifyHelper != null) {
            liveRectifyHelper.completeRectify(this::refreshRectifyInfo);
        }
    }


    /**
     * The completion callback may arrive off the main thread.
     */
    void refreshRectifyInfo() {
        ThreadUtils.runOnUiThread(() -> showRectifyFinished());
    }


    void showRectifyFinished() {
        if (isFinishing()) return;
        if (rectifyTitleView != null) {
            rectifyTitleView.setText(R.string.rectify_title_finish_tips);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreFunctionEvent event) {
        // A count of zero or below hides the bar.
        bottomBar.setVisibility(event.count <= 0 ? View.GONE : View.VISIBLE);
    }

    @CallHandlerMethod
    public void onEvent(ZanNotify event) {
        drawerView.startAnimation(event.color);
    }

    /**
     * The dialog and its arguments are built on first use only. A later change to
     * showDiamondOrCustom does not reach an existing dialog. Each call shows the dialog if it is
     * not added, and dismisses it otherwise.
     */
    private void toggleLotteryDialog() {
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

    /**
     * Same toggle as the lottery dialog: one instance, shown or dismissed depending on isAdded.
     */
    private void toggleContactDialog() {
        if (contactDialog == null) {
            contactDialog = new ContactDialog();
        }
        if (contactDialog.isAdded()) {
            contactDialog.dismiss();
        } else {
            contactDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Checks run in order: blank text, then socket state, then room info. Any failure drops the
     * message without queuing it. When disconnected, a reconnect is started and the user has to
     * resend.
     */
    private void sendDanmu(String content, User user, boolean isRich, boolean isSuper, TextAttribe richStyle, int danmuType) {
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
            chatUpBuilder.content = content;
            // Colored danmu goes out as type 0 with special set. Otherwise type is 1 for super or
            // rich and 0 for plain, with special cleared.
            if (danmuType == DanmuType.COLORED) {
                chatUpBuilder.type = 0;
                chatUpBuilder.special = true;
            } else {
                chatUpBuilder.type = isSuper || isRich ? 1 : 0;
                chatUpBuilder.special = false;
            }
            chatUpBuilder.textColor = nextTextColor();

            if (isSuper) {
                chatUpBuilder.attribute = richStyle;
            }
            if (user != null) {
                chatUpBuilder.users.add(new la.ixlevel.live.proto.gateway.User.Builder().setUid(user.uid).build());
            }
            SocketSender.send(chatUpBuilder.build());


            // payMethod is a boxed value, so it is null-checked before the compare. Only a paid
            // danmu (payMethod 1) schedules the refresh, 500 ms after sending.
            if (richStyle != null && richStyle.payMethod != null && richStyle.payMethod == 1) {
                // 付费弹幕发送后刷新彩色弹幕
                ThreadUtils.postDelayed2(this::onDanmuColorRefreshed, 500);
            }
            // The echo color is 0 unless richStyle carries a color. This holds even when richStyle
            // was not attached because isSuper was false.
            int textColor = 0;
            if (richStyle != null && richStyle.color != null) {
                textColor = richStyle.color;
            }
            // The local echo reads type and special back from the builder, so what is shown
            // matches what was sent.
            if (user != null) {
                sendUserBarrage(chatUpBuilder.content, textColor, UrlHelper.fromProtoUser(user),
                        chatUpBuilder.type, chatUpBuilder.special);
            } else {
                sendColoredBarrage(chatUpBuilder.content, textColor, chatUpBuilder.type, chatUpBuilder.special);
            }
        }
    }

    /**
     * Runs once per paid danmu. It takes one from coinAmount and tells listeners to reload the
     * colored-danmu state.
     */
    void onDanmuColorRefreshed() {
        coinAmount--;
        BroadcastHelper.sendAction("BROAD_REFRESH_COLOR_DANMU");
    }

    @CallHandlerMethod
    public void onEvent(UserLevelUpNotify event) {
        if (ProtocolUtil.isLevelUp(event)) {
            // Server tips, when present, replace the composed "nickname reached level N" text.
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
        // This branch does not return, so a higher noble who also has a rider gets the welcome
        // animation and is then queued again by the rider check at the end.
        if (isHigherNobleJoin(event)) {
            NobleRoomEnterModel noble = new NobleRoomEnterModel();
            noble.nickName = event.user.nickname;
            noble.level = event.user.level;
            noble.avatar = event.user.portrait;
            noble.nobleWeight = event.user.nobleInfo.weight;
            showNobleEnter(noble);
        } else if (isLowerNobleJoin(event)) {
            // A missing noType is treated as 0.
            int vip = event.user.noType != null ? event.user.noType : 0;
            User enterUser = new User(event.user.uid, event.user.nickname, event.user.level, event.user.rider, vip, event.user.no);
            // Only the lowest bit of guard is tested. For example, guard 3 gives 1 and marks the
            // user, while guard 2 gives 0 and does not.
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
        // Past this point only users with a rider are announced. A null or 0 rider means none.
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
            showNobleIntro(event.nobleman.nobleInfo.weight, event.nobleman.nickname, event.status != null ? event.status : 0);
        }
    }

    private boolean canShowNobleAnimation(NoblemanExt noblemanInfo) {
        return ProtocolUtil.canShowNobleOpenAnimation(noblemanInfo);
    }

    /**
     * Weight and days are handed to the view as strings.
     */
    private void showNobleIntro(int weight, String nickname, int days) {
        if (binding.nobleOpenView != null) {
            binding.nobleOpenView.setShowIntroViewListener(binding.nobleOpenIntroView);
            binding.nobleOpenView.show(String.valueOf(weight), null, null, nickname, String.valueOf(days));
        }
    }

    private void showNobleEnter(NobleRoomEnterModel noble) {
        if (nobleWelcomeView != null) {
            nobleWelcomeView.enqueue(noble);
        }
    }

    /**
     * Two guards apply here: a fast-click debounce and an in-flight flag. The flag is cleared on
     * both success and failure, so a later tap can request again.
     */
    private void requestRedPacketConfig() {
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
                        // With no room info the sheet opens with an empty nickname.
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

    /**
     * The red packet code is passed to the bottom controller and also sent as a RED_PACKET danmu.
     * That send is subject to the same blank, connection and room checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadcastMessageEvent event) {
        cameraPresenter.onRedPacketCode(event.data);
        sendDanmu(event.data.code, null, false, false, null, DanmuType.RED_PACKET);
    }


    private void updateBottomBar(int selection){
        cameraPresenter.expand(selection);
    }

    /**
     * One click handler serves all five share buttons and tells them apart by view id.
     */
    private void showShareDialog(Responder responder) {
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
        // media is reassigned above, so this copy that is never reassigned is what the anonymous
        // observer captures.
        SHARE_MEDIA shareMedia = media;
        // An unrecognized id leaves media null. If no Observable comes back, nothing is
        // subscribed, but the dialog still closes.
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
                        // The responder gets 1 for success or 0 for failure, with 200 as the
                        // second value in both cases.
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

        // The sheet closes right away and does not wait for the share result.
        dialog.dismiss();
    }
}
