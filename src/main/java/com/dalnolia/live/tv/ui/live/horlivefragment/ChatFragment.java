/*
 * Drives the overlay layer of a live room: the chat list, an activity carousel, an anchor info
 * card, noble entry effects, a room web page with a JavaScript bridge, a top banner and a float
 * ad, sliding gifts, a scrolling weekly rank ticker and a lottery entry with a countdown. The host
 * calls the public setters and show methods. Socket packets arrive through the methods marked
 * @CallHandlerMethod, and two local broadcasts arrive through onReceive. Most methods check that
 * their bound views are non-null, because calls can come before onCreateView or after
 * onDestroyView. The lottery methods share lotType, lotState and lotResult, so a result can arrive
 * before the countdown ends and be shown later.
 */
package com.dalnolia.live.tv.ui.live.horlivefragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.lorletec.nativead.NativeADDataRef;
import com.sylarix.FrameApplication;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.AppLunbo;
import com.dalnolia.live.tv.model.DestroyLottoPop;
import com.dalnolia.live.tv.model.LiveRoomAds;
import com.dalnolia.live.tv.model.LotLightSumModel;
import com.dalnolia.live.tv.model.LotteryAnimBean;
import com.dalnolia.live.tv.model.LottoOpenAnimClosePopBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.ui.activity.HorAdsWebActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.adapter.LunboActionsAdapter;
import com.dalnolia.live.tv.ui.live.SendBarrageView;
import com.dalnolia.live.tv.ui.widgets.BaoxiangView;
import com.dalnolia.live.tv.ui.widgets.CornerLayout;
import com.dalnolia.live.tv.ui.widgets.DanmuListView;
import com.dalnolia.live.tv.component.NobleWelcomeAnimationView;
import com.dalnolia.live.tv.ui.widgets.slidgift.HorLiveSlidingGiftContainer;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.web.WebViewManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NumberFormatUtil;
import com.cydezo.lib.util.ScreenUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ThreadPoolUtils;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.lib.widget.ViewPagerIndicator;
import com.sobot.chat.utils.DateUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.util.share.ShareChannels;
import com.util.share.ShareDataH5;
import com.util.share.ShareHelper;
import com.obrora.KeyboardLinearLayout;
import com.obrora.trumpetview.TrumpetViewContainer;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMWebView;
import com.obrora.wigetmodel.AnchorInfoFloat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomLotAttrs;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomLotWinUser;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import com.cydezo.biz.guide.GuessGuideHelper;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.LotteryStartEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements BroadcastListener so that registerBroadcasts can route the float-ad close action and
 * the keyboard status action to onReceive.
 */
public class ChatFragment extends Fragment implements BroadcastListener {

    //region Views
    @BindView(R.id.danmu_list_view)
    DanmuListView danmuListView;
    @BindView(R.id.corner_layout_actions)
    CornerLayout cornerLayoutActions;
    @BindView(R.id.vp_lunbo_actions)
    AutoRollViewPager vpLunboActions;
    @BindView(R.id.vp_indicator_lunbo_actions)
    ViewPagerIndicator vpIndicatorLunboActions;
    @BindView(R.id.ll_lunbo_actions)
    LinearLayout llLunboActions;
    @BindView(R.id.view_anchor_float)
    AnchorInfoFloat viewAnchorFloat;
    @BindView(R.id.view_noble_welcome)
    NobleWelcomeAnimationView viewNobleWelcome;
    @BindView(R.id.view_keyboard)
    KeyboardLinearLayout viewKeyboard;
    @BindView(R.id.fl_horlive_room_webview)
    FrameLayout flHorliveRoomWebview;
    @BindView(R.id.wv_horlive_room)
    QMWebView wvHorliveRoom;
    @BindView(R.id.rl_ads_float)
    RelativeLayout rlAdsFloat;
    @BindView(R.id.iv_ads_float)
    SimpleDraweeView ivAdsFloat;
    @BindView(R.id.iv_ads_float_close)
    ImageView ivAdsFloatClose;
    @BindView(R.id.iv_guess_tip)
    ImageView ivGuessTip;
    @BindView(R.id.container_slid_gift)
    HorLiveSlidingGiftContainer containerSlidGift;
    @BindView(R.id.bx_view)
    BaoxiangView bxView;
    @BindView(R.id.view_weekly_star_click)
    View viewWeeklyStarClick;
    @BindView(R.id.sv_weekly_star)
    HorizontalScrollView svWeeklyStar;
    @BindView(R.id.tv_weekly_star)
    TextView tvWeeklyStar;
    @BindView(R.id.rl_lotto)
    RelativeLayout rlLotto;
    @BindView(R.id.container_trumpet_view)
    TrumpetViewContainer containerTrumpetView;
    @BindView(R.id.fl_weekly_star)
    FrameLayout flWeeklyStar;
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    @BindView(R.id.img_floating)
    ImageView imgFloating;
    @BindView(R.id.rl_light_entry)
    RelativeLayout rlLightEntry;
    @BindView(R.id.tv_light_status)
    TextView tvLightStatus;
    @BindView(R.id.rl_count_down_entry)
    RelativeLayout rlCountDownEntry;
    @BindView(R.id.countdown_view_lottery)
    CountdownView countdownViewLottery;
    @BindView(R.id.tv_count_down_status)
    TextView tvCountDownStatus;
    @BindView(R.id.rl_ads_top)
    RelativeLayout rlAdsTop;
    @BindView(R.id.iv_ads_close_top)
    ImageView ivAdsCloseTop;
    @BindView(R.id.iv_ads_top)
    SimpleDraweeView ivAdsTop;
    //endregion

    Unbinder unbinder;
    /**
     * Set from getContext() in onCreateView and null before that. Other code casts it to Activity
     * for the finishing check and for the permission request, and uses it to start activities.
     */
    private Context context;
    private String roomId;
    /**
     * Lottery kind taken from the last start or detail message. Kinds 1 and 2 use the countdown
     * entry, kind 3 uses the light entry, and any other value shows neither.
     */
    private int lotType;
    private RoomInfoModel roomInfo;
    private List<AppLunbo> lunboList;
    private WeeklyStarListener weeklyStarListener;
    private AdsClickListener adsClickListener;
    private AdsCompleteListener adsCompleteListener;
    private SendBarrageView barrageView;
    private ListBroadCastReceiver broadcastReceiver;
    private LinkClickListener linkListener;
    /**
     * First entry of the last non-empty ad list passed to showTopAd. The top banner click reads
     * its link, title, screen mode and long-show flag.
     */
    private LiveRoomAds.DataBean roomAd;
    /**
     * Timer that hides the float ad 60 seconds after showFloatAd. It is replaced on each call and
     * cancelled in onDestroyView.
     */
    private Subscription adsSubscription;
    /**
     * Current weekly rank, 0 until updateRank first changes it. A value of -1, or any value above
     * maxRank, is shown as "99+".
     */
    private int rank;
    /**
     * Coin gap to the next rank, set on each onRankChanged. When it is zero, showRankText does not
     * run the scrolling message.
     */
    private int rankCoinGap;
    /**
     * Created together with rollTask on the first onRankChanged, so later calls schedule nothing
     * more. Both are cancelled and nulled in onDestroyView.
     */
    private ThreadPoolUtils threadPool;
    private TimerTask rollTask;
    /**
     * Values for lotState: no lottery, counting down, and drawing. showLotteryResult sets the
     * literal 3 after a result is shown. A click on the lotto entry passes the current value to
     * onRankRefresh.
     */
    private final int stateNone = 0;
    private final int stateCountdown = 1;
    private final int stateLight = 2;
    private int lotState;
    /**
     * Created on the first scroll pass and shared by the later passes. It is reset to null when
     * the ticker returns to the static rank text.
     */
    private LinearInterpolator scrollInterpolator;
    private final int maxRank = 99;

    public ChatFragment() {

    }

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    /**
     * Stores the room id and room info for the lottery owner check, the share data and the JS
     * currentRoomID call. The chat list gets the id only if it is already bound, so a call made
     * before onCreateView does not reach it.
     */
    public void setRoomInfo(String roomId, RoomInfoModel roomInfo) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
        if (danmuListView != null) {
            danmuListView.setRoomId(roomId);
        }
    }

    /**
     * guessHidden blocks the guess tip. webExpanded is true while the room page fills the layout.
     * webRoomShown becomes true once a web ad is loaded, and from then on the anchor card no
     * longer controls whether the web frame is visible.
     */
    private boolean guessHidden = false;
    private boolean webExpanded = false;
    private boolean webRoomShown;

    /**
     * Hides the anchor card. It hides the web frame as well only when no web ad has taken over
     * that frame.
     */
    private Runnable hideAnchorTask = new Runnable() {
        @Override
        public void run() {
            if (viewAnchorFloat != null) {
                viewAnchorFloat.setVisibility(View.GONE);
                if (!webRoomShown) {
                    flHorliveRoomWebview.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Fills the card, sets the avatar click to open the user page with the model's uid, and
     * schedules hideAnchorTask for 120000 ms, which is two minutes. showWebRoomAd cancels that
     * hide when it replaces the card.
     */
    public void showAnchorFloat(final AnchorInfoModel model) {
        if (viewAnchorFloat != null) {
            viewAnchorFloat.setInfoModel(model);
            viewAnchorFloat.setOnHeaderClickListener(view -> ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", model.uid).navigation(context));

            ThreadUtils.postDelayed(hideAnchorTask, 120000L);
        }
    }

    public void setBarrageView(SendBarrageView barrageView) {
        this.barrageView = barrageView;
    }

    public void onKeyboardToggled(boolean show) {
    }

    public boolean isWebExpanded() {
        return webExpanded;
    }

    public TrumpetViewContainer getTrumpetContainer() {
        return containerTrumpetView;
    }

    /**
     * Shows the guess tip only when every condition holds: a packet with subjects, the tip not
     * hidden by the host, the guide helper's first-show check passing, and the tip bound but not
     * yet visible. The helper call comes before the view checks in the chain, so it is evaluated
     * even when the tip view is not bound.
     */
    @CallHandlerMethod
    public void onMessage(GuessUpdate guess) {
        if (guess != null && !guessHidden && guess.subjects != null && !guess.subjects.isEmpty() && GuessGuideHelper.consumeFirstShow(GuessGuideHelper.GUESS_NOTICE_KEY) && ivGuessTip != null && ivGuessTip.getVisibility() != View.VISIBLE) {
            ivGuessTip.setVisibility(View.VISIBLE);
            // Hides the tip again after 8000 ms, unless the view has been unbound by then.
            ivGuessTip.postDelayed(() -> {
                if (ivGuessTip != null) {
                    ivGuessTip.setVisibility(View.GONE);
                }
            }, 8000);
        }
    }

    /**
     * Hides the tip at once when asked to. The flag is also read by the guess handler, and by
     * initViews so that a call made before the view exists still applies.
     */
    public void setGuessTipHidden(boolean guessHidden) {
        if (guessHidden && ivGuessTip != null) {
            ivGuessTip.setVisibility(View.GONE);
        }
        this.guessHidden = guessHidden;
    }

    /**
     * Unlike setRoomInfo, this does not pass the id to the chat list.
     */
    public void updateRoomInfo(String roomid, RoomInfoModel infoModel) {
        this.roomId = roomid;
        this.roomInfo = infoModel;
    }

    public void setAdsClickListener(AdsClickListener listener) {
        adsClickListener = listener;
    }

    public void setAdsCompleteListener(AdsCompleteListener listener) {
        adsCompleteListener = listener;
    }

    public void setWeeklyStarListener(WeeklyStarListener listener) {
        weeklyStarListener = listener;
    }

    public void setLinkListener(LinkClickListener listener) {
        linkListener = listener;
    }

    /**
     * Only the first call made after the pager is bound takes effect, because the list field then
     * becomes non-null. Pages roll every 10000 ms and keep rolling while touched. The dot
     * indicator appears only for two or more items.
     */
    public void showLunboActions(List<AppLunbo> lunboList) {
        if (vpLunboActions != null && this.lunboList == null) {
            this.lunboList = lunboList;
            LunboActionsAdapter lunboActionsAdapter = new LunboActionsAdapter(getContext(), lunboList);
            vpLunboActions.setAdapter(lunboActionsAdapter);
            vpLunboActions.setStopScrollWhenTouch(false);
            vpLunboActions.setInterval(10000);
            vpLunboActions.startAutoScroll(10000);
            if (lunboList.size() > 1) {
                vpIndicatorLunboActions.setVisibility(View.VISIBLE);
                vpIndicatorLunboActions.setCurrentDrawable(R.drawable.shape_round_lunbo_action_current);
                vpIndicatorLunboActions.setNormalDrawable(R.drawable.shape_round_lunbo_action_normal);
                vpIndicatorLunboActions.setUpWithPager(vpLunboActions, lunboActionsAdapter);
            } else {
                vpIndicatorLunboActions.setVisibility(View.GONE);
            }
            lunboActionsAdapter.setOnItemClickListener(lunboModel -> {
                // The kind string is parsed as an integer. Kind 2 goes to the host's link
                // listener, and every other kind opens the portrait web page with the item's title
                // and link.
                if (2 == Integer.valueOf(lunboModel.getActivityKind())) {
                    if (linkListener != null) {
                        linkListener.onLink(lunboModel.getLink());
                    }
                } else {
                    VerAdsWebActivity.launch(context, lunboModel.getTitle(), lunboModel.getLink());
                }
            });
            llLunboActions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the web frame fill its parent, tells listeners to hide the send view with a false
     * extra, and hides the corner actions. collapseWebRoom reverses each of these steps.
     */
    private void expandWebRoom() {
        if (flHorliveRoomWebview != null) {
            webExpanded = true;
            // The layout change is posted so that it runs on the frame's UI queue, after any
            // layout pass already in progress.
            flHorliveRoomWebview.post(() -> {
                LinearLayout.LayoutParams fl_horlive_room_webview_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                flHorliveRoomWebview.setLayoutParams(fl_horlive_room_webview_lp);
            });
            Intent intent = new Intent("BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW");
            intent.putExtra("horlive_show_or_hide_versendview", false);
            BroadcastSender.sendBroadcast(intent);
            cornerLayoutActions.setVisibility(View.GONE);
        }
    }

    public void collapseWebRoom() {
        if (flHorliveRoomWebview != null) {
            webExpanded = false;
            flHorliveRoomWebview.post(() -> {
                // 98 dp is the collapsed height. showWebRoomAd uses the same value as the top
                // margin of the corner actions, so the actions sit just below the collapsed frame.
                LinearLayout.LayoutParams fl_horlive_room_webview_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(98.0F));
                flHorliveRoomWebview.setLayoutParams(fl_horlive_room_webview_lp);
            });
            Intent intent = new Intent("BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW");
            intent.putExtra("horlive_show_or_hide_versendview", true);
            BroadcastSender.sendBroadcast(intent);
            cornerLayoutActions.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Any earlier hide timer is cancelled first, so only the latest ad's 60-second timer can hide
     * the layout. The timer starts before the image loads, so the time spent loading counts toward
     * the 60 seconds. If loading fails, the error is only logged and the layout keeps its current
     * visibility.
     */
    public void showFloatAd(final NativeADDataRef ad) {
        if (rlAdsFloat != null && ivAdsFloat != null) {
            if (adsSubscription != null && !adsSubscription.isUnsubscribed()) {
                adsSubscription.unsubscribe();
                adsSubscription = null;
            }
            adsSubscription = Observable.timer(
                    60, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (rlAdsFloat != null) {
                            rlAdsFloat.setVisibility(View.GONE);
                        }
                    }, throwable -> {
                        if (rlAdsFloat != null) {
                            rlAdsFloat.setVisibility(View.GONE);
                        }
                    });
            ImageLoader.load(ivAdsFloat, ad.getImgUrl(), new ImageLoader.ImageLoadCallback2() {
                @Override
                public void onSuccess() {
                    Logger.log("devuser", (Object) ("onAdsComplete" + ad.getImgUrl()));
                    if (rlAdsFloat != null) {
                        rlAdsFloat.setVisibility(View.VISIBLE);
                    }
                    if (adsCompleteListener != null) {
                        adsCompleteListener.onAdsComplete();
                    }
                }

                @Override
                public void onFailure() {
                    Logger.log("devuser", (Object) ("onError" + ad.getImgUrl()));
                }
            });
        }
    }

    /**
     * Keeps only a weak reference to the fragment and skips the refresh once that reference is
     * cleared. It runs on a pool thread, so scheduleRankRefresh moves the work to the UI thread.
     */
    private class WeakRollTask extends TimerTask {
        private WeakReference<ChatFragment> fragmentRef;

        WeakRollTask(ChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                ChatFragment.this.scheduleRankRefresh();
            }
        }
    }

    /**
     * Updates the gap and the rank text at once. The first call also starts the periodic refresh:
     * the ticker first scrolls 2 seconds later and then every 60 seconds until onDestroyView.
     */
    public void onRankChanged(final int newRank, int coinGap) {
        rankCoinGap = coinGap;

        updateRank(newRank);

        if (threadPool == null && rollTask == null) {
            threadPool = new ThreadPoolUtils(0, 1);
            rollTask = new WeakRollTask(this);
            threadPool.scheduleAtFixedRate(rollTask, 2, 60, TimeUnit.SECONDS);
        }
    }

    /**
     * Does nothing without a page URL in hp. It moves the corner actions 98 dp down to clear the
     * web frame, then replaces the anchor card with the page and cancels the card's pending hide.
     * Both changes are posted so that they run on the views' UI queues.
     */
    public void showWebRoomAd(@NonNull RoomAdsBean bean) {
        if (!TextUtils.isEmpty(bean.hp) && wvHorliveRoom != null) {
            webRoomShown = true;
            cornerLayoutActions.post(() -> {
                if (cornerLayoutActions != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cornerLayoutActions.getLayoutParams();
                    lp.topMargin = ScreenUtil.dp2px(98.0F);
                    cornerLayoutActions.setLayoutParams(lp);
                }
            });
            wvHorliveRoom.post(() -> {
                if (wvHorliveRoom != null) {
                    if (viewAnchorFloat != null) {
                        viewAnchorFloat.setVisibility(View.GONE);
                        ThreadUtils.removeCallbacks(hideAnchorTask);
                    }
                    flHorliveRoomWebview.setVisibility(View.VISIBLE);
                    wvHorliveRoom.setVisibility(View.VISIBLE);
                    wvHorliveRoom.loadUrl(bean.hp);
                }
            });
        }
    }

    /**
     * Uses only the first ad. An empty banner URL hides the top area. A long-show value of "1"
     * removes the close button. If the image fails to load, the area is hidden. A null or empty ad
     * list leaves the current state unchanged.
     */
    public void showTopAd(LiveRoomAds ads) {
        if (ads != null && ads.data != null && !ads.data.isEmpty()) {
            roomAd = ads.data.get(0);
            if (TextUtils.isEmpty(roomAd.room_banner)) {
                rlAdsTop.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals("1", roomAd.banner_is_long_show)) {
                    ivAdsCloseTop.setVisibility(View.GONE);
                } else {
                    ivAdsCloseTop.setVisibility(View.VISIBLE);
                }
                rlAdsTop.setVisibility(View.VISIBLE);
                ImageLoader.load(ivAdsTop, roomAd.room_banner, new ImageLoader.ImageLoadCallback2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {
                        rlAdsTop.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 礼物相关
     */

    /**
     * In landscape the chat page is out of sight: an expanded room web page is collapsed, the
     * float ad is hidden and the sliding gifts wait until portrait again.
     */
    public void setLandscape(boolean landscape) {
        if (landscape) {
            if (webExpanded) {
                collapseWebRoom();
            }
            if (rlAdsFloat != null) {
                rlAdsFloat.setVisibility(View.GONE);
            }
            pauseGifts();
        } else {
            resumeGifts();
        }
    }

    /**
     * Both methods pass straight through to the gift container. setLandscape calls them when the
     * orientation changes.
     */
    public void pauseGifts() {
        if (containerSlidGift != null) {
            containerSlidGift.suppressAll();
        }
    }

    public void resumeGifts() {
        if (containerSlidGift != null) {
            containerSlidGift.resumeShowing();
        }
    }

    public void setGiftVisibility(int visibility) {
        if (containerSlidGift != null) {
            containerSlidGift.setVisibility(visibility);
        }
    }

    public void onGiftsCleared() {
    }

    /**
     * addGift and queueGift both hand the model to the container. They differ only in the
     * container method they call, showGift or receiveGift.
     */
    public void addGift(SlidGiftModel giftModel) {
        if (containerSlidGift != null) {
            containerSlidGift.showGift(giftModel);
        }
    }

    public void queueGift(SlidGiftModel giftModel) {
        if (containerSlidGift != null) {
            containerSlidGift.receiveGift(giftModel);
        }
    }

    public void clearGifts() {
        if (containerSlidGift != null) {
            containerSlidGift.clearGifts();
        }
    }

    public void hideBox() {
        if (bxView != null) {
            bxView.setVisibility(View.GONE);
        }
    }

    /**
     * The welcome view either plays the entry effect or queues it behind the one already playing.
     */
    public void showNobleEnter(NobleRoomEnterModel model) {
        if (viewNobleWelcome != null) {
            viewNobleWelcome.playOrQueue(model);
        }
    }

    public void onRoomReset() {

    }

    /**
     * 抽奖相关
     */

    public void onLotteryStart(RoomLotStart lotStart) {
        // Integer.parseInt throws on a null or non-numeric roomId, so setRoomInfo or
        // updateRoomInfo must have stored a numeric id first.
        if (lotStart == null || lotStart.lotType == null || lotStart.owid != Integer.parseInt(roomId)) {
            return;
        }

        lotType = lotStart.lotType;

        String endTime = lotStart.endTime;
        String startTime = lotStart.startTime;
        RoomLotAttrs attrs = lotStart.attrs;
        Integer lotId = lotStart.lotId;

        long start = DateUtil.stringToLong(startTime);
        long end = DateUtil.stringToLong(endTime);
        long countdown = end - start;
        // attrs is dereferenced for chargeLimit, so the start message must carry attributes.
        setupLottery(lotType, countdown, attrs.chargeLimit, lotId);
    }

    /**
     * Created only by setupLottery for kind 3, and holds that lottery's id and charge limit.
     */
    private LotLightSumModel lightSum;

    public void onLotteryCharge(RoomLotChargeValue value) {
        // lightSum is null until a kind 3 lottery has been set up, so charge packets that arrive
        // earlier return here.
        if (value == null || value.chargeValue == null || value.lotId == null || lightSum == null) {
            return;
        }

        if (lightSum.lotId == value.lotId) {
        }

    }

    /**
     * Holds a result for kinds 1 and 2 that arrived while the countdown was still running. The
     * countdown-end handler shows it, and showLotteryResult clears it.
     */
    private RoomLotResult lotResult;

    /**
     * For kinds 1 and 2, the result is shown only after the countdown has reached the drawing
     * state. Otherwise it waits in lotResult. Kind 3 has no countdown, so it posts the drawing
     * events and shows the result at once.
     */
    public void onLotteryResult(RoomLotResult lotResult) {
        if (context == null || ((Activity) context).isFinishing() || lotResult == null) {
            return;
        }

        this.lotResult = lotResult;

        if ((lotType == 1 || lotType == 2) && lotState == stateLight) {
            showLotteryResult(lotResult);
        } else if (lotType == 3) {
            EventBus.getDefault().postSticky(new LotteryStartEvent());
            EventBus.getDefault().post(new LottoOpenAnimClosePopBean());
            showLotteryResult(lotResult);
        }
    }

    /**
     * Rebuilds the lottery entry from a detail model through the same setupLottery path, with no
     * room-owner check.
     */
    public void onLotteryDetail(RoomLottoUserDetailModel lottoDetail) {
        if (lottoDetail == null) {
            return;
        }

        lotType = lottoDetail.getLotType();

        setupLottery(lottoDetail.getLotType(), lottoDetail.getCountdown(), lottoDetail.getChargeLimit(), lottoDetail.getLotId());
    }

    public void hideLotto() {
        if (rlLotto != null) {
            rlLotto.setVisibility(View.GONE);
        }
    }

    /**
     * Number of scroll passes left, reset to 2 by showRankText. The start task runs a pass and
     * makes it 1. Each animation end runs another pass while the value is at least 0: 1 becomes 0,
     * then 0 becomes -1, and at -1 the ticker stops. That gives three passes in all.
     */
    private int scrollCount = 2;

    /**
     * Scheduled five minutes after a result, and cancelled when a new lottery is set up.
     */
    private Runnable hideLottoTask = new Runnable() {
        @Override
        public void run() {
            if (rlLotto != null) {
                rlLotto.setVisibility(View.GONE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_live_danmu, container, false);
        // Binding must come before initViews, which uses the bound fields without null checks.
        unbinder = ButterKnife.bind(this, rootView);

        context = getContext();
        initViews();

        // Registered with the application context. onDestroyView unregisters it.
        registerBroadcasts(getActivity().getApplicationContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the page and its timers together with the fragment. onPause pauses both.
        wvHorliveRoom.onResume();
        wvHorliveRoom.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvHorliveRoom.onPause();
        wvHorliveRoom.pauseTimers();
    }

    /**
     * Stops the carousel, the ad timer, the socket handler, pending posts, the web view and the
     * rank refresh. The unbind comes last because the earlier steps still read bound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (vpLunboActions != null) {
            vpLunboActions.stopAutoScroll();
        }
        if (adsSubscription != null && !adsSubscription.isUnsubscribed()) {
            adsSubscription.unsubscribe();
            adsSubscription = null;
        }

        SocketThreadController.getInstance().unregisterHandler(redEnvelopeReceiver);

        ThreadUtils.removeCallbacks(hideAnchorTask);
        // This also clears every message and runnable pending on the handler returned by
        // ThreadUtils.getHandler().
        ThreadUtils.getHandler().removeCallbacksAndMessages(null);

        // The web view is detached from its frame before destroy() is called, and the field is
        // then nulled so that later null checks skip it.
        if (flHorliveRoomWebview != null) {
            flHorliveRoomWebview.removeAllViews();
        }

        if (wvHorliveRoom != null) {
            wvHorliveRoom.destroy();
            wvHorliveRoom = null;
        }

        // Cancelling the task and shutting the pool down stops the 60-second rank refresh.
        if (rollTask != null) {
            rollTask.cancel();
            rollTask = null;
        }

        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }

        unbinder.unbind();
        broadcastReceiver.unregister();
    }

    /**
     * Applies a guess-hidden flag set before the view existed. It also wires the anchor card, the
     * trumpet container and the web view.
     */
    private void initViews() {
        if (guessHidden) {
            ivGuessTip.setVisibility(View.GONE);
        }

        if (barrageView != null) {
            // Posted so that the send bar's height is known after layout. The chat list and the
            // corner actions are padded by that height, with 8 dp and 12 dp extra on the actions.
            barrageView.post(() -> {
                danmuListView.setPadding(0, 0, 0, barrageView.getHeight());
                cornerLayoutActions.setPadding(0, 0, DimenUtil.dp2px(8.0F), barrageView.getHeight() + DimenUtil.dp2px(12.0F));
            });
        }

        // Until a web ad is shown, the web frame follows the anchor card's visibility. After that,
        // the card is forced back to hidden so that it cannot cover the page.
        viewAnchorFloat.setOnVisibleChangedListener(visible -> {
            if (!webRoomShown) {
                if (visible) {
                    flHorliveRoomWebview.setVisibility(View.VISIBLE);
                } else {
                    flHorliveRoomWebview.setVisibility(View.GONE);
                }
            } else {
                viewAnchorFloat.setVisibility(View.GONE);
            }
        });

        containerTrumpetView.setOnViewContainerFreeListener(() -> {
            if (containerTrumpetView != null) {
                containerTrumpetView.setVisibility(View.GONE);
            }
        });

        initWebView();
    }

    /**
     * The red envelope handler is registered only once a page has loaded successfully, because
     * each packet is delivered by calling a function inside the page.
     */
    private void initWebView() {
        WebViewManager.getInstance().prepare();
        wvHorliveRoom.setBackgroundColor(Color.TRANSPARENT);
        wvHorliveRoom.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onSucces() {
                SocketThreadController.getInstance().registerHandler(redEnvelopeReceiver);
            }

            @Override
            public void onError() {

            }
        });
        wvHorliveRoom.setJSCallListener(new JsCallListener() {

            // Methods marked @JavascriptInterface are called on a background thread, so the
            // permission request is posted to the UI thread. Nothing happens when filename is
            // empty. When storage permission is granted, the download service starts and the
            // download itself begins 500 ms later.
            @Override
            @JavascriptInterface
            public void downloadAPK_new(String sApkUrl, String filename) {
                if (!TextUtils.isEmpty(filename)) {
                    ThreadUtils.post(() -> new RxPermissions((Activity) context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    ToastUtils.show(context, context.getString(R.string.start_download));
                                    context.startService(new Intent(context, DownloadGameService.class));
                                    wvHorliveRoom.postDelayed(() -> FrameApplication.getApp().getDownloadManager().download(sApkUrl, filename), 500);
                                } else {
                                    ToastUtils.show(context, context.getString(R.string.permission_denied));
                                }
                            }, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace));
                }
            }

            @Override
            @JavascriptInterface
            public void shareApp(String appName, String appDesc, String appIcon, String tag, String plat) {
                ThreadUtils.post(() -> {
                    ShareDataH5 shareData = new ShareDataH5();
                    shareData.setTitle(ShareChannels.formatTitle(appDesc));
                    shareData.setTargetUrl(tag);
                    shareData.anchorId = roomInfo == null ? "" : roomInfo.roomid;
                    Object body = null;
                    int channel = 0;
                    switch (appName) {
                        case "QQ":
                            channel = 0;
                            break;
                        case "Qzone":
                            channel = 1;
                            break;
                        case "weChat":
                            channel = 2;
                            break;
                        case "weChatTimeLine":
                            channel = 3;
                            break;
                        case "sina":
                            body = appIcon;
                            channel = 4;
                            break;
                    }
                    PageTracker.trackShare(channel);
                    new ShareHelper.Builder(getActivity())
                            .setContent(ShareChannels.getDefaultContent())
                            .setTitle(shareData.getTitle())
                            .setTargetUrl(LinkUtil.buildShareUrl(shareData.getTargetUrl(), shareData.anchorId))
                            .setImage(body)
                            .build()
                            .share(channel, 3);
                });
            }

            @Override
            @JavascriptInterface
            public void jumpToPageWithActionURLString(String actionUrl, String actionUrlParam) {
                if (!TextUtils.isEmpty(actionUrl)) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("title", "");
                        intent.putExtra("web", UrlUtils.buildUrl(actionUrl,
                                UrlUtils.getAnchorId(getContext())));
                        intent.putExtra("shareable", true);
                        intent.putExtra("anchor_id", UrlUtils.getAnchorId(getContext()));
                        intent.setClass(getContext(),
                                VerAdsWebActivity.class);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void showAlert(final String text) {
                // Relays the page's alert text as a local broadcast, on the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    Intent intent = new Intent("BROAD_SHOW_ALERT_FROM_H5");
                    intent.putExtra("show_alert_from_h5", text);
                    BroadcastSender.sendBroadcast(intent);
                });
            }

            @Override
            public void roomExpand() {
                // Posted to the web view because bridge calls arrive off the UI thread and the
                // expand and collapse steps change views.
                wvHorliveRoom.post(() -> expandWebRoom());
            }

            @Override
            public void roomClose() {
                wvHorliveRoom.post(() -> collapseWebRoom());
            }

            @Override
            public void shareTo() {
                BroadcastSender.sendAction("BROAD_SHARE");
            }

            @Override
            public String currentRoomID() {
                // Returns an empty string instead of null when no room id has been stored.
                return roomId == null ? "" : roomId;
            }
        });
        wvHorliveRoom.onResume();
        wvHorliveRoom.resumeTimers();

    }

    /**
     * Only these two actions reach onReceive. The float-ad close action is also sent by this
     * fragment's own close button.
     */
    private void registerBroadcasts(Context context) {
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_KEYBORAD_STATUE");
        broadcastReceiver.addAction("BROAD_ADSFLOAT_CLOSE");
        broadcastReceiver.register();
    }

    /**
     * Anonymous handler object. The socket controller calls its annotated method for each red
     * envelope packet. It is registered after the page loads and unregistered in onDestroyView.
     */
    private Object redEnvelopeReceiver = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify packet) {
            pushRedEnvelope(packet);
        }
    };

    private void pushRedEnvelope(RedEnvelopeNotify packet) {
        String json = JsonUtils.toJson(packet);

        if (!TextUtils.isEmpty(json)) {
            // escape for a single-quoted JavaScript string literal
            String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
            wvHorliveRoom.loadUrlRaw("javascript:_bridge_new_box('" + escaped + "')");
        }
    }

    private RoomLotWinUser winUser;

    /**
     * Collects the winners' uids and keeps the current user's entry, the last one if it appears
     * more than once. Two seconds later it posts a win animation with the gift data, or a no-win
     * animation. It then marks the entry "view result", sets the state to 3 and hides the entry
     * after 300000 ms, which is five minutes.
     */
    private void showLotteryResult(RoomLotResult result) {
        List<RoomLotWinUser> list = result.list;
        List<Integer> uids = new ArrayList<>();
        for (RoomLotWinUser user : list) {
            uids.add(user.uid);
            if (user.uid == UserCache.getUid()) {
                winUser = user;
            }
        }
        ThreadUtils.postDelayed(() -> {
            if (uids.contains(UserCache.getUid())) {
                EventBus.getDefault().post(new LotteryAnimBean(true, result.giftType, winUser, result.giftAttr));
            } else {
                EventBus.getDefault().post(new LotteryAnimBean(false, 0, null, null));
            }
        }, 2000);

        // Cleared so that the countdown-end handler does not show the same result a second time.
        lotResult = null;

        if (lotType == 1 || lotType == 2) {
            rlCountDown.setVisibility(View.GONE);
            imgFloating.setVisibility(View.VISIBLE);
            tvCountDownStatus.setVisibility(View.VISIBLE);
            tvCountDownStatus.setText("查看结果");
        }

        if (lotType == 3) {
            tvLightStatus.setText("查看结果");
        }

        lotState = 3;

        ThreadUtils.postDelayed(hideLottoTask, 5 * 60 * 1000);
    }

    /**
     * The lotto entry passes the current lotState to the host. The float-ad close button
     * broadcasts the action, and the fragment's own onReceive then hides the ad.
     */
    @OnClick({R.id.view_weekly_star_click, R.id.rl_lotto, R.id.iv_ads_top, R.id.iv_ads_close_top, R.id.rl_ads_float, R.id.iv_ads_float_close})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.view_weekly_star_click:
                if (weeklyStarListener != null) {
                    weeklyStarListener.onWeeklyStarClick();
                }
                break;
            case R.id.rl_lotto:
                weeklyStarListener.onRankRefresh(lotState);
                break;
            case R.id.iv_ads_close_top:
                rlAdsTop.setVisibility(View.GONE);
                break;
            case R.id.iv_ads_top:
                // A banner that is not marked long-show closes after one tap. A banner screen
                // value of "cross" opens the landscape web page; any other value opens the
                // portrait one. The click is recorded with the banner title.
                if (!TextUtils.equals("1", roomAd.banner_is_long_show)) {
                    rlAdsTop.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(roomAd.room_banner_link)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", roomAd.banner_title);
                    intent.putExtra("web", UrlUtils.buildUrl(roomAd.room_banner_link,
                            UrlUtils.getAnchorId(context)));
                    intent.putExtra("shareable", true);
                    intent.putExtra("anchor_id", UrlUtils.getAnchorId(context));
                    if (TextUtils.equals("cross", roomAd.banner_screen)) {
                        intent.setClass(context,
                                HorAdsWebActivity.class);
                    } else {
                        intent.setClass(context,
                                VerAdsWebActivity.class);
                    }
                    context.startActivity(intent);
                    PageTracker.onClick(context.getString(R.string.page_click_room_banner), String.valueOf(roomAd.banner_title));
                }
                break;
            case R.id.rl_ads_float:
                if (adsClickListener != null) {
                    adsClickListener.onAdsClick();
                }
                break;
            case R.id.iv_ads_float_close:
                BroadcastSender.sendAction("BROAD_ADSFLOAT_CLOSE");
                break;
            default:
                break;
        }
    }

    /**
     * While the keyboard is shown, the top banner image is hidden, and it comes back when the
     * keyboard closes. A missing extra counts as keyboard hidden.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        switch (action) {
            case "BROAD_ADSFLOAT_CLOSE":
                rlAdsFloat.setVisibility(View.GONE);
                break;
            case "BROAD_KEYBORAD_STATUE":
                if (ivAdsTop != null) {
                    ivAdsTop.setVisibility(intent.getBooleanExtra("ketbroad_show", false) ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public interface AdsClickListener {
        void onAdsClick();
    }

    public interface AdsCompleteListener {
        void onAdsComplete();
    }

    /**
     * onRankRefresh receives lotState when the lotto entry is tapped. onWeeklyStarClick fires from
     * the weekly star area.
     */
    public interface WeeklyStarListener {
        void onRankRefresh(int state);

        void onWeeklyStarClick();
    }

    public interface LinkClickListener {
        void onLink(String link);
    }

    private void scheduleRankRefresh() {
        ThreadUtils.runOnUiThread(() -> showRankText());
    }

    /**
     * Makes the ticker visible only once the first pass starts, so the text does not flash at its
     * old position first.
     */
    private Runnable scrollStartTask = () -> {
        if (tvWeeklyStar != null) {
            tvWeeklyStar.setVisibility(View.VISIBLE);
            startScrollAnimation();
            scrollCount--;
        }
    };

    /**
     * Chains the remaining passes. When scrollCount goes below zero, it resets the offset,
     * restores the centered rank text and drops the interpolator.
     */
    private AnimatorListenerAdapter scrollEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (tvWeeklyStar != null) {
                tvWeeklyStar.clearAnimation();
                if (scrollCount >= 0) {
                    startScrollAnimation();
                    scrollCount--;
                } else {
                    tvWeeklyStar.setTranslationX(0);
                    tvWeeklyStar.setText(buildRankText());
                    FrameLayout.LayoutParams tvWeeklyStarLp = (FrameLayout.LayoutParams) tvWeeklyStar.getLayoutParams();
                    tvWeeklyStarLp.gravity = Gravity.CENTER;
                    tvWeeklyStar.setLayoutParams(tvWeeklyStarLp);
                    scrollInterpolator = null;
                }
            }
        }
    };

    /**
     * Skipped when the gap is zero. The text is made invisible and pinned to the left edge with
     * vertical centering, so that the translation is measured from the left. The start task is
     * posted so that the widths are measured before the first pass.
     */
    private void showRankText() {
        if (tvWeeklyStar != null && rankCoinGap != 0) {
            scrollCount = 2;
            tvWeeklyStar.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams tvWeeklyStarLp = (FrameLayout.LayoutParams) tvWeeklyStar.getLayoutParams();
            tvWeeklyStarLp.gravity = Gravity.CENTER_VERTICAL;
            tvWeeklyStar.setLayoutParams(tvWeeklyStarLp);
            tvWeeklyStar.setText("距上名还差" + NumberFormatUtil.format(rankCoinGap) + "牛币");
            tvWeeklyStar.post(scrollStartTask);
        }
    }

    /**
     * Each pass starts just past the right edge, at the container's width, and ends just past the
     * left edge, at minus the text width. The duration is the distance in pixels, converted by
     * DimenUtil.px2dp, times 30 ms. For a 300-pixel text in a 500-pixel container, px2dp(800)
     * returning 400 gives 12000 ms.
     */
    private void startScrollAnimation() {
        if (tvWeeklyStar != null && svWeeklyStar != null) {
            tvWeeklyStar.setTranslationX(svWeeklyStar.getWidth());
            if (scrollInterpolator == null) {
                scrollInterpolator = new LinearInterpolator();
            }

            int tvWeeklyStarWidth = tvWeeklyStar.getWidth();
            int distance = tvWeeklyStarWidth + svWeeklyStar.getWidth();
            int duration = DimenUtil.px2dp(distance) * 30;

            tvWeeklyStar.animate()
                    .setListener(scrollEndListener)
                    .setInterpolator(scrollInterpolator)
                    .translationX(-tvWeeklyStarWidth)
                    .setDuration(duration)
                    .start();
        }
    }

    /**
     * Acts only when the rank changes. The frame is shown for a positive rank or for -1. Zero and
     * other negative values update the text without showing the frame.
     */
    private void updateRank(int newRank) {
        if (rank != newRank && flWeeklyStar != null && tvWeeklyStar != null) {
            rank = newRank;
            if (rank > 0 || rank == -1) {
                flWeeklyStar.setVisibility(View.VISIBLE);
            }
            tvWeeklyStar.setGravity(Gravity.CENTER);
            tvWeeklyStar.setText(buildRankText());
        }
    }

    /**
     * A rank of 5 gives the prefix followed by 5. A rank of 120, or of -1, gives the prefix
     * followed by "99+".
     */
    private String buildRankText() {
        StringBuilder sb = new StringBuilder();
        sb.append("周排名:");
        if (rank > maxRank || rank == -1) {
            sb.append("99+");
        } else {
            sb.append(rank);
        }
        return sb.toString();
    }

    /**
     * Each setup resets the state to counting down, cancels a pending hide and posts
     * DestroyLottoPop. Kinds 1 and 2 show the countdown entry and start the timer. Kind 3 shows
     * the light entry with a new lightSum. Other kinds change only the state.
     */
    private void setupLottery(int type, long countdown, Integer chargeLimit, Integer lotId) {
        if (rlLotto != null) {

            lotState = stateCountdown;
            ThreadUtils.removeCallbacks(hideLottoTask);

            EventBus.getDefault().post(new DestroyLottoPop());
            if (type == 1 || type == 2) {
                rlLotto.setVisibility(View.VISIBLE);
                rlCountDownEntry.setVisibility(View.VISIBLE);
                rlLightEntry.setVisibility(View.GONE);
                rlCountDown.setVisibility(View.VISIBLE);
                imgFloating.setVisibility(View.GONE);
                tvCountDownStatus.setVisibility(View.GONE);
                startCountdown(countdown);
            }

            if (type == 3) {
                lightSum = new LotLightSumModel();
                rlLotto.setVisibility(View.VISIBLE);
                rlLightEntry.setVisibility(View.VISIBLE);
                rlCountDownEntry.setVisibility(View.GONE);
                tvLightStatus.setText("参与抽奖");

                lightSum.lotId = lotId;
                lightSum.chargeLimit = chargeLimit;
            }
        }
    }

    /**
     * A countdown of zero or less starts nothing, so the state stays at counting down until a
     * result or a new setup arrives. The view is given milliseconds: a countdown of 60 becomes
     * 60000.
     */
    private void startCountdown(long countdown) {
        if (countdown > 0) {
            // When the countdown ends, the entry shows that the draw is in progress, the state
            // becomes drawing and the draw events are posted. A result that arrived early is shown
            // now.
            countdownViewLottery.setOnCountdownEndListener(cv -> {
                if (lotType == 1 || lotType == 2) {
                    rlCountDown.setVisibility(View.GONE);
                    imgFloating.setVisibility(View.VISIBLE);
                    tvCountDownStatus.setVisibility(View.VISIBLE);
                    tvCountDownStatus.setText("开奖中");
                }

                if (lotType == 3) {
                    tvLightStatus.setText("开奖中");
                }

                lotState = stateLight;

                EventBus.getDefault().postSticky(new LotteryStartEvent());
                EventBus.getDefault().post(new LottoOpenAnimClosePopBean());

                if (lotResult != null) {
                    showLotteryResult(lotResult);
                }

            });
            countdownViewLottery.start(countdown * 1000);
        }
    }

}
