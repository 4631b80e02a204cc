package com.cydezo.module.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.event.BalanceNotEnoughEvent;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.event.GiftPkSentEvent;
import com.cydezo.biz.core.event.RechargeClickEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftplay.GiftAnimController;
import com.cydezo.biz.giftplay.GiftTask;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.lottery.dialog.LottoVerTipPop;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.data.StringPair;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.trumpet.TrumpetMessage;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;
import com.cydezo.module.stream.barrage.BeautyEngine;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;
import com.cydezo.module.stream.databinding.TakeActivityBinding;
import com.cydezo.module.stream.dialog.AcceptGiftPkDialog;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.proto.gateway.AnchorIndicateNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.KickoutNotify;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkGiftPkAccept;
import la.ixlevel.live.proto.gateway.LinkGiftPkApply;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkRefuse;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding> implements BroadcastListener, NetworkRemindListener {

    static final String TAG;

    private static final int requestCode;
    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";

    private List<Integer> badgeIds;
    private int textColorIndex;
    NewRoomInfoModel roomInfo;
    private RoomAttr roomAttr;
    private LiveTopPresenter2 dataPresenter;
    private GiftPkManager giftPkManager;

    BeautyEngine beautyEngine;

    private TrumpetViewContainer trumpetContainer;

    private BarragePanel streamManager;

    private SlidingGiftContainer slidingGiftContainer;
    private GiftAnimController giftPlayController;
    private boolean finishOnBack;
    private LottoVerTipPop lottoTipPop;
    private LianmaiApplicantsDialog linkDialog;
    private boolean linkEnabled;

    private boolean stopped;

    private AnimatorSet scaleAnimator;

    private static class NetworkStateListener extends NetworkObserver.NetworkListener {

        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            // A weak reference keeps the observer from holding the activity. Once the activity is
            // collected, network changes are ignored.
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
            activityRef.get().showWifiRemindDialog();
        }
    }

    private void showSlidingGift(GiftNotify notify, GiftConfig giftConfig) {
        int appExtendDelayTime;
        if (notify.appExtendDelayTime != null && notify.appExtendDelayTime >= 0) {
            appExtendDelayTime = notify.appExtendDelayTime;
        } else {
            // Without a usable server delay (null or negative), the extra time grows with gift
            // count times unit diamond price, rounded up. For example, newCount 10 and diamond 100
            // give 10 × 0.003 × 100 = 3.0, so 3.
            appExtendDelayTime = (int) Math.ceil(notify.newCount * 0.003 * giftConfig.diamond);
        }
        // The base of 4 holds only when the gift config has no positive newShowTime. Otherwise
        // newShowTime replaces it, so 3 extra plus newShowTime 6 gives 9.
        int showTime = 4 + appExtendDelayTime;
        if (giftConfig.newShowTime > 0) {
            showTime = appExtendDelayTime + giftConfig.newShowTime;
        }

        // Hold time is two more than the digit count that NumberFormatUtils reports for newCount,
        // so larger counts hold longer.
        int holdTime = NumberFormatUtils.getDigitCount(notify.newCount) + 2;
        SlidGiftModel model = new SlidGiftModel(notify.user.uid, notify.user.nickname, UrlHelper.getMediumImageUrl(notify.user.portrait), giftConfig.name, notify.attrId, notify.combo, notify.count, notify.newCount, notify.newCombo, holdTime, showTime, giftConfig.getImage(), giftConfig.isBigGift(),
                false, notify.luckyMulti, giftConfig.isLocal(), notify.count * giftConfig.diamond, giftConfig.diamond, giftConfig.appColor, notify.consumeType);
        model.setPriority(giftConfig.priority);
        model.appCardSingle = giftConfig.appCardSingle;
        slidingGiftContainer.showLocalGift(model);
    }

    /**
     * Once finishOnBack is set, new gift animations are dropped instead of queued.
     */
    private synchronized void dispatchGiftPlay(GiftConfig config, String topic) {
        if (finishOnBack) {
            return;
        }
        if (giftPlayController != null) {
            giftPlayController.enqueue(new GiftTask(config, topic));
        }
    }

    @CallHandlerMethod
    public void onEvent(KickoutNotify notify) {
        ToastUtils.showLong(this, TextUtils.isEmpty(notify.msg) ? "你的账号在其他设备登录" : notify.msg);
        finish();
    }

    /**
     * Hands out badge ids round-robin, one per call. With three ids the calls return items 0, 1,
     * 2, 0, and so on. Returns null while no ids have arrived or the list is empty.
     */
    private Integer nextTextColor() {
        if (badgeIds == null || badgeIds.isEmpty()) {
            return null;
        }

        // Also covers a shorter list arriving in a later join response, so the index never runs
        // past the end.
        if (textColorIndex >= badgeIds.size()) {
            textColorIndex = 0;
        }

        Integer badgeId = badgeIds.get(textColorIndex);
        textColorIndex++;
        return badgeId;
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        // Any nonzero join code ends the broadcast screen, and the room state below is left
        // untouched.
        if (resp.code != 0) {
            ToastUtils.showShort(this, "无法进入直播");
            finish();
            return;
        }
        roomAttr = resp.roomAttr;
        badgeIds = resp.optionalTextColors;
        roomInfo.online = resp.liveData.online;
        roomInfo.user.starlight = resp.liveData.starlight;
        dataPresenter.updateRoomInfo(roomInfo);
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // Linking is enabled only at 1000 or more online viewers. This is refreshed on every
        // update, before any close check can return.
        linkEnabled = notify.liveData.online >= 1000;
        roomInfo.online = notify.liveData.online;
        roomInfo.user.starlight = notify.liveData.starlight;
        dataPresenter.updateRoomInfo(roomInfo);

        // Close types 2 and 3 return after the tip, so the status check below runs only for other
        // close types or none.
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
        if (1 == notify.action) {
            // 重新请求推流地址
            ApiFactory.create(LiveApi.class)
                    .getLiveStream(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<LiveStreamData>>(BaseViewModel.get(this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LiveStreamData> liveStreamDataGeneralResponse) {
                            // The response can arrive after the screen has stopped, and switching
                            // the stream then is skipped.
                            if (stopped) {
                                return;
                            }
                            if (beautyEngine != null && liveStreamDataGeneralResponse.data != null) {
                                // An empty publish address leaves the current stream alone and
                                // shows no toast.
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
        if (broadcast != null && linkDialog != null) {
            // Status 1 marks linking, but the dialog moves to mode 1 only for type 2. Any other
            // status clears linking and resets the mode to 0.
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
        new AcceptGiftPkDialog(this, apply.applyUser, apply.title, apply.time).showDialog();
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkRefuse refuse) {
        if (null == refuse || refuse.rejecter == null) {
            return;
        }
        ToastUtils.show(String.format(getString(R.string.be_refuse_tips), refuse.rejecter.nickname));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkSentEvent event) {
        isOtherUser(event.user);
    }

    /**
     * Created lazily and bound to this room's anchor only once, so later PKs reuse the same
     * manager.
     */
    private void initGiftPkManager() {
        if (giftPkManager == null) {
            giftPkManager = new GiftPkManager(binding.cameraPreview.takeContent);
            giftPkManager.bindAnchor(UrlHelper.fromProtoUser(roomInfo.user));
        }
    }

    /**
     * Shared by a PK sent from this side and one accepted by the other side. Both set the
     * opponent, put the dialog in mode 2 and hide the adjust button.
     */
    private void isOtherUser(la.ixlevel.live.proto.gateway.User user) {
        initGiftPkManager();
        giftPkManager.setPkAnchor(user);
        notifyLinkStatus(2);
        setGiftPkVisible(View.GONE);
    }

    private void setGiftPkVisible(int visibility) {
        // The adjust button may be shown only while linking in landscape. In any other state it is
        // forced GONE whatever visibility was asked for.
        if (beautyEngine != null && beautyEngine.isLinking() && beautyEngine.isLandscape()) {
            binding.takeContent.adjustBeauty.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startScaleAnimation();
            } else if (scaleAnimator != null) {
                scaleAnimator.end();
            }
        } else {
            binding.takeContent.adjustBeauty.setVisibility(View.GONE);
        }
    }

    private void startScaleAnimation() {
        // Pulsing a hidden view is skipped, so callers must set it VISIBLE first.
        if (binding.takeContent.adjustBeauty.getVisibility() != View.VISIBLE) {
            return;
        }
        // Built once and reused. Each axis goes 1.0 to 1.15 and back every 500 ms, without end,
        // until ended or cancelled.
        if (scaleAnimator == null) {
            scaleAnimator = new AnimatorSet();
            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.takeContent.adjustBeauty, "scaleX", 1.0f, 1.15f);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator animY = ObjectAnimator.ofFloat(binding.takeContent.adjustBeauty, "scaleY", 1.0f, 1.15f);
            animY.setRepeatMode(ValueAnimator.REVERSE);
            animY.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setDuration(500).play(anim).with(animY);
            scaleAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    binding.takeContent.adjustBeauty.setScaleX(1.0f);
                    binding.takeContent.adjustBeauty.setScaleY(1.0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.takeContent.adjustBeauty.setScaleX(1.0f);
                    binding.takeContent.adjustBeauty.setScaleY(1.0f);
                }
            });
        }
        // Guards against restarting a pulse that is already running when the button is shown
        // again.
        if (!scaleAnimator.isStarted()) {
            scaleAnimator.start();
        }
    }

    private void notifyLinkStatus(int mode) {
        if (linkDialog != null) {
            linkDialog.setMode(mode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        if (streamManager != null) {
            streamManager.replyToUser(holder.user);
            // Shows the input 300 ms after setting the reply target. streamManager was checked
            // non-null before posting, and refreshUserCard relies on that.
            binding.getRoot().postDelayed(this::refreshUserCard, 300l);
        }
    }

    final void refreshUserCard() {
        streamManager.showInput();
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd end) {
        // Brings the adjust button back after a PK only if it is still hidden, so a running pulse
        // is not restarted.
        if (beautyEngine != null && beautyEngine.isLinking() && beautyEngine.isLandscape() && binding.takeContent.adjustBeauty.getVisibility() != View.VISIBLE) {
            setGiftPkVisible(View.VISIBLE);
        }
        // Only the PK mode (2) falls back to the linked mode (1). Other modes are kept.
        if (linkDialog != null && linkDialog.getMode() == 2) {
            notifyLinkStatus(1);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkAccept accept) {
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
        // Horns of type 2 that carry a cid appear only in the room whose page id matches that cid.
        // All other horns are always shown.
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
        TrumpetMessage message = new TrumpetMessage.Builder()
                .setPosition(2)
                .setNobleNotify(notify)
                .build();
        showTrumpet(message);
    }

    private void showTrumpet(TrumpetMessage message) {
        // The container may start hidden. The first trumpet makes it visible, and it is never
        // hidden here.
        if (trumpetContainer.getVisibility() != View.VISIBLE) {
            trumpetContainer.setVisibility(View.VISIBLE);
        }
        trumpetContainer.addTrumpet(message);
    }

    public void sendDanmuBroadcast(NewDanmuSocketModel model) {
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastHelper.sendIntent(intent);
    }

    private void sendBannerBroadcast(NewDanmuSocketModel model) {
        Intent intent = new Intent("BROAD_SPECAIL_BANNER");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastHelper.sendIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DanmuStyleEvent event) {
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
        ImMessageDialog.newInstance(p.first, p.second, SessionTypeEnum.P2P)
                .show(getSupportFragmentManager(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeClickEvent event) {
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.action = "click";
        model.v1 = getString(R.string.page_click_gain);
        model.v3 = "diamond";
        AnalyticsClient.getInstance().trackEvent(model);
        // Opens the money page with requestCode, so its result comes back to this activity.
        ARouter.getInstance()
                .build("/money/my/money")
                .navigation(this, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceNotEnoughEvent event) {
        AwesomeDialog.newConfirmBuilder(this)
                .setTitle("余额不足")
                .setMessage("点击跳转到充值页面")
                .setPositiveButton(this::onRechargeConfirm)
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }
}
