/*
 * Home screen reached through the "/homepage/all" route. It hosts five bottom-bar tabs as
 * fragments that are created on first use and then shown or hidden in one container, and a
 * floating expandable button for starting a broadcast. It also runs a queue of server-configured
 * promotion dialogs and a two-step first-run guide. Tab changes go through onItemClick, then
 * showFragment, then updateButtonVisibility, which decides whether the button shows from
 * currentTab, pageState (reported by the index fragment) and isBannerShown. Starting a broadcast
 * checks login, then runtime permissions, then requests a stream with getLiveStream, and finally
 * routes by an action string. Dialog configs are shown one at a time from the head of dialogQueue,
 * and onDestroy sets the queue to null so late callbacks stop.
 */
package com.cydezo.module.homepage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.dalnolia.live.tv.model.BaoXiangConfig;
import com.dalnolia.live.tv.model.CheckUpdate;
import com.dalnolia.live.tv.model.DialogConfig;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.dalnolia.live.tv.model.WwPrizeEntity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.core.event.FloatWindowClosedEvent;
import com.cydezo.biz.core.event.RedSpotEvent;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.FloatWindowPermissionUtils;
import com.cydezo.biz.floatwindow.PermissionPopWindow;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.guide.dialog.CenterCloseDialog;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.cache.BaoXiangResources;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.ViewManager;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.BrightnessUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.callback.HomePagePresenter;
import com.cydezo.module.homepage.dialog.GuideNoticeDialog;
import com.cydezo.module.homepage.dialog.NewUpdateNormalDialog;
import com.cydezo.module.homepage.event.DataUpdateEvent;
import com.cydezo.module.homepage.event.HomeRefreshEvent;
import com.cydezo.module.homepage.event.VisibilityEvent;
import com.cydezo.module.homepage.find.FindFragment;
import com.cydezo.module.homepage.find.FindTabManager;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.game.GameFragment;
import com.cydezo.module.homepage.index.fragment.IndexFragment;
import com.cydezo.module.homepage.index.fragment.RecommendTabFragment;
import com.cydezo.module.homepage.recreation.fragment.RecreationFragment;
import com.cydezo.module.homepage.util.StatusBarUtils;
import com.cydezo.module.homepage.view.HomeView;
import com.cydezo.module.homepage.widget.CustomValuableBottom;
import com.cydezo.module.homepage.widget.HomepageBottomBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.socket.net.MainThreadExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsLayout;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BackPressHandler;
import tv.fennevel.arch.BaseViewModel;

/**
 * 首页
 */
@Route(path = "/homepage/all")
public class HomepageActivity extends BaseCommActivity<HomePagePresenter>
        implements ViewPager.OnPageChangeListener, HomeView,
        HomepageBottomBar.OnItemClickListener2 {


    /**
     * startLive receives one of these action strings, and handleStartLive compares it to choose
     * where to navigate after the stream request succeeds.
     */
    private static final String LIVE_GAME_ACTION = "start_live_game";
    private static final String LIVE_VOICE_ACTION = "start_live_voice";
    private static final String LIVE_RECREATION_ACTION = "start_live_recreation";
    /**
     * The game action launches this external app's splash screen directly when the package is
     * installed; otherwise a web page opens instead.
     */
    private static final String GAME_APP_PACKAGE = "com.dalnolia.live.game";
    private static final String GAME_SPLASH_CLASS = "com.dalnolia.live.game.ui.activity.SplashActivity";

    /**
     * The login screen gets this request code when it is opened from the start-broadcast paths.
     * onActivityResult matches it to run the follow-up check after a successful login.
     */
    private static final int REQUEST_LOGIN_CODE = RequestCodes.next();

    // 埋点统计
    private AnalyticsLayout analyticsLayout;
    private final String TAG = HomepageActivity.class.getSimpleName();

    private HomepageBottomBar bottomBar;
    /**
     * Bottom-position promotion dialogs are shown through this view.
     */
    private CustomValuableBottom valuableBottom;

    /**
     * Each tab fragment stays null until showFragment first shows its tab, and is reused after
     * that. currentFragment is the one that is visible now.
     */
    private IndexFragment indexFragment;
    private GameFragment gameFragment;
    private RecreationFragment recreationFragment;
    private FindFragment findFragment;
    private Fragment viewManagerFragment;
    private Fragment currentFragment;

    /**
     * These are bottom-bar positions, 0 to 4, as received by onItemClick. getCurrentFragment uses
     * the same numbers as literals.
     */
    private final int TAB_RECOMMEND = 0;
    private final int TAB_GAME = 1;
    private final int TAB_RECREATION = 2;
    private final int TAB_FIND = 3;
    private final int TAB_CUSTOM = 4;

    /**
     * onSaveInstanceState saves this under "position", and onRestoreInstanceState reads it back.
     */
    private int currentTab = 0;
    boolean redSpotHidden = false;
    boolean isLoading = false;

    private FrameLayout videoContainer;
    private AllAngleExpandableButton expandableButton;
    /**
     * This holds the pending dialog configs, and the head is the one on screen. Every access
     * checks for null, because onDestroy sets the field to null.
     */
    private List<DialogConfig> dialogQueue = Collections.synchronizedList(new LinkedList<DialogConfig>());
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
     * exits.
     */
    private long lastBackPressTime;
    /**
     * The index fragment's tab listener sets this value. On the recommend tab the button shows
     * only while it is 2 or less, so the starting value 1 keeps the button visible.
     */
    private int pageState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Timer 3369 spans from before super.onCreate until onStart. Timer 3371 starts after
        // super.onCreate and ends in the analytics layout's draw callback.
        AnalyticsClient.getInstance().startTimer(3369);
        super.onCreate(savedInstanceState);
        AnalyticsClient.getInstance().startTimer(3371);
        setTransparentStatusBar();
        // This registration enables the @Subscribe handlers below. onDestroy removes it.
        EventBus.getDefault().register(this);
        // Injection must happen before the check below, because it is what sets homeLiveTab from
        // the intent.
        ARouter.getInstance().inject(this);
        // A link to the live list (home_live_tab) turns the index tab to its all-live page once it is up.
        if (homeLiveTab) {
            MainThreadExecutor.runOnMainThreadDelayed(() -> EventBus.getDefault().post(new DataUpdateEvent()), 700L);
        }
    }

    /**
     * Package-private rather than private, so the injector in this package can assign it directly.
     */
    @Autowired(name = "home_live_tab")
    boolean homeLiveTab;


    private boolean isPageVisible;

    /**
     * Entry 0 is the main toggle icon, and the later entries are the choices whose positions
     * onButtonClicked receives. Normal layout: 1 is vertical, 2 is horizontal. With game: 1 is
     * vertical, 2 is mobile game, 3 is horizontal.
     */
    int[] liveButtonIconsNormal = {
            R.drawable.module_homepage_ic_start,
            R.drawable.module_homepage_ic_ver_live_start, R.drawable.module_homepage_ic_hor_live_start
    };
    int[] liveButtonIconsWithGame = {
            R.drawable.module_homepage_ic_start,
            R.drawable.module_homepage_ic_ver_live_start,
            R.drawable.module_homepage_ic_mobile_game_start, R.drawable.module_homepage_ic_hor_live_start
    };

    private void initExpandableButton() {
        expandableButton = (AllAngleExpandableButton) findViewById(R.id.aaeb);

        final List<ButtonData> buttonList = new ArrayList<>();

        // Picks 4 items when RoomAppConfig reports the tip as shown, and 3 otherwise. The same
        // flag selects the icon array for each item below.
        int length = RoomAppConfig.getInstance().isTipShown() ?
                liveButtonIconsWithGame.length : liveButtonIconsNormal.length;

        for (int i = 0; i < length; i++) {
            ButtonData button1 = ButtonData.buildIconButton(this,
                    RoomAppConfig.getInstance().isTipShown() ? liveButtonIconsWithGame[i] : liveButtonIconsNormal[i],
                    0f);
            buttonList.add(button1);
        }
        expandableButton.setButtonDatas(buttonList);
        setupExpandableButton(expandableButton);
    }

    private void setupExpandableButton(AllAngleExpandableButton expandableButton) {
        final AllAngleExpandableButton button = expandableButton;
        // onExpand logs the click and turns item 0 into a cancel icon, and onCollapse restores it.
        // onButtonClicked maps an index to a broadcast type.
        button.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onExpand() {
                // 展开
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.evtvalue = "live_begin";
                logEventModel.evtname = "开播";
                logEventModel.category = "index_lower_right";
                logEventModel.eventId = "click";
                AnalyticsClient.getInstance().trackEvent(logEventModel);
                button.getButtonDatas().get(0).setIconResId(getActivity(), R.drawable.module_homepage_ic_live_start_cancel);
            }

            @Override
            public void onCollapse() {
                // 收起
                button.getButtonDatas().get(0).setIconResId(getActivity(), R.drawable.module_homepage_ic_start);
            }

            @Override
            public void onButtonClicked(int index) {
                // When the in-app floating player is showing, it is destroyed before the broadcast
                // starts, and the helper's two flags are set.
                if (FloatWindowManager.getInstance().isInAppShowing()) {
                    FloatWindowManager.getInstance().destroy();
                    FloatWindowHelper.setNeedShowFloatWindow(true);
                    FloatWindowHelper.setClickStartLive(true);
                }

                // Same flag as the icon layout. With the game layout, index 2 starts mobile-game
                // live and index 3 starts horizontal live. Without it, index 2 starts horizontal
                // live and there is no index 3.
                if (index == 1) {   // 竖屏开播
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.evtvalue = "live_begin_vertical";
                    logEventModel.evtname = "竖屏开播";
                    logEventModel.category = "index_live_begin";
                    logEventModel.eventId = "click";
                    AnalyticsClient.getInstance().trackEvent(logEventModel);
                    // false means vertical. startLive then gets 0 and later navigates to
                    // "/stream/takeactivity".
                    startRecreationLive(false);
                } else if (index == 2) {
                    if (RoomAppConfig.getInstance().isTipShown()) {
                        LogEventModel logEventModel = new LogEventModel();
                        logEventModel.evtvalue = "live_begin_shouyou";
                        logEventModel.evtname = "手游开播";
                        logEventModel.category = "index_live_begin";
                        logEventModel.eventId = "click";
                        AnalyticsClient.getInstance().trackEvent(logEventModel);
                        // 手游直播
                        startGameLive();
                    } else {
                        LogEventModel logEventModel = new LogEventModel();
                        logEventModel.evtvalue = "live_begin_horizontal";
                        logEventModel.evtname = "横屏开播";
                        logEventModel.category = "index_live_begin";
                        logEventModel.eventId = "click";
                        AnalyticsClient.getInstance().trackEvent(logEventModel);
                        // 横屏开播
                        startRecreationLive(true);
                    }
                } else if (index == 3) {
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.evtvalue = "live_begin_horizontal";
                    logEventModel.evtname = "横屏开播";
                    logEventModel.category = "index_live_begin";
                    logEventModel.eventId = "click";
                    AnalyticsClient.getInstance().trackEvent(logEventModel);

                    startRecreationLive(true);
                }
            }
        });
    }


    /**
     * On API 21 and up, content is laid out under a fully transparent status bar. On API 19 and 20
     * the translucent-status flag is used instead, and older versions are left unchanged.
     */
    private void setTransparentStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
            // reported insets steady when system bars change.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_activity_homepage;
    }


    @Override
    public void initAllWidget() {

        ButterKnife.bind(this);
        Logger.log("taskId", (Object) (getTaskId() + " " + getClass().getSimpleName()));

        initViews();

        analyticsLayout = new AnalyticsLayout(this);
        analyticsLayout.attach(this, new AnalyticsLayout.DrawTimeListener() {
            @Override
            public void onDrawn(long measureCosts, int doMeasureTimes) {
            }

            @Override
            public void onDrawn(long layoutCosts, long drawCosts) {
                // This overload ends timer 3371, which onCreate started after super.onCreate.
                AnalyticsClient.getInstance().endTimer(3371);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes timer 3369, which onCreate started before super.onCreate.
        AnalyticsClient.getInstance().endTimer(3369);
    }

    @SuppressLint("CommitTransaction")
    private void initViews() {

        videoContainer = (FrameLayout) findViewById(R.id.fl_one_video_view);

        initExpandableButton();


        bottomBar = (HomepageBottomBar) findViewById(R.id.home_bottom_bar);

        // showFragment(0) creates indexFragment, so it must run before the next line dereferences
        // it.
        showFragment(0);
        // The index fragment reports its internal state into pageState, which then re-evaluates
        // button visibility.
        indexFragment.setTabListener(this::setPageState);
        bottomBar.setOnItemClickListener(this);

        valuableBottom = (CustomValuableBottom) findViewById(R.id.valuable_bottom);

        // The homepage requests start one second later on the main thread, not during view setup.
        MainThreadExecutor.runOnMainThreadDelayed(this::requestData, 1000L);

        if (RoomAppConfig.getInstance().isWawaNewEnable() && UserInfoCache.isLoggedIn()) {
            MainThreadExecutor.cancelMainThread(heartbeatTask);
            // When enabled and logged in, the prize check runs 800 ms later: heartbeatTask calls
            // refreshHomepage, which calls presenter.loadWwPrize, and the result arrives in
            // onPrizeLoaded.
            ThreadUtils.postDelayed(heartbeatTask, 800L);
        }
        // onPause stops this observation once the activity is finishing.
        NetworkObserver.observeNetworkChange(this, networkListener);

        showGuideIfNeeded();

        // When the shared video view is removed from a live room, it is put into this screen's
        // container.
        OneVideoHolder.getInstance()
                .getVideoView().setOnRemovedFromLiveRoom(this::setVideoView);
    }

    final void setPageState(int state) {
        pageState = state;
        updateButtonVisibility();
    }

    final void setVideoView(View view) {
        // Clearing first keeps at most the one given view in the container.
        videoContainer.removeAllViews();
        videoContainer.addView(view);
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void onItemClick(int position) {
        if (position != currentTab) {
            if (position == TAB_RECOMMEND) {
                AnalyticsClient.getInstance().trackEvent(2141);
            } else if (position == TAB_GAME) {
                AnalyticsClient.getInstance().trackEvent(2142);
            } else if (position == TAB_RECREATION) {
                AnalyticsClient.getInstance().trackEvent(2143);
            } else if (position == TAB_FIND) {
                AnalyticsClient.getInstance().trackEvent(2144);
            } else if (position == TAB_CUSTOM) {
                AnalyticsClient.getInstance().trackEvent(2145);
            }
            currentTab = position;
            showFragment(position);
            if (position == TAB_RECOMMEND) {
                // getCurrentFragment returns the tab's inner page from createFragment(), not the
                // tab fragment. A recommend page handles its own status bar; any other page gets
                // the default styling.
                Fragment fragment = getCurrentFragment();
                if (fragment != null && fragment instanceof RecommendTabFragment) {
                    ((RecommendTabFragment) fragment).refreshStatusBar();
                } else {
                    StatusBarUtils.setLightStatusBar(getActivity(), true);
                    // Dark status-bar icons are only available from API 23. Below that, a
                    // translucent dark bar keeps the light icons readable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
                    } else {
                        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#90000000"));
                    }
                }
            } else if (position == TAB_FIND) {
                StatusBarUtils.setLightStatusBar(getActivity(), true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
                } else {
                    StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#90000000"));
                }
            } else if (position == TAB_CUSTOM) {
                StatusBarUtils.setLightStatusBar(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#f5446b"));
            } else {
                // The game and recreation tabs get a transparent bar with light icons.
                StatusBarUtils.setTransparentStatusBar(getActivity());
                StatusBarUtils.setLightStatusBar(getActivity(), false);
            }
        } else {
            Fragment fragment = getCurrentFragment();
            // Repeated taps on the current tab scroll to the top only when the inner page is a
            // BaseTabFragment.
            if (fragment != null && fragment instanceof BaseTabFragment) {
                ((BaseTabFragment) fragment).scrollToTop();
            }
        }
        updateButtonVisibility();
    }

    /**
     * Hides the visible fragment, creates and adds the target on first use, then shows it. Both
     * commits allow state loss, so a switch after state is saved is not rejected.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        switch (position) {
            case TAB_RECOMMEND:
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    addFragment(indexFragment);
                }
                currentFragment = indexFragment;
                break;
            case TAB_GAME:
                if (gameFragment == null) {
                    gameFragment = new GameFragment();
                    addFragment(gameFragment);
                }
                currentFragment = gameFragment;
                break;
            case TAB_RECREATION:
                if (recreationFragment == null) {
                    recreationFragment = new RecreationFragment();
                    addFragment(recreationFragment);
                }
                currentFragment = recreationFragment;
                break;
            case TAB_FIND:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    addFragment(findFragment);
                }
                currentFragment = findFragment;
                break;
            case TAB_CUSTOM:
                if (viewManagerFragment == null) {
                    viewManagerFragment = ViewManager.getInstance().getFragment(0);
                    addFragment(viewManagerFragment);
                }
                currentFragment = viewManagerFragment;
                break;
            // An unknown position leaves currentFragment unchanged, so the transaction hides it
            // and then shows it again.
            default:
                break;
        }
        transaction.show(currentFragment).commitAllowingStateLoss();
        // The find tab reloads every time it is shown, not only when it is created.
        if (currentFragment == findFragment) {
            findFragment.onRefresh();
        }
    }

    private void addFragment(Fragment fragment) {
        // New fragments are added hidden in their own transaction, which is committed before
        // showFragment's transaction. That later transaction is what makes the fragment visible.
        getSupportFragmentManager().beginTransaction().add(R.id.view_container, fragment).hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 显示首次安装引导
     */
    private void showGuideIfNeeded() {
        // The guide runs only until the flag is stored; onGuideClick sets it on the second tap.
        if (PreferenceHelper.get("sp_homepage_guide").getBoolean("new_homepage_had_shown")) {
            return;
        }

        final ImageView newHomepageGuide = (ImageView) findViewById(R.id.iv_new_homepage_guide);

        ImageView findGuide = (ImageView) findViewById(R.id.iv_find_guide);
        final RelativeLayout guideContainerLayout = (RelativeLayout) findViewById(R.id.fl_guide);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findGuide.getLayoutParams();
        // The find guide sits 14% of the screen width from the right edge. For example, 1080 px ×
        // 0.14 = 151.2, which truncates to 151 px. The bottom margin of 8 is in raw pixels.
        layoutParams.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.14f);
        layoutParams.bottomMargin = 8;
        findGuide.setLayoutParams(layoutParams);

        guideContainerLayout.setVisibility(View.VISIBLE);

        // Every tap on the guide container goes to onGuideClick, and the container itself arrives
        // as the last argument.
        guideContainerLayout.setOnClickListener(v -> onGuideClick(findGuide, newHomepageGuide, guideContainerLayout, v));
    }

    /**
     * @param view       发现页引导图
     * @param otherGuide 首页引导图
     */
    final void onGuideClick(ImageView view, ImageView otherGuide,
                            RelativeLayout guideContainer, View findGuide) {

        if (!view.isShown()) {
            otherGuide.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            guideContainer.setVisibility(View.GONE);
            PreferenceHelper.get("sp_homepage_guide").put("new_homepage_had_shown", true);

            // 首页引导完成，弹悬浮窗确认
            FloatWindowHelper.checkFloatWindowPermission(getActivity());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateButtonVisibility() {
        // The find tab refreshes its tab list every time visibility is re-evaluated while it is
        // selected.
        if (currentTab == TAB_FIND && findFragment != null) {
            findFragment.refreshTabs();
        }
        // Tabs 1 to 3 always hide the button, and tab 4 always shows it. Tab 0 shows it only while
        // pageState ≤ 2; for example, pageState 3 hides it. Before showing, the margins are
        // recomputed so the bottom offset follows isBannerShown.
        if (currentTab > 0 && currentTab < 4) {
            expandableButton.setVisibility(View.GONE);
        } else if (currentTab == TAB_CUSTOM) {
            updateButtonMargins();
            expandableButton.setVisibility(View.VISIBLE);
        } else if (currentTab == TAB_RECOMMEND) {
            if (pageState <= 2) {
                updateButtonMargins();
                expandableButton.setVisibility(View.VISIBLE);
            } else {
                expandableButton.setVisibility(View.GONE);
            }
        }
    }

    final void refreshHomepage() {
        // heartbeatTask runs this; the prize result comes back through onPrizeLoaded.
        this.presenter.loadWwPrize();
    }


    /**
     * 请求首页初始数据
     */
    @SuppressLint("CheckResult")
    private void requestHomepageData() {
        // 新首页活动浮层
        ApiFactory.create(ApiServiceSY.class)
                .getActivityDialogs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<DialogConfig>>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    // This is the first of several independent startup requests; each subscriber
                    // is tied to the activity's BaseViewModel. This one loads promotion dialog
                    // configs.
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<DialogConfig>> response) {
                        postDialogs(response);
                    }

                    final void postDialogs(@NonNull final GeneralResponse<ListData<DialogConfig>> response) {
                        // applyDialogs is handed to the UI thread, where showConfigDialog creates
                        // views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyDialogs(response);
                            }
                        });
                    }

                    final void applyDialogs(@NonNull GeneralResponse<ListData<DialogConfig>> response) {
                        // After onDestroy the queue is null, so a late response is dropped.
                        if (dialogQueue == null) {
                            return;
                        }
                        // A new response replaces any earlier queue. Only the head is shown now;
                        // the rest follow one at a time through dismissCurrentDialog.
                        dialogQueue.clear();
                        dialogQueue.addAll(response.data.list);
                        if (dialogQueue.size() > 0) {
                            showConfigDialog(dialogQueue.get(0));
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        Logger.e(TAG, ", [getActTips], throwable: " + throwable);
                    }
                });


        ApiFactory.create(ApiServiceSY.class)
                .getPaymentRewardConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<PayGiftModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<PayGiftModel> response) {
                        handlePayGift(response);
                    }

                    final void handlePayGift(@NonNull GeneralResponse<PayGiftModel> response) {
                        // The payment-reward config is kept in a static field on BaseApplication,
                        // not on this screen.
                        BaseApplication.payGiftModel = response.data;
                    }
                });

        // 记录启动app时系统的亮度值
        float currLight = BrightnessUtils.getScreenBrightness(this);
        // Records the screen brightness as it is when these requests start, under "light" in the
        // "Constant" preferences.
        PreferenceHelper.get("Constant").put("light", currLight);

        // Event 3185 carries the play settings as JSON in evtname, which fillSettingName fills in.
        AnalyticsClient.getInstance().trackEvent(3185, this::fillSettingName);

        //刷新宝箱资源
        ApiFactory.create(ApiServiceSY.class)
                .getBoxConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<BaoXiangConfig>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<BaoXiangConfig> response) {
                        handleBaoXiang(response);
                    }

                    final void handleBaoXiang(@NonNull GeneralResponse<BaoXiangConfig> response) {
                        BaoXiangConfig baoXiangConfig = response.data;
                        // The box configuration's list is passed to BaoXiangResources to refresh
                        // its resources.
                        BaoXiangResources.updateAll(HomepageActivity.this, baoXiangConfig.list);
                    }
                });

        // 用户第一次进入APP完成注册任务领取
        if (UserInfoCache.isLoggedIn() && PreferenceHelper.getDefault().getBoolean("frist_register_reward" + UserInfoCache.getUserId(), true)) {
            // The flag is stored per user id and defaults to true, so each user triggers this
            // once. It flips to false only after a successful response, so a failed request is
            // retried on a later launch.
            ApiFactory.create(ApiServiceSY.class)
                    .getRegReward()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) getActivity())) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            handleFirstRegReward(response);
                        }

                        final void handleFirstRegReward(@NonNull GeneralResponse response) {
                            ARouter.getInstance().build("/login/jump/reward").navigation();
                            PreferenceHelper.getDefault().put("frist_register_reward" + UserInfoCache.getUserId(), false);
                        }
                    });
        }

        // 预加载发现标签数据
        FindTabManager.getInstance().loadTabs();

    }

    final LogEventModel fillSettingName(LogEventModel logEventModel) {
        // Serializes the current play settings into evtname and returns the same model for
        // tracking.
        logEventModel.evtname = JsonUtils.toJsonString(new SettingManager(this).getPlaySetting());
        return logEventModel;
    }


    /**
     * shouldShow decides from the config's id and cycle. Position 0 goes to the centered dialog
     * and any other value to the bottom view. A config that should not show is dropped at once,
     * and the queue moves on.
     */
    private synchronized void showConfigDialog(final DialogConfig dialogConfig) {
        boolean shouldShow = GuessGuideHelper.shouldShow(dialogConfig.id, dialogConfig.cycle);
        if (dialogConfig.position == 0) { // 中间 弹窗
            showTopDialog(dialogConfig, shouldShow);
        } else { // 底部 弹窗
            showBottomDialog(dialogConfig, shouldShow);
        }
    }

    /*中间弹出的活动推荐*/
    private void showTopDialog(final DialogConfig dialogConfig, boolean shouldShow) {
        if (shouldShow) {
            // Closing the dialog calls dismissDialog, which removes this config and schedules the
            // next.
            GuideNoticeDialog.showGuideDialog(getActivity(), dialogConfig, this::dismissDialog);
        } else {
            dismissCurrentDialog();
        }
    }

    private void showBottomDialog(final DialogConfig dialogConfig, boolean shouldShow) {
        if (shouldShow) {
            valuableBottom.show(this, dialogConfig, this::dismissDialog);
        } else {
            dismissCurrentDialog();
        }
    }

    /*关闭活动推荐的dialog*/
    private void dismissCurrentDialog() {
        // Removes the head and shows the new head 200 ms later. Example: [A, B, C] with A closed
        // becomes [B, C], and B appears after 200 ms. If B should not show, it is removed
        // immediately and C follows after another 200 ms.
        if (dialogQueue == null) return;
        if (dialogQueue.size() > 0) {
            dialogQueue.remove(0);
        }
        if (dialogQueue.size() > 0) {
            MainThreadExecutor.runOnMainThreadDelayed(this::showNextDialog, 200L);
        }
    }

    final void showNextDialog() {
        // Re-checks the queue because it may have been cleared or set to null during the 200 ms
        // delay.
        if (dialogQueue != null && dialogQueue.size() > 0) {
            showConfigDialog(dialogQueue.get(0));
        }
    }

    /**
     * 领取娃娃币奖励提示
     */
    @Override
    public void onPrizeLoaded(WwPrizeEntity wwPrizeEntity) {
        // Nothing is shown while finishing, for a null entity, or when the entity reports it is
        // not in effect.
        if (isFinishing() || wwPrizeEntity == null || !wwPrizeEntity.isAffective()) {
            return;
        }
        final CenterCloseDialog guideDialog = new CenterCloseDialog(this);
        guideDialog.setContentLayout(R.layout.include_dialog_wawa_prize);
        View rootView = guideDialog.getRootView();
        rootView.findViewById(R.id.btn_received)
                .setOnClickListener(v -> onPrizeReceived(guideDialog, v));
        // The coin count is boxed as a Long for both format strings. For example, coin 50 fills
        // the title template and produces "x50" in the prize field.
        String title = String.format(getString(R.string.wawa_prize_dialog), Long.valueOf(wwPrizeEntity.coin));
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        TextView txtPrize = (TextView) rootView.findViewById(R.id.txt_prize);
        txtPrize.setText(String.format("x%d", Long.valueOf(wwPrizeEntity.coin)));
        guideDialog.show();
    }

    /**
     * Logged-in users close the dialog and claim the prize through the presenter. Others are sent
     * to login, with the dialog left open.
     */
    final void onPrizeReceived(CenterCloseDialog guideDialog, View view) {
        if (UserInfoCache.isLoggedIn()) {
            guideDialog.dismiss();
            presenter.receiveNewPrize();
        } else {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
        }
    }

    private void startGameLive() {
        // Unlike the other broadcast paths, this one does not request runtime permissions; it
        // passes 1 as the orientation flag.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(HomepageActivity.this, REQUEST_LOGIN_CODE);
            return;
        }

        startLive(1, LIVE_GAME_ACTION);
    }

    private void startVoiceLive() {
        // 语音直播
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, REQUEST_LOGIN_CODE);
            return;
        }
        RxPermissions rxPermission = new RxPermissions(HomepageActivity.this);
        rxPermission.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onAudioPermissionResult,
                        this::onAudioPermissionError);
    }

    final void onAudioPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startLive(1, LIVE_VOICE_ACTION);
        } else {
            ToastUtils.show(getString(R.string.audio_permission_denied));
        }
    }

    final void onAudioPermissionError(Throwable throwable) throws Exception {
        ToastUtils.show(getString(R.string.audio_permission_denied));
    }

    private void startRecreationLive(final boolean horizontal) {
        // Both the camera and microphone permissions are requested together. RxPermissions emits a
        // single true only when every requested permission is granted.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, REQUEST_LOGIN_CODE);
            return;
        }
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> onCameraPermissionResult(horizontal, granted),
                        this::onCameraPermissionError);

    }

    final void onCameraPermissionResult(boolean horizontal, Boolean granted) throws Exception {
        if (granted) {
            // Horizontal sends 1 and vertical sends 0. handleStartLive reuses the same value to
            // pick the destination route.
            startLive(horizontal ? 1 : 0, LIVE_RECREATION_ACTION);
        } else {
            ToastUtils.show(getString(R.string.camera_permission_denied));
        }
    }

    final void onCameraPermissionError(Throwable throwable) throws Exception {
        ToastUtils.show(getString(R.string.camera_permission_denied));
    }

    /**
     * Asks the server for a stream with the orientation flag. onAssert intercepts code 2032 before
     * the success path, and onSuccess routes by the action string.
     */
    private void startLive(final int isHorizontal, final String action) {
        ApiFactory.create(ApiServiceSY.class)
                .getLiveStream(isHorizontal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<LiveStreamData>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LiveStreamData> response) {
                        return verifyResponse(response);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
                        handleStartLive(response);
                    }

                    final boolean verifyResponse(@NonNull GeneralResponse<LiveStreamData> response) {
                        // For code 2032, users without a bound mobile number are sent to mobile
                        // verification, and other users go to the browser service. Any other code
                        // falls back to the default check in super.onAssert.
                        if (2032 == response.code) {
                            // 未绑定手机号
                            if (!UserInfoCache.isMobileBound()) {
                                ((LoginVerifyService) ARouter.getInstance()
                                        .build("/login/verify/mobile/service").navigation())
                                        .start(HomepageActivity.this.getActivity());
                            } else {
                                ((BrowserService) ARouter.getInstance()
                                        .build("/app/browser/activity/service").navigation())
                                        .start(HomepageActivity.this.getActivity());
                            }
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    final void handleStartLive(@NonNull GeneralResponse<LiveStreamData> response) {
                        if (LIVE_GAME_ACTION.equals(action)) {
                            // When installed, the game app receives the session token, the session
                            // and the current user as JSON in intent extras. Otherwise a
                            // non-shareable web view opens at the boot URL.
                            if (AppUtils.isInstalled(GAME_APP_PACKAGE)) {
                                Intent intent = new Intent();
                                intent.setClassName(GAME_APP_PACKAGE, GAME_SPLASH_CLASS);
                                intent.putExtra("UserInfoCache:Token", UserInfoCache.getToken());
                                intent.putExtra("UserInfoCache:Session", UserInfoCache.getSession());
                                intent.putExtra("UserInfoCache", JsonUtils.toJson(UserInfoCache.getCurrentUser()));
                                // NEW_TASK with CLEAR_TASK starts the game app in a fresh task of
                                // its own.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                ARouter.getInstance().build("/h5/common/webview")
                                        .withString("title", "手游助手")
                                        .withString("web", WebUrls.BootUrls.QMMG_LIVE_URL)
                                        .withBoolean("shareable", false)
                                        .navigation();
                            }
                        } else if (LIVE_VOICE_ACTION.equals(action)) {
                            ARouter.getInstance().build("/liveroom/push/voice").navigation();
                        } else if (LIVE_RECREATION_ACTION.equals(action)) {
                            // 1 means horizontal and goes to the stream settings route; otherwise
                            // the camera broadcast route opens.
                            if (isHorizontal == 1) {
                                ARouter.getInstance()
                                        .build("/stream/setting").navigation();
                            } else {
                                ARouter.getInstance()
                                        .build("/stream/takeactivity").navigation();
                            }

                        }
                    }

                    // failed
                    @Override
                    public void onFail(Throwable throwable) {
                        // Failures are reported through ErrorHandler, with a real-name-related
                        // message resource as the fallback.
                        ErrorHandler.handleError(throwable, R.string.start_live_fail_real_name);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_LOGIN_CODE) {
            if (resultCode == RESULT_OK) {
                if (UserInfoCache.isMobileBound() && !UserInfoCache.isRealNameVerified()) {
                    ((BrowserService) ARouter.getInstance()
                            .build("/app/browser/activity/service").navigation()).start(this);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RedSpotEvent event) {
        if (event.hideButton) {
            expandableButton.setVisibility(View.GONE);
        } else {
            if (expandableButton.isShown()) return;
            updateButtonMargins();
            expandableButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VisibilityEvent event) {
        // Stores the flag carried by VisibilityEvent.
        isPageVisible = event.enabled;
    }

    private Fragment getCurrentFragment() {
        // Returns the current tab's inner page from createFragment(). Tab 4 and any unknown value
        // give null.
        switch (currentTab) {
            case 0:
                return indexFragment != null ? indexFragment.createFragment() : null;
            case 1:
                return gameFragment != null ? gameFragment.createFragment() : null;
            case 2:
                return recreationFragment != null ? recreationFragment.createFragment() : null;
            case 3:
                return findFragment != null ? findFragment.createFragment() : null;
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        // The inner page gets the first chance when it implements BackPressHandler. Otherwise, or
        // when it declines, the double-press exit applies.
        final Fragment fragment = getCurrentFragment();
        if (fragment == null ||
                (!(fragment instanceof BackPressHandler) ||
                        !((BackPressHandler) fragment).handleBackPress())) {
            handleBackPress();
        }
    }

    private void handleBackPress() {
        long currentBackPressTime = System.currentTimeMillis();
        // Example: with the last press at 0, a press at 10000 shows the toast and stores 10000. A
        // press at 11500 (difference 1500 ≤ 2000) exits, while a press at 12500 instead would
        // toast again.
        if (currentBackPressTime - lastBackPressTime > 2000) {
            toast(getString(R.string.click_again_exit));
            lastBackPressTime = currentBackPressTime;
        } else {
            exitApp();
        }
    }

    /**
     * Releases the video players, closes the floating window, clears the recommend refresh key,
     * tracks event 2760 and reports process kill to MobclickAgent. It does not call finish itself.
     */
    private void exitApp() {
        // 释放视频播放有关内容
        tv.danmaku.ijk.media.widget.PlayerManager.releaseAll();
        // The UETool menu is dismissed only in non-release builds.
        if (!BaseApplication.isRelease()) {
            me.ele.uetool.UETool.dismissUETMenu();
        }
        FloatWindowManager.getInstance().destroy();
        PreferenceHelper.getDefault().remove("recommend_data_timeout_refresh");
        AnalyticsClient.getInstance().trackEvent(2760);
        MobclickAgent.onKillProcess(this); // 统计运行时长
        AnalyticsClient.getInstance().startHeartbeat();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void refresh() {
        // Shows the network-failure message.
        toast(getResources().getString(R.string.net_failed));
    }

    @Override
    public void onCheckUpdate(CheckUpdate app) {
        // update "0" means nothing to do, "1" is optional, and "2" is forced. The optional dialog
        // appears only when more than two days have passed since the stored timestamp; this method
        // does not write that timestamp.
        if (app == null) return;
        if (TextUtils.equals("0", app.update)) {
            return;
        }
        if (TextUtils.equals("1", app.update)) {
            long updata_current_timeMillis = PreferenceHelper.get("Constant").getLong("UPDATA_CURRENT_TIMEMILLIS");
            long cuttrent_timeMillis = System.currentTimeMillis();
            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which fits in an int before it is widened
            // to long.
            if (cuttrent_timeMillis - updata_current_timeMillis > 2 * 24 * 60 * 60 * 1000) {
                new NewUpdateNormalDialog(this, app).show();
            }
        } else if (TextUtils.equals("2", app.update)) {
            NewUpdateNormalDialog dialog = new NewUpdateNormalDialog(this, app);
            dialog.setForceUpdate(true);
            dialog.show();
        }
    }


    @Override
    public void hideLoading() {
        // Button work is moved to the UI thread because this callback may arrive from elsewhere.
        runOnUiThread(this::refreshButtonVisibility);
    }

    final void refreshButtonVisibility() {
        // Shows the button on any tab other than 1, 2 or 3. Unlike updateButtonVisibility, this
        // ignores pageState.
        if (currentTab != 1 && currentTab != 2 && currentTab != 3) {
            updateButtonMargins();
            expandableButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        // Records whether the banner shows, then re-applies margins and visibility so the bottom
        // offset switches between 120 and 56 dp.
        isBannerShown = event.isShowing();
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(HomeRefreshEvent event) {
        analyticsLayout.endMeasure();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatWindowClosedEvent event) {
        // The permission popup appears only when none is already open and the floating-window
        // permission is missing. The open flag is set before showing it, to stop repeats.
        if (FloatWindowHelper.isPermissionSnackbarOpen()){
            return;
        }

        if (FloatWindowPermissionUtils.hasPermission(getActivity())){
            return;
        }

        AnalyticsClient.getInstance().trackEvent(3157, HomepageActivity::setWindowViewEvent);
        FloatWindowHelper.setPermissionSnackbarOpen(true);
        PermissionPopWindow permissionSnackbar = new PermissionPopWindow(getActivity());
        permissionSnackbar.showAbove(bottomBar);
    }

    final static LogEventModel setWindowViewEvent(LogEventModel logEventModel) {
        // Marks the tracked event with the "windowview" id.
        logEventModel.eventId = "windowview";
        return logEventModel;
    }


    /**
     * updateButtonMargins reads this value, and the AppStateEvent handler sets it.
     */
    private boolean isBannerShown = false;

    private void updateButtonMargins() {
        // Right margin is 16 dp. Bottom margin is 120 dp while the banner shows and 56 dp
        // otherwise. For example, at density 3 that gives 48 px on the right and 360 or 168 px at
        // the bottom.
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) expandableButton.getLayoutParams();
        int paddingRight = 16;
        lp.setMargins(0, 0, DensityUtils.dp2px(paddingRight), DensityUtils.dp2px(isBannerShown ? 120 : 56));
        expandableButton.setLayoutParams(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Network observation stops only when the activity is really finishing, not on every
        // pause.
        if (isFinishing()) {
            NetworkObserver.stopObserving();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null queue makes pending applyDialogs, dismissCurrentDialog and showNextDialog calls
        // return early.
        dialogQueue = null;
        if (heartbeatTask != null) {
            ThreadUtils.removeCallbacks(heartbeatTask);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Runs only when the app went to the background after it last came to the foreground. It
        // stores the whole seconds since then; for example, 30500 ms becomes 30.
        if (BaseApplication.backgroundTime > BaseApplication.foregroundTime) {
            long deltaForegroundTime = System.currentTimeMillis() - BaseApplication.backgroundTime;
            long quitLength = deltaForegroundTime / 1000;
            Logger.log((Object) "应用切换到后台");
            PreferenceHelper.getGlobal().putLong("time_quit_length", quitLength);
        }

        super.finish();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Appear and task-show broadcasts clear redSpotHidden, and the disappear broadcast sets
        // it.
        if (TextUtils.equals(action, "BROAD_ACTION_APPEAR_RED_SPOT")) {
            redSpotHidden = false;
        }
        if (TextUtils.equals(action, "BROAD_ACTION_DISAPPEAR_RED_SPOT")) {
            redSpotHidden = true;
        }
        if (TextUtils.equals(action, "BROARD_TASK_RED_SHOW")) {
            redSpotHidden = false;
        }
    }


    /**
     * This is bound when the instance is constructed, so it exists before onCreate posts it and
     * onDestroy removes it.
     */
    private Runnable heartbeatTask = this::refreshHomepage;

    final void requestData() {
        requestHomepageData();
    }

    final void dismissDialog() {
        dismissCurrentDialog();
    }

    /**
     * The listener holds the activity only through a WeakReference. Callbacks after the activity
     * is collected do nothing.
     */
    private HomeNetworkListener networkListener = new HomeNetworkListener(this);

    private static class HomeNetworkListener extends NetworkObserver.NetworkListener {
        WeakReference<HomepageActivity> activityRef;

        HomeNetworkListener(HomepageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void mobileToWifi() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().postMobileToWifi();
        }

        @Override
        public void wifiToMobile() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().postWifiToMobile();
        }

        @Override
        public void noneNet() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().postNoneNet();
        }
    }

    private void postMobileToWifi() {
        // Network changes are posted as RoomStateEvent codes: 1 for mobile to Wi-Fi, 2 for Wi-Fi
        // to mobile, 3 for no network.
        EventBus.getDefault().post(new RoomStateEvent(1));
    }

    private void postWifiToMobile() {
        EventBus.getDefault().post(new RoomStateEvent(2));
    }

    private void postNoneNet() {
        EventBus.getDefault().post(new RoomStateEvent(3));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The tab is read before super restores state, then its fragment is shown and button
        // visibility is re-applied.
        currentTab = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
        showFragment(currentTab);
        updateButtonVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentTab);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        Logger.log("jdoe", (Object) (isInMultiWindowMode ? "进入分屏" : "退出分屏"));
        // Entering multi-window mode destroys the floating window; leaving it only logs.
        if (isInMultiWindowMode) {
            FloatWindowManager.getInstance().destroy();
        }
    }

}
