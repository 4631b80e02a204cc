/*
 * Builds the pages of a live-room pager and drives the chat page's overlays. Page 0 is the chat
 * page with barrage input, sliding gifts, treasure box, a web view, ad banners and the weekly-rank
 * ticker. Page 1 hosts a rank fragment, page 2 a noble fragment, page 3 a shared room-info view,
 * and any higher position a web layout. The page-0 views are bound into fields when that page is
 * instantiated, and most public methods only null-check them. Broadcasts keep the keyboard and
 * float-ad close in sync, a Timer refreshes the rank ticker every minute, and release plus
 * unregisterReceiver must be called to tear everything down.
 */
package com.dalnolia.live.tv.ui.live;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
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

import com.lorletec.nativead.NativeADDataRef;
import com.sylarix.FrameApplication;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastCallback;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.component.NobleWelcomeAnimationView;
import com.dalnolia.live.tv.stats.ClickTracker;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.LiveRoomAds;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.ui.activity.HorAdsWebActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.live.horlivefragment.RankFragment;
import com.dalnolia.live.tv.ui.widgets.BaoxiangView;
import com.dalnolia.live.tv.utils.LiveConfigUtils;
import com.dalnolia.live.tv.utils.ShareTextUtils;
import com.dalnolia.live.tv.utils.game.H5GameComponent;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.util.DensityUtils;
import com.util.NumberFormatUtils;
import com.util.share.ShareChannels;
import com.util.share.ShareDataH5;
import com.util.share.ShareManager;
import com.obrora.BottomView;
import com.obrora.KeyboardLinearLayout;
import com.obrora.slidgift.HorLiveSlidingGiftContainer;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.trumpetview.TrumpetViewContainer;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMWebView;
import com.obrora.wigetmodel.AnchorInfoFloat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import com.cydezo.module.userpage.activity.UserPageActivity;
import app.log.core.DebugLog;
import com.cydezo.lib.util.JsonUtils;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as pager adapter, click handler for every ad and ticker view it binds, broadcast callback
 * and keyboard listener at once. One instance owns the page views, so its fields are shared by all
 * of these entry points.
 */
public class LiveSlidingPresentAdapter extends PagerAdapter implements View.OnClickListener, BroadcastCallback,
        KeyboardLinearLayout.OnKeyboardStateListener {

    private static final String TAG = "LiveSlidingPresentAdapter";

    /**
     * Weekly rank shown in the ticker; buildRankText prints -1 and values above 99 as "99+".
     */
    private int rank;
    /**
     * Amount still needed to pass the next rank; 0 makes showRankBanner skip the scrolling
     * message.
     */
    private int gapToNext ;
    KeyboardLinearLayout keyboardLayout;
    /**
     * True only while the top banner has an image that has not failed or been closed;
     * setTopBannerHidden does nothing otherwise.
     */
    private boolean topBannerShown;
    /**
     * Set by showHpWebAd and not cleared anywhere here; once true, the web container is kept
     * visible and the anchor float stays hidden.
     */
    private boolean hpAdShown;
    /**
     * Assigned in the instance initializer at the end of the class, registered with the socket
     * controller after a web page loads, and unregistered in release.
     */
    private Object redEnvelopeListener;
    /**
     * Runs on the Timer's own thread and holds the adapter weakly, so a running timer does not
     * keep the adapter and its views alive. It only hands off to scheduleRankBanner, which moves
     * the work to the main thread.
     */
    private static class RankRefreshTask extends TimerTask {

        private WeakReference<LiveSlidingPresentAdapter> adapterRef;

        public RankRefreshTask(LiveSlidingPresentAdapter o) {
            adapterRef = new WeakReference<>(o);
        }

        @Override
        public void run() {

            if (adapterRef != null) {
                LiveSlidingPresentAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.scheduleRankBanner();
                }
            }
        }
    }

    /**
     * Created once by startRankTimer and cancelled, purged and nulled in release.
     */
    private Timer rankTimer;
    private TimerTask rankTimerTask;

    private RankFragment rankFragment;
    private HorHalfNobleFragment nobleFragment;
    private RelativeLayout topAdLayout;
    private RelativeLayout bottomAdLayout;
    private View pageRootView;
    private BottomView barrageBottomView;
    private BaoxiangView baoxiangView;
    private HorLiveSlidingGiftContainer giftContainer;
    private FrameLayout webViewContainer;
    private QMWebView webView;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private LiveRoomAds.DataBean adsData;
    private SimpleDraweeView topAdImage;
    ListBroadCastReceiver broadcastReceiver;
    private Context context;
    private TrumpetViewContainer trumpetContainer;
    private VerRoomInfoView roomInfoView;

    private AnchorInfoFloat anchorFloatView;
    /**
     * Holds the 60-second auto-hide timer of the latest float ad; release unsubscribes it.
     */
    private Subscription timeoutSubscription;
    private RelativeLayout floatAdLayout;
    private SimpleDraweeView floatAdImage;
    private ImageView floatAdClose;

    private FloatAdClickListener floatAdClickListener;
    /**
     * While true, bottom and float ads stay hidden even when the room is collapsed.
     */
    private boolean adsSuppressed;
    private AdsLoadListener adsLoadListener;

    /**
     * Its length is the page count, and positions 0 to 3 select fixed pages in createPageView.
     * Titles passed to setTitles beyond four entries fall through to the generic web layout.
     */
    private String[] titles = new String[]{"聊天","排行","贵族(0)","主播"};
    private String roomId;
    private RoomInfoModel roomInfo;
    private boolean roomExpanded = false;

    /**
     * Position 0 builds the chat page, position 3 is matched by literal in createPageView.
     */
    private final int PAGE_DANMU = 0;
    private final int PAGE_RANK = 1;

    private final int PAGE_NOBLE = 2;

    // 右下角位置占用: 0 空闲, 1 宝箱在默认位置, 2 浮动广告在默认位置
    private int floatAdState =0;
    /**
     * True after a float ad image has loaded and until it is closed or timed out; onRoomClose and
     * setAdsSuppressed use it to decide whether to show the float ad again.
     */
    private boolean floatAdShown = false;
    /**
     * Mirrors the box's own dismiss callback, so onRoomClose re-shows the box only if it was not
     * dismissed.
     */
    private boolean baoxiangAllowed = false;

    /**
     * The room-info view is created here because page 3 always reuses this single instance. The
     * broadcast receiver is registered at once, so the owner must call unregisterReceiver.
     */
    public LiveSlidingPresentAdapter(Context context, RoomInfoModel roomInfo) {
        this.context = context;
        roomInfoView = new VerRoomInfoView(context);
        this.roomInfo = roomInfo;

        initBroadcastReceiver(context);
    }

    public void setRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Listens for keyboard-state changes and float-ad close requests; both are handled in
     * onReceive.
     */
    private void initBroadcastReceiver(Context context) {
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_KEYBORAD_STATUE");
        broadcastReceiver.addAction("BROAD_ADSFLOAT_CLOSE");
        broadcastReceiver.register();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    private FrameLayout weeklyStarLayout;
    private HorizontalScrollView weeklyStarScroll;
    private TextView weeklyStarText;
    private WeeklyStarClickListener weeklyStarListener;
    private LinearInterpolator interpolator;
    /**
     * Reset to 2 by showRankBanner; the runnable starts pass one (2 to 1), each animation end
     * starts another pass while the value is at least 0 (1 to 0, then 0 to -1). The third end sees
     * -1 and restores the static text, so the message scrolls three times.
     */
    private int remainingScrolls = 2;
    /**
     * Posted after the text changes, so the first pass starts once the view has measured the new
     * text width.
     */
    private Runnable rankBannerRunnable = () -> {
        weeklyStarText.setVisibility(View.VISIBLE);
        startScrollAnimation();
        remainingScrolls--;
    };

    /**
     * Scheduled two minutes after setAnchorInfo to hide the anchor float; the web container is
     * collapsed with it unless a detail-page web ad now owns it.
     */
    private Runnable hideFloatAdRunnable = new Runnable() {
        @Override
        public void run() {
            if(anchorFloatView!=null){
                anchorFloatView.setVisibility(View.GONE);
                // 有详情页广告时不隐藏
                if (!hpAdShown) {
                    webViewContainer.setVisibility(View.GONE);
                }

            }
        }


    };
    /**
     * Chains the scroll passes and, after the last one, puts the centered rank text back at zero
     * offset. Dropping the interpolator lets the next banner start create a fresh one.
     */
    private AnimatorListenerAdapter scrollEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (remainingScrolls >= 0) {
                startScrollAnimation();
                remainingScrolls--;
            } else {
                weeklyStarText.setTranslationX(0);
                weeklyStarText.setText(buildRankText());

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) weeklyStarText.getLayoutParams();
                params.gravity = Gravity.CENTER;
                weeklyStarText.setLayoutParams(params);

                interpolator = null;

            }
        }
    };

    /**
     * Returns the page view itself, which is why isViewFromObject can compare by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return createPageView(container, position);
    }

    /**
     * Each call for position 0 inflates a new chat page and rebinds every page-0 field to it, so
     * methods that use those fields see the most recently created page.
     */
    public View createPageView(ViewGroup container, int position) {
        DebugLog.log("LiveSlidingPresentAdapter_instantiateItem_position:" + position);
        View view = null;
        Context context = container.getContext();
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.live_danmu_layout, null);
            pageRootView = view;
            barrageBottomView = (BottomView) pageRootView.findViewById(R.id.barrage_bottom_view);
            barrageBottomView.setRoomId(roomId);
            baoxiangView = (BaoxiangView) pageRootView.findViewById(R.id.bx_view_ver);
            webViewContainer = (FrameLayout) pageRootView.findViewById(R.id.layout_horlive_room_webview);
            webView = (QMWebView) pageRootView.findViewById(R.id.webview_horlive_room);
            giftContainer = (HorLiveSlidingGiftContainer) pageRootView.findViewById(R.id.slidgift_container);
            keyboardLayout = (KeyboardLinearLayout) pageRootView.findViewById(R.id.keyboardLinearLayout);
            nobleWelcomeView = (NobleWelcomeAnimationView) pageRootView.findViewById(R.id.noble_welcome_view);
            trumpetContainer = (TrumpetViewContainer) pageRootView.findViewById(R.id.trumpet_view_container);
            anchorFloatView = (AnchorInfoFloat) pageRootView.findViewById(R.id.view_anchor_float);
            floatAdLayout = (RelativeLayout) pageRootView.findViewById(R.id.rl_ads_float);
            floatAdImage = (SimpleDraweeView) pageRootView.findViewById(R.id.iv_ads_float);
            floatAdClose = (ImageView) pageRootView.findViewById(R.id.iv_ads_float_close);

            // The web container follows the anchor float's visibility, except when a detail-page
            // ad is shown; then the float is forced hidden and the container is left as the ad set
            // it.
            anchorFloatView.setOnVisibleChangedListener((isVisible) -> {

                if (!hpAdShown) { // 有详情页广告时不设置

                    if (isVisible) {
                         webViewContainer.setVisibility(View.VISIBLE);
                } else{
                         webViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    anchorFloatView.setVisibility(View.GONE);
                }

            });

            // Hides the trumpet area once it has nothing left to show.
            trumpetContainer.setOnViewContainerFreeListener(() -> {
                trumpetContainer.setVisibility(View.GONE);
            });

            floatAdLayout.setOnClickListener(this);
            floatAdClose.setOnClickListener(this);

            // Shares the bottom-right slot with the float ad through floatAdState. With the slot
            // free (0), the box takes the default spot at 8dp right and 90dp bottom and marks it
            // 1. With the float ad there (2), the box sits beside it at 98dp right and 20dp
            // bottom. On dismiss the slot is freed only if the box held it.
            baoxiangView.setOnBaoxiangDissmissListener((dissmiss) -> {
                baoxiangAllowed = !dissmiss;
                if (!dissmiss) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baoxiangView.getLayoutParams();
                    if (floatAdState != 0 && floatAdState != 1) {
                        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(98), ScreenUtil.dip2px(20));
                    } else {
                        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(8), ScreenUtil.dip2px(90));
                        floatAdState = 1;
                    }
                    baoxiangView.setLayoutParams(layoutParams);

                    // While the room web view is expanded the box stays hidden; onRoomClose shows
                    // it again using baoxiangAllowed.
                    if (!roomExpanded) {
                        baoxiangView.setVisibility(View.VISIBLE);
                    } else {
                        baoxiangView.setVisibility(View.GONE);
                    }
                } else {
                    if (floatAdState == 1) {
                        floatAdState = 0;
                    }
                }
            });

            // The web view's callbacks are wired before the page is attached, and the weekly-star
            // views are bound so the rank timer can use them.
            initWebView();
            bindWeeklyStarViews(pageRootView);
            container.addView(pageRootView);
        } else if (position == PAGE_RANK){
            view = LayoutInflater.from(context).inflate(R.layout.live_right_layout, null);
            initRankFragment();
            container.addView(view);
        } else if ( position == PAGE_NOBLE ){
            view = LayoutInflater.from(context).inflate(R.layout.live_noble_layout, null);
            initNobleFragment();
            container.addView(view);
        } else if(position==3){
            container.addView(roomInfoView);
            view = roomInfoView;
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.layout_gamble_webview, null);
            container.addView(view);
        }
        return view;
    }

    /**
     * Creates the noble fragment only once; the context must be a HorLiveActivity. If the activity
     * is finishing, the fragment object is still kept but never attached.
     */
    private void initNobleFragment() {
        if ( nobleFragment == null ){
            nobleFragment = HorHalfNobleFragment.newInstance(false);
            HorLiveActivity liveRoomActivity = (HorLiveActivity) context;
            if (!liveRoomActivity.isFinishing()) {
                liveRoomActivity.getSupportFragmentManager().beginTransaction().replace(R.id.noble_frag, nobleFragment).commitAllowingStateLoss();
            }
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Removes the view only; fragments and the fields bound to page-0 views are left in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DebugLog.log("LiveSlidingPresentAdapter_destroyItem_position:" + position);
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void unregisterReceiver() {
        broadcastReceiver.unregister();
    }

    /**
     * Stored for a chat page created later and forwarded at once if the bottom view is already
     * bound.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (barrageBottomView != null) {
            barrageBottomView.setRoomId(roomId);
        }
    }

    /**
     * A background color of 0 makes the web view transparent over the chat page. Each successful
     * load registers the red-envelope listener so socket notifications reach the page. The JS
     * callbacks below arrive off the main thread, so work that touches views is posted back to it.
     */
    private void initWebView() {
        H5GameComponent.getInstance().init();
        webView.setBackgroundColor(0); // 设置背景色
        webView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoadUrl(@Nonnull String path) {
            }

            @Override
            public void onSucces() {
                SocketThreadController.getInstance().registerHandler(redEnvelopeListener);
            }
        });

        webView.setJSCallListener(new JsCallListener() {
            @Override
            public void shareTo() {
                BroadcastHelper.sendAction("BROAD_SHARE");
            }

            @Override
            public void showAlert(String shareInfo) {
                // Relays the text from the page as a broadcast extra, posted so it is sent from
                // the posting thread rather than the JS thread.
                ThreadUtils.post(() -> {
                    Intent showAlert = new Intent("BROAD_SHOW_ALERT_FROM_H5");
                    showAlert.putExtra("show_alert_from_h5", shareInfo);
                    BroadcastHelper.sendIntent(showAlert);

                });

            }

            @Override
            @JavascriptInterface
            public void jumpToPageWithActionURLString(String id, String action) {
                // An empty id is ignored. Otherwise the vertical ad web activity opens the id with
                // the anchor id appended, and any exception while building or starting it is
                // swallowed.
                if (!TextUtils.isEmpty(id)) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("title", "");
                        intent.putExtra("web", LiveConfigUtils.appendAnchorId(id, LiveConfigUtils.getAnchorId(context)));
                        intent.putExtra("shareable", true);
                        intent.putExtra("anchor_id", LiveConfigUtils.getAnchorId(context));
                        intent.setClass(context, VerAdsWebActivity.class);
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            @JavascriptInterface
            public void shareApp(String type, String title, String description, String url, String imageUrl) {
                ThreadUtils.runOnUiThread(() -> {
                    ShareDataH5 data = new ShareDataH5();
                    data.setTitle(ShareChannels.formatTitle(title));
                    data.setTargetUrl(url);
                    // Uses an empty anchor id when no room info has been set.
                    data.anchorId = roomInfo==null?"":roomInfo.roomid;
                    int position = 0;
                    Object image=null;
                    // Maps the page's channel name to a share-panel index 0 to 4; only the last
                    // channel passes the image URL. An unknown type keeps index 0 with no image.
                    switch (type) {
                        case "QQ":
                            image = null;
                            position = 0;
                            break;
                        case "Qzone":
                            image = null;
                            position = 1;
                            break;
                        case "weChat":
                            image = null;
                            position = 2;
                            break;
                        case "weChatTimeLine":
                            image = null;
                            position = 3;
                            break;
                        case "sina":
                            image = imageUrl;
                            position = 4;
                            break;
                    }

                    ClickTracker.onShareClick(position);

                    new ShareManager.Builder((Activity) context)
                            .setContent(ShareChannels.getDefaultContent())
                            .setTitle(data.getTitle())
                            .setTargetUrl(ShareTextUtils.buildShareUrl(data.getTargetUrl(), data.anchorId))
                            .setImage(image)
                            .build()
                            .share(position, 3);

                });

            }

            @Override
            @JavascriptInterface
            public void downloadAPK_new(String appName, String url) {
                // An empty URL is ignored. Storage permission is requested first; if granted, the
                // download service is started and the download begins 500 ms later on the web
                // view's queue.
                if (!TextUtils.isEmpty(url)) {
                    ThreadUtils.runOnUiThread(() -> new RxPermissions((Activity) context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    ToastUtils.show(context, context.getString(R.string.start_download));
                                    context.startService(new Intent(context, DownloadGameService.class));
                                    webView.postDelayed(() -> FrameApplication.getApp().getDownloader().download(appName, url), 500);

                                } else {
                                    ToastUtils.show(context, context.getString(R.string.permission_denied));
                                }
                            }, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace));
                }
            }

            // Both room callbacks are posted through the web view so the layout changes run on the
            // main thread.
            @Override
            public void roomExpand() {
                webView.post(() -> onRoomExpand());
            }

            @Override
            public void roomClose() {
                webView.post(() -> onRoomClose());
            }
        });
        // Resumes the web view and its timers right after setup; pauseWebView and resumeWebView
        // repeat these for the activity lifecycle.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    private void bindWeeklyStarViews(View view) {
        weeklyStarLayout = (FrameLayout) view.findViewById(R.id.layoutWeeklyStar);
        weeklyStarScroll = (HorizontalScrollView) view.findViewById(R.id.scrollViewWeeklyStar);
        weeklyStarText = (TextView) view.findViewById(R.id.textViewWeeklyStar);
        view.findViewById(R.id.weekly_star_click_view).setOnClickListener(this);
    }

    /**
     * Serializes the notification to JSON and passes it to a page function as a quoted argument;
     * an empty result is dropped.
     */
    private void pushRedEnvelope(RedEnvelopeNotify data) {
        String msg = JsonUtils.toJson(data);

        if (!TextUtils.isEmpty(msg)) {
            webView.loadUrlRaw("javascript:_bridge_new_box('" + msg + "')");
        }
    }


    /**
     * Same once-only creation and finishing check as the noble fragment, against the rank_frag
     * container.
     */
    public void initRankFragment() {
        if ( rankFragment == null ){
            rankFragment = RankFragment.newInstance(false, false);
            HorLiveActivity liveRoomActivity = (HorLiveActivity) context;
            if (!liveRoomActivity.isFinishing()) {
                liveRoomActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rank_frag, rankFragment).commitAllowingStateLoss();
            }
        }
    }

    public void showRankFragment(){
        initRankFragment();
    }

    public void onSelectionChanged(boolean firstFrament){
    }

    /**
     * Uses nobleFragment and anchorFloatView directly, so pages 0 and 2 must have been
     * instantiated first. Both header clicks open the anchor's user page, and the anchor float is
     * scheduled to hide after two minutes.
     */
    public void setAnchorInfo(AnchorInfoModel infoModel){
        roomInfoView.setRoomInfoModel(infoModel);

        nobleFragment.setAnchorInfo(infoModel);

        roomInfoView.setOnHeaderClickListener(view -> {
            context.startActivity(UserPageActivity.createIntentForUid(context, infoModel.uid));
        });

        anchorFloatView.setInfoModel(infoModel);
        anchorFloatView.setOnHeaderClickListener(view -> {
            context.startActivity(UserPageActivity.createIntentForUid(context, infoModel.uid));
        });
        ThreadUtils.postDelayed(hideFloatAdRunnable, 2 * 60000);
    }

    public void showHpWebAd(@NonNull RoomAdsBean res) {

        // The flag is set before the post so the float listener and hide runnable stop collapsing
        // the container right away. Inside the post, the pending hide is cancelled and the
        // detail-page URL is loaded into the now visible web view.
        if (!TextUtils.isEmpty(res.hp)) {
            hpAdShown= true;
            webView.post( () -> {
                if (webView != null) {
                    if (anchorFloatView != null) {
                        anchorFloatView.setVisibility(View.GONE);
                        ThreadUtils.removeCallbacks(hideFloatAdRunnable);
                    }

                    webViewContainer.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(res.hp);
                }
            });
        }
    }

    /**
     * Only toggles a banner that is currently counted as shown, so a closed or failed banner is
     * not brought back by the keyboard closing.
     */
    public void setTopBannerHidden(boolean topAdHidden){
        if(topBannerShown && topAdLayout!=null){
            if(topAdHidden){
                topAdLayout.setVisibility(View.GONE);
            }else{
                topAdLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the first ad entry is used, and pageRootView is read directly, so the chat page must
     * exist. Null ads or an empty list leave the current ads as they are.
     */
    public void setRoomAds(LiveRoomAds ads) {
        if (ads == null) {
            return;
        }
        List<LiveRoomAds.DataBean> data = ads.data;
        if (data == null || data.isEmpty()) {
            return;
        }
        adsData = data.get(0);
        topAdLayout = (RelativeLayout) pageRootView.findViewById(R.id.rl_ads_top);
        topAdImage = (SimpleDraweeView) pageRootView.findViewById(R.id.iv_ads_top);
        ImageView topClose = (ImageView) pageRootView.findViewById(R.id.iv_ads_close_top);

        if (TextUtils.isEmpty(adsData.room_banner)) {
            topAdLayout.setVisibility(View.GONE);
            topBannerShown = false;
        } else {
            // A value of "1" makes the banner permanent, so its close button is hidden and clicks
            // keep it on screen.
            if("1".equals(adsData.banner_is_long_show)){
                topClose.setVisibility(View.GONE);
            }else{
                topClose.setVisibility(View.VISIBLE);
            }

            topAdLayout.setVisibility(View.VISIBLE);
            topBannerShown = true;
            ImageLoader.load(topAdImage, adsData.room_banner, new ImageLoader.LoadCallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {
                    // A failed image load hides the banner and clears topBannerShown so keyboard
                    // changes do not reshow it.
                    topAdLayout.setVisibility(View.GONE);
                    topBannerShown = false;
                }
            });
        }
        topClose.setOnClickListener(this);
        topAdImage.setOnClickListener(this);

        bottomAdLayout = (RelativeLayout) pageRootView.findViewById(R.id.rl_ads_bottom);
        SimpleDraweeView bottomAdImage = (SimpleDraweeView) pageRootView.findViewById(R.id.iv_ads_bottom);
        ImageView bottomClose = (ImageView) pageRootView.findViewById(R.id.iv_ads_close_bottom);
        if (TextUtils.isEmpty(adsData.right_pic)) {
            bottomAdLayout.setVisibility(View.GONE);
        } else {

            if("1".equals(adsData.pic_is_long_show)){
                bottomClose.setVisibility(View.GONE);
            }else{
                bottomClose.setVisibility(View.VISIBLE);
            }

            // The bottom ad starts visible only when the room is collapsed and ads are not
            // suppressed; onRoomClose and setAdsSuppressed can show it later.
            if(!roomExpanded && !adsSuppressed) {
                bottomAdLayout.setVisibility(View.VISIBLE);
            }else{
                bottomAdLayout.setVisibility(View.GONE);
            }
            ImageLoader.load(bottomAdImage, adsData.right_pic, new ImageLoader.LoadCallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {
                    bottomAdLayout.setVisibility(View.GONE);
                }
            });
        }
        bottomClose.setOnClickListener(this);
        bottomAdImage.setOnClickListener(this);
    }
    /**
     * Lets the web view fill its parent and broadcasts false so the send view is hidden elsewhere.
     * The bottom ad, float ad and box are hidden here; onRoomClose decides which come back.
     */
    public void onRoomExpand() {
        roomExpanded = true;
        webViewContainer.post(() -> {
            // 修改web容器高度
            LinearLayout.LayoutParams webLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            webViewContainer.setLayoutParams(webLl);
        });
        Intent intent = new Intent("BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW");
        intent.putExtra("horlive_show_or_hide_versendview", false);
        BroadcastHelper.sendIntent(intent);
        if (bottomAdLayout != null) {
            bottomAdLayout.setVisibility(View.GONE);
        }
        if (floatAdLayout != null) {
            floatAdLayout.setVisibility(View.GONE);
        }

        if (baoxiangView != null) {
            baoxiangView.setVisibility(View.GONE);
        }

    }

    /**
     * Shrinks the web container back to 98dp and broadcasts true to show the send view again. Each
     * overlay returns only if it still qualifies: the bottom ad needs an image and no suppression,
     * the float ad must be loaded and unsuppressed, and the box must not be dismissed.
     */
    public void onRoomClose() {
        roomExpanded = false;
        webViewContainer.post(() -> {
            // 修改web容器高度
            LinearLayout.LayoutParams webLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(98));
            webViewContainer.setLayoutParams(webLl);
        });
        Intent intent = new Intent("BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW");
        intent.putExtra("horlive_show_or_hide_versendview", true);
        BroadcastHelper.sendIntent(intent);
        if (bottomAdLayout != null && !adsSuppressed && adsData != null && !TextUtils.isEmpty(adsData.right_pic)) {
            bottomAdLayout.setVisibility(View.VISIBLE);
        }
        if (floatAdLayout != null && floatAdShown && !adsSuppressed) {
            floatAdLayout.setVisibility(View.VISIBLE);
        }
        if (baoxiangView != null && baoxiangAllowed) {
            baoxiangView.setVisibility(View.VISIBLE);
        }

    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /**
     * Unregisters the socket handler first so no red-envelope push reaches the page being
     * destroyed, and cancels the pending float hide. The web view is detached from its container
     * before destroy, and the timer and its task are cancelled so no further ticker refreshes are
     * scheduled.
     */
    public void release() {
        SocketThreadController.getInstance().unregisterHandler(redEnvelopeListener);
        ThreadUtils.removeCallbacks(hideFloatAdRunnable);
        if(timeoutSubscription!=null){
            timeoutSubscription.unsubscribe();
        }
        if(webViewContainer != null) {
            webViewContainer.removeAllViews();
        }
        if(webView != null) {
            webView.destroy();
        }
        if (rankTimer != null) {
            rankTimer.cancel();
            rankTimer.purge();
            rankTimer = null;
        }
        if (rankTimerTask != null) {
            rankTimerTask.cancel();
            rankTimerTask = null;
        }
    }

    /**
     * The gift methods below all skip when the chat page has not been created yet.
     */
    public void startGiftContainer() {
        if(giftContainer!=null) {
            giftContainer.start();
        }
    }
    public void stopGiftContainer() {
        if(giftContainer!=null) {
            giftContainer.stop();
        }
    }

    public void setGiftContainerVisibility(int visibility) {
        if(giftContainer!=null) {
            giftContainer.setVisibility(visibility);
        }
    }
    public void onGiftEmpty(){

    }
    public void showGift(SlidGiftModel model) {
        if(giftContainer!=null){
            giftContainer.showGift(model);
        }
    }

    public void queueGift(SlidGiftModel model){
        if(giftContainer!=null){
            giftContainer.addGift(model);
        }
    }
    public void clearGifts(){
        if(giftContainer!=null){
            giftContainer.clear();
        }
    }
    /**
     * Uses INVISIBLE, so the box keeps its layout space.
     */
    public void hideBaoxiang(){
        if(baoxiangView!=null) {
            baoxiangView.setVisibility(View.INVISIBLE);
        }
    }
    public void showNobleWelcome(NobleRoomEnterModel nobleRoomEnterModel){
        if(nobleWelcomeView!=null){
            nobleWelcomeView.playOrQueue(nobleRoomEnterModel);
        }
    }
    /**
     * Handles every clickable view bound by this adapter, including the ad views set up in
     * setRoomAds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weekly_star_click_view://周星
                if (weeklyStarListener != null) {
                    weeklyStarListener.onWeeklyStarClick();
                }
                break;
            case R.id.rl_ads_float:
                if (floatAdClickListener != null) {
                    floatAdClickListener.onFloatAdClick();
                }
                break;
            case R.id.iv_ads_float_close:
                // Closing goes through a broadcast, so onReceive does the actual hiding and frees
                // the float ad's slot.
                BroadcastHelper.sendAction("BROAD_ADSFLOAT_CLOSE");
                break;
            case R.id.iv_ads_top:
                // A non-permanent banner is dismissed on tap; a permanent one ("1") stays. A
                // non-empty link opens in the landscape ad activity when the banner's screen is
                // "cross", otherwise in the vertical one, and the tap is tracked with the banner
                // title.
                if(!TextUtils.equals("1",adsData.banner_is_long_show)){
                    topAdLayout.setVisibility(View.GONE);
                    topBannerShown = false;
                }

                if (!TextUtils.isEmpty(adsData.room_banner_link)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", adsData.banner_title);
                    intent.putExtra("web", LiveConfigUtils.appendAnchorId(adsData.room_banner_link, LiveConfigUtils.getAnchorId(context)));
                    intent.putExtra("shareable", true);
                    intent.putExtra("anchor_id", LiveConfigUtils.getAnchorId(context));
                    if (TextUtils.equals("cross", adsData.banner_screen)) {
                        intent.setClass(context, HorAdsWebActivity.class);
                    } else {
                        intent.setClass(context, VerAdsWebActivity.class);
                    }
                    context.startActivity(intent);

                    ClickTracker.onClick(context.getString(R.string.page_click_room_banner), adsData.banner_title + "");
                }
                break;
            case R.id.iv_ads_close_top:
                topAdLayout.setVisibility(View.GONE);
                topBannerShown = false;
                break;
            case R.id.iv_ads_bottom:
                // Same rules as the top banner, using the bottom ad's permanent flag, link, title
                // and screen values.
                if(!TextUtils.equals("1",adsData.pic_is_long_show)){
                    bottomAdLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(adsData.right_pic_link)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", adsData.right_title);
                    intent.putExtra("web", LiveConfigUtils.appendAnchorId(adsData.right_pic_link, LiveConfigUtils.getAnchorId(context)));
                    intent.putExtra("shareable", true);
                    intent.putExtra("anchor_id", LiveConfigUtils.getAnchorId(context));
                    if (TextUtils.equals("cross", adsData.pic_screen)) {
                        intent.setClass(context, HorAdsWebActivity.class);
                    } else {
                        intent.setClass(context, VerAdsWebActivity.class);
                    }
                    context.startActivity(intent);
                    ClickTracker.onClick(context.getString(R.string.page_click_right_pic), adsData.right_title + "");
                }
                break;
            case R.id.iv_ads_close_bottom:
                bottomAdLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Only the top banner image follows the keyboard flag, hidden while the keyboard is open;
        // its container is left as is.
        if (action.equals("BROAD_KEYBORAD_STATUE")) {
            if(topAdImage!=null) {
                topAdImage.setVisibility(intent.getBooleanExtra("ketbroad_show", false) ? View.GONE : View.VISIBLE);
            }
        } else if(action.equals("BROAD_ADSFLOAT_CLOSE")) {

            // Hides the float ad, marks it unloaded and frees the bottom-right slot only if the
            // float ad held it (2), so a box in the slot keeps it.
            floatAdLayout.setVisibility(View.GONE);
            floatAdShown = false;
            if (floatAdState == 2) {
                floatAdState = 0;
            }
        }
    }
    @Override
    public void onKeyboardStateChanged(int state) {

        if (state == 1) {
            setTopBannerHidden(true);
        } else if (state == 2) {
            setTopBannerHidden(false);
        }

    }

    public BaoxiangView getBaoxiangView() {
        return baoxiangView;
    }

    public void setNobleList(List<NobleBean.ListBean> listBeans) {
        if (nobleFragment != null) {
            nobleFragment.setNobleList(listBeans);
        }
    }

    public TrumpetViewContainer getTrumpetContainer() {
        return trumpetContainer;
    }

    public void setNobleHidden(boolean hidden) {
        if (nobleFragment != null) {
            nobleFragment.setHidden(hidden);
        }
    }

    /**
     * The 60-second timer starts before the image loads, so the ad is hidden after that time
     * whether or not it loaded; an error from the timer hides it the same way.
     */
    public void showFloatAd(NativeADDataRef ad) {

        timeoutSubscription = Observable.timer(60, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            floatAdLayout.setVisibility(View.GONE);
            floatAdShown = false;
            if (floatAdState == 2) {
                floatAdState = 0;
            }
        }, throwable -> {
            floatAdLayout.setVisibility(View.GONE);
            floatAdShown = false;
            if (floatAdState == 2) {
                floatAdState = 0;
            }
        });

        ImageLoader.load(floatAdImage, ad.getImgUrl(), new ImageLoader.LoadCallback() {
            @Override
            public void onComplete() {

                DebugLog.logWithTag("wangwu", "onAdsComplete" + ad.getImgUrl());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatAdLayout.getLayoutParams();
                // With the slot free (0) or already its own (2), the float ad takes the default
                // spot at 20dp right and 85dp bottom and marks it 2. When the box holds the slot
                // (1), it sits beside it at 110dp right and 15dp bottom.
                if (floatAdState == 0 || floatAdState == 2) {
                    layoutParams.setMargins(0, 0, ScreenUtil.dip2px(20), ScreenUtil.dip2px(85));
                    floatAdState = 2;
                } else {
                    layoutParams.setMargins(0, 0, ScreenUtil.dip2px(110), ScreenUtil.dip2px(15));
                }
                floatAdLayout.setLayoutParams(layoutParams);
                floatAdShown = true;
                // The image counts as loaded even when it cannot be shown now, so later room-close
                // or unsuppress calls can reveal it. The load listener is told in either case.
                if (!adsSuppressed && !roomExpanded) {
                    floatAdLayout.setVisibility(View.VISIBLE);
                } else {
                    floatAdLayout.setVisibility(View.GONE);
                }
                if (adsLoadListener != null) {
                    adsLoadListener.onAdsLoaded();
                }
            }

            @Override
            public void onError() {
                DebugLog.logWithTag("wangwu", "onError" + ad.getImgUrl());
            }
        });
    }

    public void setFloatAdClickListener(FloatAdClickListener listener) {
        floatAdClickListener = listener;
    }

    /**
     * The float ad is toggled only once its image has loaded.
     */
    public void setAdsSuppressed(boolean suppressed){
        adsSuppressed = suppressed;
        if(bottomAdLayout!=null){
            bottomAdLayout.setVisibility(suppressed?View.GONE:View.VISIBLE);
        }
        if(floatAdLayout!=null && floatAdShown) {
            floatAdLayout.setVisibility(suppressed ? View.GONE : View.VISIBLE);
        }
    }

    public void setBottomAdVisible(boolean visible){
        if(bottomAdLayout!=null){
            if(visible){
                bottomAdLayout.setVisibility(View.GONE);
            }else{
                bottomAdLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAdsLoadListener(AdsLoadListener listener) {
        adsLoadListener = listener;
    }

    /**
     * Every call updates the gap and rank, but only the first creates the timer: the ticker first
     * refreshes 2 seconds later and then once a minute until release. It needs the chat page's
     * weekly-star views.
     */
    public void startRankTimer(int rank, int gapToNext) {
        this.gapToNext = gapToNext;
        setRank(rank);
        if(rankTimer == null) {
            rankTimer = new Timer();
            rankTimerTask = new RankRefreshTask(this);
            rankTimer.schedule(rankTimerTask, TimeUnit.SECONDS.toMillis(2), TimeUnit.MINUTES.toMillis(1));
        }
    }

    /**
     * Called from the Timer thread, so the banner work is posted to the main thread.
     */
    private void scheduleRankBanner() {
        ThreadUtils.post( () -> {
            showRankBanner();
        });
    }

    public void setWeeklyStarListener(WeeklyStarClickListener listener) {
        weeklyStarListener = listener;
    }

    /**
     * Nothing changes when the rank is unchanged. Since the field starts at 0, a first call with 0
     * does nothing. The layout is made visible for positive ranks or -1 and never hidden here.
     */
    private void setRank(int rank) {
        if (this.rank != rank) {
            this.rank = rank;
            if ( this.rank > 0 || rank == -1) {
                weeklyStarLayout.setVisibility(View.VISIBLE);
            }
            weeklyStarText.setGravity(Gravity.CENTER);
            weeklyStarText.setText(buildRankText());
        }
    }

    private void showRankBanner() {

        // No gap means there is no "to next rank" message, so the static rank text stays.
        if (weeklyStarText == null || gapToNext == 0) {
            return;
        }

        remainingScrolls = 2;
        // The text is hidden and aligned from the left until the first pass sets its offset, so
        // the new message does not flash centered.
        weeklyStarText.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) weeklyStarText.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        weeklyStarText.setLayoutParams(params);
        weeklyStarText.setText("距上名还差" + NumberFormatUtils.formatCount(gapToNext) + "牛币");
        weeklyStarText.post(rankBannerRunnable);

    }

    /**
     * Rank 5 gives the label followed by "5"; rank 150 or -1 gives "99+". Other negative values
     * are appended as they are.
     */
    private String buildRankText() {
        StringBuilder builder = new StringBuilder("周排名:");
        if ( rank > 99 || rank == -1){
            builder.append("99+");
        } else {
            builder.append(rank);
        }
        return builder.toString();
    }

    /**
     * Each pass starts the text just past the right edge of the scroll view and moves it until it
     * is fully off the left edge. The linear interpolator keeps the speed constant.
     */
    private void startScrollAnimation() {

        if (weeklyStarText == null || weeklyStarScroll == null) {
            return;
        }

        weeklyStarText.setTranslationX(weeklyStarScroll.getWidth());


        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }

        int width = weeklyStarText.getWidth();//文本宽度

        // Runs at 30 ms per dp of total travel; for example, text 200dp wide in a 100dp scroll
        // view gives 300 x 30 = 9000 ms.
        int duration = DensityUtils.px2dp(weeklyStarText.getWidth() + weeklyStarScroll.getWidth()) * 30;

        weeklyStarText.animate()
                .setListener(scrollEndListener)
                .setInterpolator(interpolator)
                .translationX(-width)
                .setDuration(duration)
                .start();
    }

    /**
     * Set by the host to react to taps on the weekly-star ticker.
     */
    public interface WeeklyStarClickListener {

        void onWeeklyStarClick();
    }

    /**
     * Set by the host to handle taps on the float ad; closing it is handled inside the adapter.
     */
    public interface FloatAdClickListener {

        void onFloatAdClick();

    }

    /**
     * Told each time a float ad image finishes loading, whether or not it is then shown.
     */
    public interface AdsLoadListener {

        void onAdsLoaded();

    }

    {
        // Instance initializer, run before the constructor body. The annotated method receives
        // red-envelope notifications once the socket controller has this object registered, and
        // forwards each one to the web page.
        redEnvelopeListener = new Object() {
            @CallHandlerMethod
            public void onMessage(RedEnvelopeNotify data) {
                pushRedEnvelope(data);
            }
        };
    }
}
