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

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<TakeActivityBinding>
        implements BroadcastListener, NetworkRemindListener {

    // Forwards network type changes to the activity without holding it strongly
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {
        WeakReference<TakeActivity> activityRef;

        NetworkStateListener(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            // Once the activity has been collected, the event is ignored.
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

    static final String TAG = TakeActivity.class.getSimpleName();
    private static final String KEY_TOPIC = "TakeActivity:KEY_TOPIC";
    public static final int REQUEST_TOPIC = RequestCodes.next();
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
    private int textColorIndex;
    private boolean isPaused;
    private LianmaiApplicantsDialog linkDialog;
    private TakePopupHelper hpPopup;
    private TakePopupHelper rankPopup;
    private AnchorManager anchorAvatarController;
    private VerLotteryVerifyDialog lotteryVerifyDialog;
    private AnimatorSet animatorSet;
    private LinkAnchorListFragment anchorListFragment;
    private GiftPkApplyDialog giftPkDialog;
    private TrumpetCountModel trumpetCount;
    private int onlineCount;
    private int onlineLimit;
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
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lastLotteryVerifyModel;
    private boolean lotteryQualified;
    private RoomLotChargeValue roomLotChargeValue;
    private LotteryInfoPop lotteryInfoPop;
    private LotteryResultPopup lotteryResultPopup;
    private ImageButton lotteryButton;
    private LotteryWarnDialog lotteryWarnDialog;
    private boolean lotteryWarnShown;
    private int marqueeOffset;
    private LinearInterpolator interpolator;
    private WebPopupWindow webPopupWindow;
    CustomProgressDialog progressDialog;
    private LiveTopPresenter2 dataPresenter;
    private TakeBottomController bottomController;
    private BarragePanel streamManager;
    CameraPreviewController beautyEngine; // 美颜引擎
    boolean stopped;
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;
    private DrawerView drawerView;
    private View coverView;
    private GiftView giftView;
    private RoomEnterNotifyView enterNotifyView;
    /**
     * These codes share one handler and must stay distinct from every other what value posted to
     * it.
     */
    private final int msgHideLottoTip = 10001002;
    private final int msgLoadLotteryStatus = 10001003;
    private final int msgLoadLotteryAudit = 10001004;
    NewRoomInfoModel roomInfo = null;
    private boolean isPanelShown = false;
    private boolean streamStarted = false;
    private boolean adShown = false;
    private boolean lottoTipShowing = false;
    private boolean lotteryShowing = false;
    private boolean lotteryEnabled = true;
    private Handler handler = new Handler(new TakeHandlerCallback(this));
    private int state = 1;
    private NetworkStateListener networkListener = new NetworkStateListener(this);
    private Runnable delayedTask = new TakeDelayedTask(this);

    private Object socketListener = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify notify) {
            pushNewBoxMessage(notify);
        }
    };

    // Hides the surrounding room UI while the barrage panel is shown
    private BarragePanel.PanelVisibilityListener streamStateListener = new BarragePanel.PanelVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean shown) {
            // The top bar, bottom bar, message list, sliding gifts and drawer are hidden together
            // while the panel is up, and restored together when it closes.
            if (shown) {
                dataPresenter.hide();
                binding.takeContent.topBar.getRoot().setVisibility(View.GONE);
                binding.takeContent.bottomContainer.setVisibility(View.GONE);
                binding.takeContent.messageContainer.setVisibility(View.GONE);
                slidingGiftContainer.setVisibility(View.GONE);
                drawerView.setVisibility(View.GONE);
            } else {
                dataPresenter.show();
                binding.takeContent.topBar.getRoot().setVisibility(View.VISIBLE);
                binding.takeContent.bottomContainer.setVisibility(View.VISIBLE);
                binding.takeContent.messageContainer.setVisibility(View.VISIBLE);
                slidingGiftContainer.setVisibility(View.VISIBLE);
                drawerView.setVisibility(View.VISIBLE);
            }
        }
    };

    private BarragePanel.BeautyValueListener streamVolumeListener = new BarragePanel.BeautyValueListener() {
        @Override
        public void onBeautyValueChanged(int type, float value) {
            beautyEngine.setBeautyValue(type, value);
        }
    };

    private BeautyFacePopup.FilterTypeListener streamWidgetListener = new BeautyFacePopup.FilterTypeListener() {
        @Override
        public void onFilterTypeChanged(int filterType) {
            beautyEngine.setFilterType(filterType);
        }
    };

    private BarragePanel.AnchorListener streamOrientationListener = new BarragePanel.AnchorListener() {
        @Override
        public void onSwitch(boolean enabled) {
            if (enabled) {
                beautyEngine.setMode(2);
            } else {
                beautyEngine.setMode(0);
            }
        }
    };

    private BarragePanel.StateListener streamSettingsListener = new ToggleStateListener(this);

    private BarragePanel.CallbackListener streamLotteryListener = new BarragePanel.CallbackListener() {
        @Override
        public void onLotteryClick() {
            // The checks run in this order: lottery disabled, then room not qualified, then verify
            // data not yet loaded. Only when all three pass does the verify dialog open.
            if (!lotteryEnabled) {
                showLotteryPopup();
                return;
            }
            if (!lotteryQualified) {
                ToastUtils.show("\u60a8\u5f53\u524d\u7684\u76f4\u64ad\u95f4\u4eba\u6570\u4e0d\u8db3\u4e00\u5343\uff0c\u65e0\u6cd5\u63d0\u4f9b\u62bd\u5956\u6d3b\u52a8");
                return;
            }
            // With no verify model yet, this click only starts the loading and returns. The user
            // rich info request and loadLotteryVerify run side by side with no ordering between
            // them.
            if (lotteryVerifyModel == null) {
                // Results are observed on the main thread, so UserInfoCache is updated there.
                ApiFactory.create(LiveApi.class).getUserRich().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GeneralResponse<User.Rich>>(BaseViewModel.get(TakeActivity.this)) {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<User.Rich> response) {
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
    private View.OnClickListener panelClickListener = new PanelClickListener(this);
    private boolean linkShown = false;
    private int clickCount = 0;
    private BarragePanel.BarrageSendListener streamEventListener = new EditTextAttribClickListener(this);

    private Object socketListenerB = new Object() {
        @CallHandlerMethod
        public void onMessage(BannerNotify notify) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            // Nothing can be matched until the banner templates are loaded, so a notify that
            // arrives before then is dropped.
            if (giftBanners == null || giftBanners.size() == 0) {
                return;
            }
            // The first template whose id equals the notify's templateId wins. A notify with no
            // matching template is dropped below.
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
            // The colours are parsed again on every notify and stored on the shared template entry
            // in giftBanners, not on a copy.
            model.giftBannerModel.colorModel = ColorListParser.parseColorList(model.giftBannerModel.content);
            model.bannerNotify(notify, GiftConfigManager.getInstance()
                    .getGift(notify.attrId, notify.gid, Integer.valueOf(getOwnerId())));

            // A banner needs both a long picture and a positive delay. Anything else is shown as a
            // danmu line.
            if (!TextUtils.isEmpty(model.giftBannerModel.longPic) && model.giftBannerModel.delayTime > 0) {
                sendBannerBroadcast(model);
            } else {
                sendDanmuBroadcast(model);
            }
        }
    };

    private boolean anchorListShown = false;
    private int marqueeRepeatCount = 2;
    private View.OnClickListener actionClickListener = new ActionClickListener(this);

    // Repeats the marquee a few times, then centres the rank text again
    private AnimatorListenerAdapter marqueeAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // The count starts at 2 and only falls, so three more scrolls run (at 2, 1 and 0)
            // before the fourth end resets the text. It stays at -1 afterwards, so later ends go
            // straight to the reset unless the count is set again elsewhere.
            if (marqueeRepeatCount >= 0) {
                scrollMarquee();
                marqueeRepeatCount--;
            } else {
                // The translation is cleared before the gravity goes back to centre, so the
                // re-centred text is not left offset by the last scroll.
                binding.takeContent.topBar.rankText.setTranslationX(0.0F);
                binding.takeContent.topBar.rankText.setText(buildRankText());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.takeContent.topBar.rankText
                        .getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                binding.takeContent.topBar.rankText.setLayoutParams(layoutParams);
                interpolator = null;
            }
        }
    };

    /**
     * Each code is checked on its own. The return value is false, so the Handler's own
     * handleMessage still runs after this callback.
     */
    final boolean handleMessage(Message message) {
        // The tip is dismissed only if it was created. Otherwise the flag and the preference are
        // left as they are.
        if (message.what == msgHideLottoTip && lottoTipPop != null) {
            lottoTipPop.dismiss();
            lottoTipShowing = false;
            // Stores false under this key once the tip has been hidden by the delayed message.
            PreferenceHelper.getInstance().putBoolean("first_lotto_tip_ver", false);
        }
        if (message.what == msgLoadLotteryStatus) {
            loadLotteryStatus();
        }
        if (message.what == msgLoadLotteryAudit) {
            loadLotteryAudit();
        }
        return false;
    }

    /**
     * The failure is swallowed, so a missing hint layout leaves the screen unchanged.
     */
    final void showHintLayout() {
        try {
            binding.takeContent.hintLayout.setVisibility(View.VISIBLE);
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
        // A response is sent only on the failure path, with code 300. A successful navigation
        // sends no response through the callback.
        if (envelope.value != null && !TextUtils.isEmpty(envelope.value.url)) {
            try {
                // The same getAppInfo value feeds both the room URL and the anchor_id extra. The
                // page title is always empty.
                ARouter.getInstance().build("/h5/common/webview").withString("title", "")
                        .withString("web", UrlHelper.buildRoomUrl(envelope.value.url, ServiceUtils.getAppInfo(this)))
                        .withBoolean("shareable", true)
                        .withInt("anchor_id", ServiceUtils.getAppInfo(this))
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
        // The 200 response goes out at once and does not wait for the posted task to finish.
        ThreadUtils.post(new RoomExpandTask(this));
        envelope.callback.respond(null, 200, null);
    }

    final void onRoomExpanded() {
        showBigAd();
    }

    @HandlerRegister("roomClose")
    public void onRoomClose(Envelope envelope) {
        hideBigAd();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("shareTo")
    public void onShareTo(Envelope envelope) {
        // Responding to the callback is left to showShareDialog.
        showShareDialog(envelope.callback);
    }

    @HandlerRegister("currentRoomID")
    public void onCurrentRoomId(Envelope envelope) {
        // The room id reported here is the logged-in user's uid.
        envelope.callback.respond(String.valueOf(UserInfoCache.getUid()), 200, null);
    }

    @HandlerRegister("getCategoryID")
    public void onGetCategoryId(Envelope envelope) {
        // Always answers the same fixed category id, whatever the room.
        envelope.callback.respond("29", 200, null);
    }

    @HandlerRegister("isAnchor")
    public void onIsAnchor(Envelope envelope) {
        // This screen always reports the caller as an anchor.
        envelope.callback.respond(1, 200, null);
    }

    void setContentVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden content also gives up its layout space.
        if (isVisible) {
            binding.takeContent.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        binding.takeContent.getRoot().setVisibility(View.GONE);
    }

    final void onButtonClick(View v) {
        // Buttons do nothing until room info has arrived, because the link dialog needs the room
        // uid.
        if (roomInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_button_3) {
            toggleContactDialog();
        } else if (id == R.id.live_button_5) {
            // The dialog is built once, with the uid current at the first click, and reused after
            // that.
            if (linkDialog == null) {
                linkDialog = new LianmaiApplicantsDialog(this, roomInfo.uid);
            }
            linkDialog.show();
            // The link state is reset only when the barrage panel exists.
            if (streamManager != null) {
                streamManager.resetLinkState();
            }
        } else if (id == R.id.live_button_7) {
            requestRedPacketConfig();
        }
    }

    final void onSendDanmuClick(View view, EditText text, boolean needNewUserAlert, boolean needFansAlert, TextAttribe textAttribe, int colorIndex) {
        // The text is trimmed before sending. The tag must hold a User or be null, or the cast
        // throws.
        sendDanmu(text.getText().toString().trim(), (User) text.getTag(), needNewUserAlert, needFansAlert, textAttribe, colorIndex);
        // The field is cleared right after the send call, whatever its outcome.
        text.setText("");
    }

    final void onWeeklyStarClick(View view) {
        // Other views routed here are ignored.
        if (view.getId() == R.id.view_weekly_star_click) {
            toggleHpPopup();
        }
    }
}
