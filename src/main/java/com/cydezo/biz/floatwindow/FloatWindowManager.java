/*
 * Drives one floating live-video window that appears either as a bottom bar inside the app, with a
 * pager over recently watched rooms, or as a draggable box outside the app that plays the current
 * room. addHistory and addCachedData fill the history list and a parallel list of LiveView pages.
 * The show methods build the shared content view through buildWindowView, then either show the
 * FloatWindow or update it. The destroy paths dismiss the window and call leaveRoom. joinRoom and
 * leaveRoom pair a socket room message with registering and unregistering the network, call-state
 * and screen listeners, which pause or resume the shared OneVideoView. Nearly every method first
 * calls PatchProxy.proxy and returns early when the result isSupported.
 */
package com.cydezo.biz.floatwindow;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.RemindTextProvider;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.lib.floatwindow.R;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.monindicator.MonIndicator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.RoomUpdateMiniWindowNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 窗视频控制器
 *
 */
public class FloatWindowManager implements View.OnClickListener {


    /**
     * Application context set by init and used for inflation, system services, receiver
     * registration and dialogs. The constructor reads it, so init must run before getInstance.
     */
    private static Context appContext;
    /**
     * Type names compared against Connectivity.getTypeName() in handleNetworkChange.
     */
    private static final String NETWORK_NONE = "NONE";
    private static final String NETWORK_WIFI = "WIFI";
    private static final String NETWORK_MOBILE = "MOBILE";
    /**
     * Subscription created by registerNetworkListener and disposed by unregisterNetworkListener.
     * It is static, like lastNetworkType, so it belongs to the class rather than to the instance.
     */
    private static Disposable networkDisposable;
    /**
     * Type from the previous connectivity emission. Empty means there has been no emission since
     * the last unregister, so the first emission only stores its type and fires no callback.
     */
    private static String lastNetworkType = "";
    /**
     * Handed to the PatchProxy.proxy guards that open the methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starting value for countdown. The runnable decrements it once per second, so the error panel
     * appears about nine seconds after the first tick (traced in startErrorCountdown).
     */
    public static final int DEFAULT_COUNTDOWN_SECONDS = 10;
    /**
     * Owid used to build both joinRequest and leaveRequest, so every join and leave message
     * carries this same constant.
     */
    public static final int ROOM_PLACEHOLDER_ID = 1975670195;
    public static final int DEFAULT_VIEW_MODE = 2;


    /**
     * Cap on historyList in addHistory, also used as the ViewPager offscreen page limit. With at
     * most five pages, no page is ever more than four away from the current one, so every page
     * stays attached.
     */
    private static final int MAX_HISTORY_SIZE = 5;


    /**
     * Inflated once by initViews and returned by buildWindowView for both modes. The in-app and
     * out-of-app sub-layouts live side by side inside it and are switched by visibility.
     */
    private View contentView;
    private View inAppLayout;
    private View outAppLayout;
    /**
     * Container handed to LiveView.showVideo when the in-app pager plays a page.
     */
    private FrameLayout inAppPlayLayout;
    /**
     * Hosts the shared OneVideoView in out-of-app mode. clearVideoLayout empties it when the
     * in-app mode takes over.
     */
    private FrameLayout outVideoLayout;
    private ViewPager viewPager;
    private LiveFloatWindowPagerAdapter pagerAdapter;
    private TextView outStatusText;
    private LinearLayout outErrorLayout;
    private TextView outErrorText;
    private TextView outRefreshText;
    /**
     * Shared play/pause icon. The video, call, screen and network handlers set the pause drawable
     * when playback resumes and the play drawable when they release the surface.
     */
    private ImageView playButton;
    private MonIndicator loadingIndicator;
    /**
     * Shown by onCountdownFinished according to the video's orientation. Their start and
     * enter-room buttons are handled in onClick.
     */
    private LinearLayout verSuspendedLayout, horSuspendedLayout;
    /**
     * Recent rooms, oldest first and newest last, capped at MAX_HISTORY_SIZE. liveViews holds one
     * LiveView per entry in the same order, so one index addresses both lists.
     */
    private List<LiveHistoryBean> historyList = new ArrayList<>();
    private List<LiveView> liveViews = new ArrayList<>();

    /**
     * Single window reused by both modes; each show call swaps in the content view and its layout
     * settings.
     */
    private FloatWindow floatWindow;

    /**
     * Index of the shown entry in historyList and liveViews. addHistory sets it to the newest
     * entry and PageChangeListener to the swiped page. prePosition keeps the page whose video must
     * be cleared on the next page change.
     */
    private int currentPosition = 0;
    private int prePosition = currentPosition;
    /**
     * Built once and resent on every joinRoom; leaveRequest is likewise reused on every leaveRoom.
     */
    private RoomJoinReq joinRequest = new RoomJoinReq.Builder().setOwid(ROOM_PLACEHOLDER_ID).build();
    private RoomLeaveReq leaveRequest = new RoomLeaveReq(ROOM_PLACEHOLDER_ID);

    /**
     * Detached and reattached around setCurrentItem in buildWindowView.
     */
    private PageChangeListener pageChangeListener = new PageChangeListener();

    /**
     * Seconds left in the error countdown. startErrorCountdown resets it and the runnable counts
     * it down to 0.
     */
    private int countdown = DEFAULT_COUNTDOWN_SECONDS;
    /**
     * Main-looper handler that runs the countdown, so ticks run on the UI thread beside the views
     * they change. stopCountdown clears every callback and message on it.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    /**
     * Automatic reloads made after player errors other than code 6. onPrepared resets it, and so
     * does the third error in a row.
     */
    private int retryCount = 0;
    // 是否忽略空闲状态
    boolean ignoreIdleState = true;
    // 通话中暂停
    boolean pausedByCall = false;
    // 屏幕关闭时是否正在播放
    boolean playingWhenScreenOff = true;
    /**
     * Lazily created by getInstance.
     */
    private static FloatWindowManager instance;
    /**
     * Held only between registerPhoneListener and unregisterPhoneListener, which nulls both this
     * and phoneStateListener.
     */
    private TelephonyManager telephonyManager;
    private CallStateListener phoneStateListener;
    /**
     * Created on the first joinRoom and reused for every later registration.
     */
    private NetworkSwitchListener networkListener;

    /**
     * Must run before getInstance. It reads the overlay permission and seeds FloatWindowHelper's
     * flags. With permission, the permission, dialog and snackbar flags turn on, and below Android
     * M the float window and live bar flags also turn on. Without permission, the permission,
     * dialog, float window and live bar flags turn off, and the snackbar flag is cleared only in
     * debuggable builds.
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2848, new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        appContext = application;

        if (FloatWindowPermissionUtils.hasPermission(appContext)) {
            Logger.log("loody", (Object) "已拥有悬浮窗权限");
            FloatWindowHelper.setFloatWindowPermission(true);
            FloatWindowHelper.setOpenPermissionDialog(true);
            FloatWindowHelper.setPermissionSnackbarOpen(true);
            // On M and later, this method leaves the float window and live bar flags unchanged
            // when permission is held.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                FloatWindowHelper.setFloatWindow(true);
                FloatWindowHelper.setLiveBar(true);
            }
        } else {
            Logger.log("loody", (Object) "无悬浮窗权限");
            FloatWindowHelper.setFloatWindowPermission(false);
            FloatWindowHelper.setOpenPermissionDialog(false);
            FloatWindowHelper.setFloatWindow(false);
            FloatWindowHelper.setLiveBar(false);
            if (AppEnv.isDebuggable()) {
                FloatWindowHelper.setPermissionSnackbarOpen(false);
            }
        }
    }

    /**
     * Lazy singleton with double-checked locking. The first call constructs FloatWindow from
     * appContext, so init must already have run.
     */
    public static FloatWindowManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2849, new Class[0], FloatWindowManager.class);
        if (result.isSupported) {
            return (FloatWindowManager) result.result;
        }
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }


    /**
     * Registered by joinRoom and unregistered by leaveRoom. On screen off it records whether the
     * video is playing. Unless the config preference IS_BACK_OPEN is "1" (also the default when
     * the key is absent), it then releases the EGL surface and shows the play icon. On screen on,
     * when the recorded flag is true, it calls destroyEgl and shows the pause icon. The flag
     * starts true, so a screen-on before any screen-off also takes that path.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2900, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Logger.log("loody", (Object) "屏幕点亮--ACTION_SCREEN_ON");
                if (playingWhenScreenOff) {
                    OneVideoHolder.getInstance().getVideoView().destroyEgl();
                    playButton.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.log("loody", (Object) "屏幕关闭--ACTION_SCREEN_OFF");
                //如果未开启息屏声音播放权限,则暂停.
                String backOpen = PreferenceHelper.getPreference("config").getString("IS_BACK_OPEN", "1");
                // Captured before the preference check, so the screen-on branch has the state even
                // when the surface was kept.
                playingWhenScreenOff = OneVideoHolder.getInstance().getVideoView().isPlaying();
                if (!"1".equals(backOpen)) {
                    OneVideoHolder.getInstance().getVideoView().releaseEglSurface();
                    playButton.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
                }
            }
        }
    };

    /**
     * Depends on appContext from init. The handler is bound to the main looper so countdown ticks
     * can touch views directly.
     */
    public FloatWindowManager() {
        this.floatWindow = new FloatWindow(appContext);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public FloatWindow getFloatWindow() {
        return floatWindow;
    }


    /**
     * Shows the window as a draggable, centred box for the current history entry. The gates run in
     * order. Without the float-window flag the shared video is released first. Nothing happens
     * unless a window is wanted. A false needShowOut flag consumes exactly one call: it is set
     * back to true and nothing is shown, so the next call proceeds. An empty history stops here as
     * well.
     */
    public void showOutAppWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2850, new Class[0], void.class).isSupported) {
            return;
        }
        // The release happens before every other check, so the player is freed even when a later
        // gate returns early.
        if (!FloatWindowHelper.isFloatWindow()) {
            OneVideoHolder.getInstance().release();
        }
        if (!FloatWindowHelper.isNeedShowFloatWindow()) {
            return;
        }

        if (!FloatWindowHelper.isNeedShowOut()) {
            FloatWindowHelper.setNeedShowOut(true);
            return;
        }

        if (isHistoryEmpty()) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(3160, FloatWindowManager::fillOutWindowViewEvent);

        EventBus.getDefault().post(new AppStateEvent(false));
        // joinRoom returns at once while the window is already showing, so switching modes keeps
        // the existing socket handler and listener registrations.
        joinRoom();
        // The helper's first two elements are used as the width and height of the out-of-app video
        // area.
        int[] sizes = FloatWindowHelper.computeFloatWindowSize(getCurrentBean());


        getFloatWindow()
                .setView(buildWindowView(sizes[0], sizes[1], false))
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setPosition(0, 0)
                .setDraggable(true)
                .setListener(new PermissionListener() {

                    // Sets the event name to the current room id, or to an empty string when the
                    // history is empty.
                    final LogEventModel fillEvent(LogEventModel model) {
                        model.evtname = getCurrentBean() == null ? "" : String.valueOf(getCurrentBean().roomId);
                        return model;
                    }

                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {

                    }

                    // A tap on the out-of-app box sets the anchor-info flag and starts the current
                    // entry's play strategy through FloatWindowHelper, then logs event 3161 with
                    // the room id.
                    @Override
                    public void onClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0], void.class).isSupported) {
                            return;
                        }
                        FloatWindowHelper.setNeedShowAnchorInfo(true);
                        FloatWindowHelper.startPlayStrategy(getCurrentBean());
                        AnalyticsClient.getInstance().trackEvent(3161, this::fillEvent);
                    }
                });
        // The window is configured even when the flag is off; only showing it depends on the flag.
        if (!FloatWindowHelper.isFloatWindow()) {
            return;
        }
        // A window that is already showing only refreshes its layout with the new view; otherwise
        // resume puts it on screen.
        if (isInAppShowing()) {
            updateWindow();
        } else {
            displayWindow();
        }
    }


    /**
     * Shows the window as a full-width, non-draggable bar 48dp above the bottom edge. Unlike
     * showOutAppWindow, it neither releases the video nor consumes the needShowOut flag, and it
     * gates display on isLiveBar instead of isFloatWindow.
     */
    public void showInAppWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2851, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "showIn");
        if (!FloatWindowHelper.isNeedShowFloatWindow()) {
            return;
        }

        if (isHistoryEmpty()) {
            Logger.log("loody", (Object) "无播放记录");
            return;
        }
        AnalyticsClient.getInstance().trackEvent(3147, FloatWindowManager::fillInWindowViewEvent);

        joinRoom();
        // The in-app video size comes from computeCloseButtonSize for the current entry, the same
        // helper PageChangeListener uses after a swipe.
        int[] sizes = FloatWindowHelper.computeCloseButtonSize(getCurrentBean());
        EventBus.getDefault().post(new AppStateEvent(true));
        getFloatWindow()
                .setView(buildWindowView(sizes[0], sizes[1], true))
                .setSize(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setOffsetY(DensityUtils.dpToPx(48.0F))
                .setDraggable(false);
        if (!FloatWindowHelper.isLiveBar()) {
            return;
        }
        if (isInAppShowing()) {
            updateWindow();
        } else {
            displayWindow();
        }
    }

    /**
     * Event-model filler passed as a method reference to trackEvent; it only sets the eventId and
     * returns the same model.
     */
    static final LogEventModel fillInWindowViewEvent(LogEventModel model) {
        model.eventId = "windowview";
        return model;
    }

    /**
     * Sets the same eventId as fillInWindowViewEvent and is used for the out-of-app view event
     * 3160.
     */
    static final LogEventModel fillOutWindowViewEvent(LogEventModel model) {
        model.eventId = "windowview";
        return model;
    }

    /**
     * 判断是否有播放记录
     */
    private boolean isHistoryEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2852, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for a null or empty list. Both show methods return early on it, and getCurrentBean
        // returns null in the same case.
        return historyList == null || historyList.size() == 0;
    }

    /**
     * Inflates the content layout on first use and wires both close buttons and the four
     * suspended-panel buttons to onClick. Later calls do nothing, so the view references stay
     * valid across mode switches.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0], void.class).isSupported) {
            return;
        }
        if (contentView == null) {
            contentView = LayoutInflater.from(appContext).inflate(R.layout.biz_floatwindow_view_content, null);
            inAppLayout = contentView.findViewById(R.id.ll_in_app);
            outAppLayout = contentView.findViewById(R.id.fl_out_app);
            viewPager = contentView.findViewById(R.id.viewpager_in_app);
            inAppPlayLayout = contentView.findViewById(R.id.fl_play_in_app);
            contentView.findViewById(R.id.fl_closed_in_app).setOnClickListener(this);
            contentView.findViewById(R.id.fl_closed_out_app).setOnClickListener(this);
            outVideoLayout = contentView.findViewById(R.id.fl_out_videoview);
            outStatusText = contentView.findViewById(R.id.tv_status_out);
            outErrorLayout = contentView.findViewById(R.id.ll_error_out);
            outErrorText = contentView.findViewById(R.id.tv_error_out);
            outRefreshText = contentView.findViewById(R.id.tv_refresh_out);
            playButton = contentView.findViewById(R.id.iv_play);
            loadingIndicator = contentView.findViewById(R.id.progress_bar);
            verSuspendedLayout = contentView.findViewById(R.id.ll_suspended_ver_out);
            contentView.findViewById(R.id.tv_suspended_ver_start).setOnClickListener(this);
            contentView.findViewById(R.id.tv_suspended_ver_inroom).setOnClickListener(this);
            horSuspendedLayout = contentView.findViewById(R.id.ll_suspended_hor_out);
            contentView.findViewById(R.id.tv_suspended_hor_start).setOnClickListener(this);
            contentView.findViewById(R.id.tv_suspended_hor_inroom).setOnClickListener(this);

            loadingIndicator.setColors(new int[]{-105122, -105122, -105122, -105122, -105122});
            // The adapter is built from liveViews. addHistory calls notifyDataSetChanged on it
            // after rebuilding that list.
            if (pagerAdapter == null) {
                pagerAdapter = new LiveFloatWindowPagerAdapter(liveViews);
                viewPager.setOffscreenPageLimit(MAX_HISTORY_SIZE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Close buttons show the close tip and log the close and leave events. Start buttons act
        // only once the video is prepared, then show the video and hide both suspended panels.
        // Enter-room buttons hide the panels and start the current entry's play strategy.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2854, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (view.getId() == R.id.fl_closed_out_app) {
            FloatWindowHelper.showCloseFloatWindowTip(appContext);
            AnalyticsClient.getInstance().trackEvent(3162);
            AnalyticsClient.getInstance().trackEvent(3160, FloatWindowManager::fillOutLeaveEvent);

        } else if (view.getId() == R.id.fl_closed_in_app) {
            FloatWindowHelper.showCloseFloatWindowTip(appContext);
            AnalyticsClient.getInstance().trackEvent(3150);
            AnalyticsClient.getInstance().trackEvent(3147, FloatWindowManager::fillInLeaveEvent);

        } else if (view.getId() == R.id.tv_suspended_ver_start || view.getId() == R.id.tv_suspended_hor_start) {
            OneVideoView videoView = OneVideoHolder.getInstance().getVideoView();
            // Before the player is prepared, a tap leaves the suspended panel in place.
            if (!videoView.isPrepared()) {
                return;
            }
            outVideoLayout.setVisibility(View.VISIBLE);
            verSuspendedLayout.setVisibility(View.GONE);
            horSuspendedLayout.setVisibility(View.GONE);
            videoView.destroyEgl();
        } else if (view.getId() == R.id.tv_suspended_ver_inroom || view.getId() == R.id.tv_suspended_hor_inroom) {
            verSuspendedLayout.setVisibility(View.GONE);
            horSuspendedLayout.setVisibility(View.GONE);
            FloatWindowHelper.startPlayStrategy(getCurrentBean());
        }


    }

    /**
     * Returns the entry at currentPosition, or null when the history is null or empty. It relies
     * on addHistory, addCachedData and the pager keeping currentPosition inside the list.
     */
    public LiveHistoryBean getCurrentBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2860, new Class[0], LiveHistoryBean.class);
        if (result.isSupported) {
            return (LiveHistoryBean) result.result;
        }
        if (historyList != null && historyList.size() > 0) {
            return historyList.get(currentPosition);
        }
        return null;
    }


    /**
     * Prepares contentView for one mode and returns it. In-app, it shows the pager at
     * currentPosition, starts the current LiveView's video and empties the out-of-app video
     * container. Out-of-app, it sizes the error panel and marks the entry selected. For an entry
     * whose status is not 0, it moves the shared OneVideoView into outVideoLayout with playback
     * listeners; a status-0 entry only shows the status text. The out-of-app branch reads
     * historyBean directly, so the history must not be empty; both callers check this first.
     */
    private View buildWindowView(int windowWidth, int windowHeight, boolean isInApp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(windowWidth), new Integer(windowHeight), new Byte(isInApp ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2855, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        initViews();
        final LiveHistoryBean historyBean = getCurrentBean();
        if (isInApp) {
            inAppLayout.setVisibility(View.VISIBLE);
            outAppLayout.setVisibility(View.GONE);
            outStatusText.setVisibility(View.GONE);
            if (pagerAdapter == null) {
                pagerAdapter = new LiveFloatWindowPagerAdapter(liveViews);
                viewPager.setOffscreenPageLimit(MAX_HISTORY_SIZE);
            }
            viewPager.setAdapter(pagerAdapter);
            // The listener is detached while setCurrentItem runs, so the programmatic jump to
            // currentPosition does not schedule PageChangeListener's delayed video switch.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(pageChangeListener);
            Logger.log("loody", (Object) (" setCurrentItem：currentPosition:" + currentPosition + " prePosition:" + prePosition));
            // Only the current page starts video. The third argument tells it whether at least two
            // pages exist.
            if (liveViews != null && liveViews.size() > 0) {
                liveViews.get(currentPosition).showVideo(windowWidth, windowHeight, liveViews.size() >= 2, historyBean.isSelected, false, inAppPlayLayout, playButton);
            }
            // The shared player is removed from the out-of-app container and that container is
            // hidden while in-app pages play.
            clearVideoLayout();
        } else {
            // The error panel gets the same size as the video area so it covers the video exactly
            // when shown.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) outErrorLayout.getLayoutParams();
            layoutParams.height = windowHeight;
            layoutParams.width = windowWidth;
            historyBean.isSelected = true;
            inAppLayout.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            outAppLayout.setVisibility(View.VISIBLE);
            if (historyBean.status != 0) {
                final OneVideoView videoView = OneVideoHolder.getInstance().getVideoView();
                // Size changes from the player are forwarded to
                // FloatWindowHelper.adjustFloatWindowSizeOut through applyVideoSize.
                videoView.setOnVideoSizeChangeListener((width, height) -> applyVideoSize(videoView, width, height));

                Logger.log("loody", (Object) (" video size width:" + windowWidth + " height:" + windowHeight));
                videoView.setOnVideoViewEventListener(new OneVideoView.VideoViewEventListener() {
                    @Override
                    public void onPrepared() {
                        // On playback start: clears the retry count, hides the loader, error and
                        // status views, shows the video with the pause icon and cancels any
                        // running error countdown.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2895, new Class[0], void.class).isSupported) {
                            return;
                        }
                        Logger.log("loody", (Object) " onPrepared");
                        retryCount = 0;
                        loadingIndicator.setVisibility(View.GONE);
                        outErrorLayout.setVisibility(View.GONE);
                        outStatusText.setVisibility(View.GONE);
                        outVideoLayout.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                        stopCountdown();
                    }

                    @Override
                    public void onBufferingStart() {
                        // A stall shows the loader and starts the error countdown. If buffering
                        // ends first, onBufferingEnd cancels the countdown; otherwise the error
                        // panel appears when it reaches zero.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2896, new Class[0], void.class).isSupported) {
                            return;
                        }
                        loadingIndicator.setVisibility(View.VISIBLE);
                        startErrorCountdown("加载失败");
                        Logger.log("loody", (Object) "开始卡顿");
                    }

                    @Override
                    public void onBufferingEnd() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2897, new Class[0], void.class).isSupported) {
                            return;
                        }
                        loadingIndicator.setVisibility(View.GONE);
                        outVideoLayout.setVisibility(View.VISIBLE);
                        outErrorLayout.setVisibility(View.GONE);
                        outStatusText.setVisibility(View.GONE);
                        playButton.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                        Logger.log("loody", (Object) "结束卡顿");
                        stopCountdown();
                    }

                    @Override
                    public void onError(int what, int extra) {
                        // Code 6 is handled without retrying. Every other code shows the loader
                        // and goes through the retry budget, which ends in the error countdown.
                        if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 2898, new Class[]{Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
                            return;
                        }
                        Logger.log("loody", (Object) (" onError what：" + what + " extra：" + extra));
                        Logger.log("loody", (Object) "网络出错");
                        // Sets the entry's status to 0, the value onMessage assigns and addHistory
                        // removes, then shows the status text in place of the video and hides the
                        // play button.
                        if (what == 6) {
                            stopCountdown();
                            if (historyBean != null) {
                                historyBean.status = 0;
                            }
                            outStatusText.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                            outVideoLayout.setVisibility(View.INVISIBLE);
                            playButton.setVisibility(View.GONE);
                        } else {
                            playButton.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.VISIBLE);
                            // Retry budget traced from retryCount 0: the first error reloads and
                            // leaves 1, the second reloads and leaves 2, and the third resets the
                            // count to 0 and only starts the countdown.
                            if (retryCount < 2) {
                                retryCount++;
                                Logger.log("loody", (Object) (" onError 重试第：" + retryCount + " 次"));
                                // A reload needs a non-empty nickname. The first two elements
                                // returned by getPlayUrls for the current entry are passed to
                                // setVideoSource.
                                if (historyBean != null && !TextUtils.isEmpty(historyBean.nickname)) {
                                    outErrorLayout.setVisibility(View.GONE);
                                    videoView.setFixedLayout(3, windowWidth, windowHeight);
                                    String[] urls = FloatWindowHelper.getPlayUrls(getCurrentBean());
                                    videoView.setVideoSource(urls[0], urls[1]);
                                    Logger.log("loody", (Object) (" video play_url:" + historyBean.nickname));
                                } else {
                                    startErrorCountdown("网络出错啦");
                                }
                            } else {
                                retryCount = 0;
                                startErrorCountdown("网络出错啦");
                            }
                        }
                    }

                    @Override
                    public void onRenderStarting() {
                    }


                    @Override
                    public void onCompletion() {
                    }


                });

                // A View can have only one parent, so the shared player is detached from its
                // current parent before it is added here.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }

                // Centred child at the window size; setFixedLayout receives the same width and
                // height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth, windowHeight);
                params.gravity = Gravity.CENTER;
                outVideoLayout.setTag("flOutVideoView");
                outVideoLayout.addView(videoView, params);
                videoView.setFixedLayout(3, windowWidth, windowHeight);
                outVideoLayout.setVisibility(View.VISIBLE);
                outStatusText.setVisibility(View.GONE);
                Logger.log("loody", (Object) ("addView:" + historyBean.title + "VideoView"));
                // The refresh text reloads the same entry and player through playHistoryVideo.
                outRefreshText.setOnClickListener(view -> playHistoryVideo(historyBean, videoView, view));
            } else {
                outStatusText.setVisibility(View.VISIBLE);
                outVideoLayout.setVisibility(View.INVISIBLE);
            }
            // The in-app page's video is cleared once the out-of-app view has been set up.
            stopCurrentLiveView();
        }
        return contentView;
    }

    /**
     * Handles the refresh tap. For an entry with a nickname, it shows the loader, hides the error
     * panel, reloads the sources and restarts the error countdown, which onPrepared cancels on
     * success. It then logs event 3163 with the room id. Without a nickname, the tap does nothing.
     */
    final void playHistoryVideo(LiveHistoryBean historyBean, OneVideoView videoView, View centerView) {
        if (historyBean != null && !TextUtils.isEmpty(historyBean.nickname)) {
            loadingIndicator.setVisibility(View.VISIBLE);
            outErrorLayout.setVisibility(View.GONE);
            String[] urls = FloatWindowHelper.getPlayUrls(getCurrentBean());
            videoView.setVideoSource(urls[0], urls[1]);
            Logger.log("loody", (Object) (" video play_url" + historyBean.nickname));
            startErrorCountdown("网络出错啦");
            AnalyticsClient.getInstance().trackEvent(3163, model -> fillRoomEventName(historyBean, model));
        }
    }

    public void startErrorCountdown(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2856, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Traced: the count is set to 10 and the first tick is posted at once. Ticks leave 9, 8
        // and so on, and the tenth tick, about nine seconds later, reaches 0. At that point the
        // chain stops and the error panel replaces the video. A call while ticks are pending only
        // resets the count, which pushes the deadline back.
        countdown = DEFAULT_COUNTDOWN_SECONDS;
        // The runnable is created on the first call and reused for every later countdown.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2899, new Class[0], void.class).isSupported) {
                        return;
                    }
                    countdown--;
                    Logger.log("loody", (Object) ("倒计时剩余时间:" + countdown + "秒"));
                    if (countdown == 0) {
                        stopCountdown();
                        outErrorLayout.setVisibility(View.VISIBLE);
                        outErrorText.setText(message);
                        outVideoLayout.setVisibility(View.INVISIBLE);
                        loadingIndicator.setVisibility(View.GONE);
                    } else {
                        handler.postDelayed(this, 1000L);
                    }
                }
            };
        }
        // Handler.post queues the runnable as a message with what 0, so this check sees a pending
        // tick and avoids starting a second chain that would decrement twice per second.
        if (!handler.hasMessages(0)) {
            Logger.log("loody", (Object) "开始倒计时");
            handler.post(countdownRunnable);

        }
    }

    private void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2857, new Class[0], void.class).isSupported) {
            return;
        }
        if (handler == null) {
            return;
        }
        Logger.log("loody", (Object) "移除倒计时");
        // Removes every pending callback and message on this handler, which ends any tick chain
        // before its next decrement.
        handler.removeCallbacksAndMessages(null);
    }

    private void stopCurrentLiveView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2858, new Class[0], void.class).isSupported) {
            return;
        }
        if (liveViews != null && liveViews.size() > 0) {
            // Clears the LiveView at currentPosition so an in-app page does not keep playing while
            // the out-of-app mode uses the player.
            liveViews.get(currentPosition).clearVideo();
        }
    }


    private void clearVideoLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0], void.class).isSupported) {
            return;
        }
        // Removing all children detaches the shared player, which lets a LiveView or the next
        // out-of-app build attach it again.
        outVideoLayout.removeAllViews();
        outVideoLayout.setVisibility(View.GONE);
    }


    /**
     * 添加历史记录
     */
    public void addHistory(LiveHistoryBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2861, new Class[]{LiveHistoryBean.class}, void.class).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Entries with status 0 are dropped first. The index steps back after each removal so that
        // the element shifted into that slot is still checked.
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).status == 0) {
                    Logger.log("loody", (Object) ("移除已下播记录:" + historyList.get(i).title));
                    historyList.remove(i);
                    i--;
                }
            }
        }

        // A room already in the list is moved to the end; otherwise a full list evicts its oldest
        // entry at index 0. Example with A,B,C,D,E: adding F gives B,C,D,E,F, while adding C
        // instead gives A,B,D,E,C. FloatWindowHelper decides what counts as a match.
        if (FloatWindowHelper.containsLiveHistory(historyList, bean)) {
            int index = FloatWindowHelper.indexOfLiveHistory(historyList, bean);
            Logger.log("loody", (Object) ("列表已存在:" + bean.title));
            Logger.log("loody", (Object) ("删除##" + historyList.get(index).title + "##"));
            historyList.remove(index);
        } else if (historyList.size() == MAX_HISTORY_SIZE) {
            Logger.log("loody", (Object) "已有五条数据");
            Logger.log("loody", (Object) ("删除##" + historyList.get(0).title + "##"));
            historyList.remove(0);
        }
        historyList.add(bean);
        Logger.log("loody", (Object) ("添加##" + bean.title + "## 总计" + historyList.size()));
        if (historyList != null && historyList.size() > 0) {
            // liveViews is rebuilt with new LiveView objects so it stays index-aligned with
            // historyList, and the newest entry becomes both current and previous position.
            liveViews.clear();
            for (LiveHistoryBean history : historyList) {
                liveViews.add(new LiveView(appContext).bindLiveInfo(history));
            }
            currentPosition = liveViews.size() - 1;
            prePosition = currentPosition;
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // Setting this flag lets the show methods pass their first gate.
        FloatWindowHelper.setNeedShowFloatWindow(true);
    }

    /**
     * Room id of the current entry while the window reports showing or hidden. It returns -1
     * otherwise, and also when the history is empty.
     */
    public int getCurrentRoomId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2862, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LiveHistoryBean bean = getCurrentBean();
        return bean != null && (isInAppShowing() || isOutAppShowing()) ? bean.roomId : -1;
    }

    /**
     * 添加最后关闭的预览数据
     */
    public void addCachedData(LiveHistoryBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2863, new Class[]{LiveHistoryBean.class}, void.class).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        Logger.log("loody", (Object) " addData 添加缓存数据");
        // Replaces the whole history with this single entry and its LiveView and points both
        // positions at index 0. Unlike addHistory, it skips status filtering, duplicate handling,
        // the size cap and the adapter notification.
        if (historyList != null) {
            historyList.clear();
            historyList.add(bean);
        }
        if (liveViews != null) {
            liveViews.clear();
            liveViews.add(new LiveView(appContext).bindLiveInfo(bean));
        }
        currentPosition = 0;
        prePosition = currentPosition;
        FloatWindowHelper.setNeedShowFloatWindow(true);
    }

    /**
     * 是否显示
     */
    public boolean isOutAppShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2864, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns FloatWindow.isHidden(). getCurrentRoomId, destroy and onCountdownFinished
        // combine it with isInAppShowing, so a hidden window still counts as present.
        return getFloatWindow().isHidden();
    }

    /**
     * 是否显示
     */
    public boolean isInAppShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2865, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True whenever FloatWindow reports showing, in either mode. The show methods use it to
        // choose update over resume, and joinRoom uses it to skip joining again.
        return getFloatWindow().isShowing();
    }

    /**
     * 更新
     */
    public void updateWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2866, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "update");
        // Applies the current view and layout settings to a window that is already on screen.
        getFloatWindow().update();
    }

    /**
     * bottomOffset更新
     */
    public void setBottomOffset(boolean havBottomOffset) {
        if (PatchProxy.proxy(new Object[]{new Byte(havBottomOffset ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2867, new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        // Acts only while the window is showing, moving its y to 48dp or 0. 48dp is the same
        // offset showInAppWindow starts with.
        if (!isInAppShowing()) {
            return;
        }
        int offset = DensityUtils.dpToPx(havBottomOffset ? 48.0F : 0.0F);
        getFloatWindow().updateY(offset);
    }

    /**
     * 显示
     */
    public void displayWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2868, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "show");
        // resume is the path that first puts a configured window on screen.
        getFloatWindow().resume();
    }

    /**
     * 隐藏
     */
    public void hideWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2869, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "hide");
        // Hiding does not call leaveRoom, so the socket handler and all listeners stay registered
        // until a destroy path runs.
        EventBus.getDefault().post(new AppStateEvent(false));
        getFloatWindow().hide();
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2870, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "destroy");
        // Tears down only when the permission flag is set and the window is showing or hidden;
        // otherwise it returns without leaving the room.
        if (!FloatWindowHelper.isFloatWindowPermission()) {
            return;
        }
        if (!isInAppShowing() && !isOutAppShowing()) {
            return;
        }
        if (contentView != null) {
            inAppLayout.setVisibility(View.GONE);
            outAppLayout.setVisibility(View.GONE);
        }

        AnalyticsClient.getInstance().trackEvent(3147, FloatWindowManager::fillDestroyLeaveEvent);
        FloatWindowHelper.setNeedShowFloatWindow(false);
        EventBus.getDefault().post(new AppStateEvent(false));
        // The countdown is cancelled before the player is released, so no pending tick touches
        // views after teardown.
        stopCountdown();
        // Releases the shared player; destroyKeepVideoView is the same path without this step.
        OneVideoHolder.getInstance().release();
        getFloatWindow().dismiss();
        leaveRoom();
    }



    /**
     * 销毁，但不释放视频控件
     */
    public void destroyKeepVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2871, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "destroyButDontReleaseVideoView");
        // Same guards, teardown order and leaveRoom as destroy, except that OneVideoHolder is not
        // released and a different leave-event filler is used.
        if (!FloatWindowHelper.isFloatWindowPermission()) {
            return;
        }
        if (!isInAppShowing() && !isOutAppShowing()) {
            return;
        }
        if (contentView != null) {
            inAppLayout.setVisibility(View.GONE);
            outAppLayout.setVisibility(View.GONE);
        }

        AnalyticsClient.getInstance().trackEvent(3147, FloatWindowManager::fillKeepLeaveEvent);
        FloatWindowHelper.setNeedShowFloatWindow(false);
        EventBus.getDefault().post(new AppStateEvent(false));
        stopCountdown();
        getFloatWindow().dismiss();
        leaveRoom();
    }


    /**
     * 加入房间
     */
    private void joinRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2872, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped while the window is showing, so the join message and the registrations happen
        // once per shown period. leaveRoom, called by both destroy paths, undoes them.
        if (isInAppShowing()) {
            return;
        }
        Logger.log("loody", (Object) "加入房间");
        SocketThreadController.getInstance().send(joinRequest);
        // Registering this object lets the socket layer deliver RoomUpdateMiniWindowNotify to
        // onMessage.
        SocketThreadController.getInstance().registerHandler(this);
        if (networkListener == null) {
            networkListener = new NetworkSwitchListener();
        }
        registerNetworkListener(networkListener);
        registerPhoneListener();
        registerScreenReceiver();
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2873, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "离开房间");
        // Runs without any check: it sends leaveRequest and unregisters everything even if
        // joinRoom never ran. The phone unregister returns on null, and the screen unregister
        // catches its exception.
        SocketThreadController.getInstance().send(leaveRequest);
        SocketThreadController.getInstance().unregisterHandler(this);
        unregisterNetworkListener();
        unregisterPhoneListener();
        unregisterScreenReceiver();
    }

    private void registerNetworkListener(NetworkSwitchListener networkListener) {
        if (PatchProxy.proxy(new Object[]{networkListener}, this, changeQuickRedirect, false, 2874, new Class[]{NetworkSwitchListener.class}, void.class).isSupported) {
            return;
        }
        // Connectivity is observed on the io scheduler and delivered on the main thread, where the
        // listener may change the player and views. Errors go to ignoreError.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(appContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> handleNetworkChange(networkListener, connectivity), FloatWindowManager::ignoreError);
    }

    /**
     * Fires a callback only when a previous type is known and differs from the new one, and the
     * new type alone picks the callback. Examples: WIFI then MOBILE calls onWifiToMobile, NONE
     * then WIFI calls onMobileToWifi, and MOBILE then NONE calls nothing. The type is stored after
     * every emission.
     */
    static final void handleNetworkChange(NetworkSwitchListener networkListener, Connectivity connection) throws Exception {
        String networkType = connection.getTypeName();
        if (!TextUtils.isEmpty(lastNetworkType) && !TextUtils.equals(lastNetworkType, networkType)) {
            if (TextUtils.equals(networkType, NETWORK_MOBILE)) {
                networkListener.onWifiToMobile();
            } else if (TextUtils.equals(networkType, NETWORK_WIFI)) {
                networkListener.onMobileToWifi();
            }
        }
        lastNetworkType = networkType;
    }

    /**
     * Gives subscribe an error consumer, so stream errors are dropped here.
     */
    static final void ignoreError(Throwable throwable) throws Exception {
    }

    public static void unregisterNetworkListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2875, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing the stored type makes the first emission of the next subscription silent.
        lastNetworkType = "";
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }
    }

    /**
     * 房间小窗状态通知，主播关播时标记对应记录为下播
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateMiniWindowNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 2876, new Class[]{RoomUpdateMiniWindowNotify.class}, void.class).isSupported) {
            return;
        }
        if (FloatWindowHelper.shouldIgnoreRoomNotify()) {
            return;
        }
        int toOwid = notify.toOwid;
        int status = notify.status;
        // Only status 0 is handled. The first entry with that room id gets status 0, and if it is
        // the shown page its LiveView is switched to the ended state; the loop stops at the first
        // match either way. The entry stays listed until addHistory next filters status-0 entries.
        if (status == 0) {
            Logger.log("loody", (Object) ("关播啦 status：" + status + " toOwid：" + toOwid));
            if (historyList != null && historyList.size() > 0) {
                for (int i = 0; i < historyList.size(); i++) {
                    LiveHistoryBean bean = historyList.get(i);
                    if (bean.roomId == toOwid) {
                        bean.status = status;
                        if (currentPosition == i) {
                            liveViews.get(i).setDownLine(playButton);
                            Logger.log("loody", (Object) (bean.title + "正在显示 设置下播"));
                            return;
                        }
                        Logger.log("loody", (Object) (bean.title + "没有显示 设置下播"));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives transitions from handleNetworkChange. onMobileToWifi only logs; onWifiToMobile may
     * pause playback and ask the user.
     */
    class NetworkSwitchListener implements NetworkSwitchCallback {
        private NetworkSwitchListener() {
        }

        @Override
        public void onMobileToWifi() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2902, new Class[0], void.class).isSupported) {
                return;
            }
            Logger.log("loody", (Object) "mobileToWifi");
        }

        @Override
        public void onWifiToMobile() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2903, new Class[0], void.class).isSupported) {
                return;
            }
            Logger.log("loody", (Object) "wifiToMobile");
            final OneVideoView videoView = OneVideoHolder.getInstance().getVideoView();
            // When isKingCard is true, the sources are reloaded at once with no prompt. Otherwise
            // a prompt appears only when RemindTextProvider marks the FlowProxyManager status
            // nonzero and returns texts. The prompt releases the surface, shows the play icon and
            // builds a dialog from two details plus flow, cancel and ok labels.
            if (KingCardUtil.isKingCard()) {
                String[] urls = FloatWindowHelper.getPlayUrls(getCurrentBean());
                videoView.setVideoSource(urls[0], urls[1]);
                return;
            }
            int status = FlowProxyManager.getInstance().getStatus();
            if (!RemindTextProvider.isNonZero(status)) {
                return;
            }
            final int transitStatus = status;
            final String[] transitTexts = RemindTextProvider.getRemindTexts(status);
            // The texts array must hold at least five entries, because indices 0 to 4 are read
            // below.
            if (transitTexts == null) {
                return;
            }
            videoView.releaseEglSurface();
            playButton.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
            new FloatWindowNetFreeDialog.Builder(appContext)
                    .setFirstDetail(transitTexts[0])
                    .setSecondDetail(transitTexts[1])
                    .setFlowButton(transitTexts[2], view -> navigateToFreeFlow(transitTexts, transitStatus, view))
                    .setCancelButton(transitTexts[3], this::ignoreClick)
                    .setOkButton(transitTexts[4], view -> resumeFreeFlowPlayback(transitTexts, videoView, view))
                    .create();
        }

        /**
         * Status 2 opens KingCardUtil's URL through the BrowserService route. Every other status,
         * 8 and 9 included, navigates to /app/free/flow.
         */
        final void navigateToFreeFlow(String[] transitTexts, int transitStatus, View view) {
            Logger.log("loody", (Object) ("wifiToMobile" + transitTexts[2]));
            if (transitStatus == 2) {
                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).openUrl(appContext, KingCardUtil.getKingCardUrl());
            } else if (transitStatus == 8 || transitStatus == 9) {
                ARouter.getInstance().build("/app/free/flow").navigation();
            } else {
                ARouter.getInstance().build("/app/free/flow").navigation();
            }
        }

        /**
         * Clears the application's needFlowRemind flag, then resets the player and shows the pause
         * icon.
         */
        final void resumeFreeFlowPlayback(String[] transitTexts, OneVideoView videoView, View clickedView) {
            BaseApplication.getApplication().needFlowRemind = false;
            Logger.log("loody", (Object) ("wifiToMobile：" + transitTexts[4]));
            videoView.reset();
            playButton.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
        }


        /**
         * The cancel button closes without a handler action; playback stays released.
         */
        final void ignoreClick(View view) {
        }


    }

    private void registerPhoneListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2877, new Class[0], void.class).isSupported) {
            return;
        }
        // A fresh CallStateListener is created on each registration, so it picks up the player
        // instance current at that time.
        telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new CallStateListener();
        try {
            // Set before listen, so the IDLE report that follows registration is skipped instead
            // of being treated as the end of a call.
            ignoreIdleState = true;
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPhoneListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2878, new Class[0], void.class).isSupported) {
            return;
        }
        if (telephonyManager == null || phoneStateListener == null) {
            return;
        }
        // LISTEN_NONE stops callbacks, and clearing both fields makes a repeated unregister a
        // no-op.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        telephonyManager = null;
        phoneStateListener = null;
    }

    class CallStateListener extends PhoneStateListener {
        /**
         * Player instance fetched once, when this listener is constructed.
         */
        OneVideoView playerView = OneVideoHolder.getInstance().getVideoView();

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (PatchProxy.proxy(new Object[]{new Integer(state), incomingNumber}, this, changeQuickRedirect, false, 2901, new Class[]{Integer.TYPE, String.class}, void.class).isSupported) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // After a call ends, playback resumes only if the player is prepared and the
                    // ringing or off-hook branch released it.
                    if (ignoreIdleState) {
                        ignoreIdleState = false;
                        break;
                    }
                    Logger.log("loody", (Object) "state = CALL_STATE_IDLE");
                    if (playerView.isPrepared()) {
                        if (pausedByCall) {
                            playerView.destroyEgl();
                            playButton.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.log("loody", (Object) "state = CALL_STATE_OFFHOOK");
                    // Ringing and off-hook share the same logic. A playing video is released and
                    // pausedByCall is set; otherwise pausedByCall is cleared, so the next IDLE
                    // does not resume a video the user had stopped.
                    if (playerView.isPlaying()) {
                        pausedByCall = true;
                        playerView.releaseEglSurface();
                        playButton.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
                    } else {
                        pausedByCall = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger.log("loody", (Object) "state = CALL_STATE_RINGING");
                    if (playerView.isPlaying()) {
                        pausedByCall = true;
                        playerView.releaseEglSurface();
                        playButton.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
                    } else {
                        pausedByCall = false;
                    }
                    break;
                default:
                    break;

            }
        }
    }


    private void registerScreenReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2879, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "registerScreen");
        // Only screen on and screen off are delivered to screenReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        appContext.registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2880, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("loody", (Object) "unRegisterScreen");
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as when leaveRoom runs without a prior joinRoom; that exception is
            // caught here.
            appContext.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCountdownFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2881, new Class[0], void.class).isSupported) {
            return;
        }
        // Acts only while the window is showing or hidden and all needed views exist. It releases
        // the player surface and hides the video.
        if (!isInAppShowing() && !isOutAppShowing()) {
            return;
        }
        OneVideoView videoView = OneVideoHolder.getInstance().getVideoView();
        if (videoView == null || outAppLayout == null || inAppLayout == null || outVideoLayout == null) {
            return;
        }
        Logger.log("loody", (Object) "倒计时结束");
        videoView.releaseEglSurface();
        outVideoLayout.setVisibility(View.INVISIBLE);
        // Out-of-app, the horizontal panel is shown when the video is wider than it is tall and
        // the vertical one otherwise, so 720x1280 and square videos get the vertical panel.
        // In-app, only the play icon changes.
        if (outAppLayout.getVisibility() == View.VISIBLE) {
            int videoHeight = videoView.getVideoHeight();
            int videoWidth = videoView.getVideoWidth();
            boolean horizontal = videoWidth > videoHeight;
            horSuspendedLayout.setVisibility(horizontal ? View.VISIBLE : View.GONE);
            verSuspendedLayout.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        } else if (inAppLayout.getVisibility() == View.VISIBLE) {
            playButton.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
        }
    }

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(final int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2907, new Class[]{Integer.TYPE}, void.class).isSupported) {
                return;
            }
            super.onPageSelected(position);
            // The switch runs 500 ms after the selection. The runnable then clears the previous
            // page's video, starts the selected page sized by computeCloseButtonSize and logs
            // event 3151 with its room id.
            ThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2908, new Class[0], void.class).isSupported) {
                        return;
                    }
                    Logger.log("loody", (Object) (" onPageSelected currentPosition：" + position));
                    currentPosition = position;
                    if (liveViews != null && liveViews.size() > 0) {
                        // When the selection lands on the same index, that page's video is not
                        // cleared before it is shown again.
                        if (prePosition != currentPosition) {
                            liveViews.get(prePosition).clearVideo();
                        }
                        LiveView liveView = liveViews.get(currentPosition);
                        int[] sizes = FloatWindowHelper.computeCloseButtonSize(historyList.get(currentPosition));
                        liveView.showVideo(sizes[0], sizes[1], liveViews.size() >= 2, false, true, inAppPlayLayout, playButton);
                        prePosition = currentPosition;
                        AnalyticsClient.getInstance().trackEvent(3151, this::fillEvent);
                    }
                }

                final LogEventModel fillEvent(LogEventModel model) {
                    // Reads currentPosition when the event is filled, just after the runnable has
                    // set it.
                    model.evtname = String.valueOf(historyList.get(currentPosition).roomId);
                    return model;
                }
            }, 500L);

        }
    }


    public interface NetworkSwitchCallback {
        void onMobileToWifi();

        void onWifiToMobile();
    }

    /**
     * The four leave fillers set the same eventId; each is passed to a different trackEvent call
     * in onClick, destroy or destroyKeepVideoView.
     */
    static final LogEventModel fillOutLeaveEvent(LogEventModel model) {
        model.eventId = "windowleave";
        return model;
    }

    static final LogEventModel fillInLeaveEvent(LogEventModel model) {
        model.eventId = "windowleave";
        return model;
    }

    static final LogEventModel fillDestroyLeaveEvent(LogEventModel model) {
        model.eventId = "windowleave";
        return model;
    }

    static final LogEventModel fillKeepLeaveEvent(LogEventModel model) {
        model.eventId = "windowleave";
        return model;
    }

    /**
     * Names the event after the given entry's room id rather than the current entry's.
     */
    static final LogEventModel fillRoomEventName(LiveHistoryBean historyBean, LogEventModel model) {
        model.evtname = String.valueOf(historyBean.roomId);
        return model;
    }


    /**
     * Bridges the player's size-change callback to FloatWindowHelper, which resizes the out-of-app
     * window from the reported video width and height.
     */
    static final void applyVideoSize(OneVideoView view, int width, int height) {
        FloatWindowHelper.adjustFloatWindowSizeOut(width, height, view);
    }

}
