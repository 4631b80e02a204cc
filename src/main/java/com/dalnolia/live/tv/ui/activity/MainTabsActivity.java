/*
 * Hosts the bottom tab screens, switching fragments in one container, and drives the start-live
 * overlay, a queue of server-configured dialogs, update prompts and app exit. initAllWidget binds
 * views, selects the starting tab, handles any launch intent, then posts loadHomeData after 1000
 * ms; loadHomeData fetches server data and fills the dialog queue. Tab changes arrive in
 * onTabSelected, which hides the current fragment, shows the new one and updates the anchor
 * button, status bar colour and event logging. The initializing flag, shared by setup,
 * handleIntent and onTabSelected, stops logging and ad reports for selections made during startup.
 * Event bus messages and broadcast actions in onReciver adjust the bottom bar, the message dots
 * and exit.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.CheckUpdate;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.MainTabsPresenter;
import com.dalnolia.live.tv.statistics.AdClickReporter;
import com.dalnolia.live.tv.statistics.EventLogger;
import com.dalnolia.live.tv.statistics.PageTracker;
import com.cydezo.module.homepage.dialog.NewUpdateNormalDialog;
import com.dalnolia.live.tv.ui.fragment.home.FollowedLivesFragment;
import com.dalnolia.live.tv.ui.fragment.home.HomeCategoryFragment;
import com.dalnolia.live.tv.ui.fragment.home.LiveFragment;
import com.dalnolia.live.tv.ui.fragment.home.MineFragment;
import com.dalnolia.live.tv.ui.widgets.BottomTabBar;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.event.MainTabEvent;
import com.dalnolia.live.tv.view.MainTabsView;
import com.lanvenix.base.dialog.ConfirmDialog;
import com.lanvenix.communication.banner.WwBannerImpl;
import com.lanvenix.communication.hotword.WwHotWordImpl;
import com.lanvenix.communication.manager.CommunicationManager;
import com.cydezo.lib.util.AppConstants;
import com.cydezo.lib.util.DeviceCapability;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.obrora.LongPressImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.cydezo.biz.strategy.cache.BaoXiangResources;
import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.DialogConfig;
import com.dalnolia.live.tv.model.PayGiftModel;
import la.ixlevel.live.models.WwPrizeEntity;
import com.cydezo.module.h5.BrowserActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import la.ixlevel.live.ui.activities.VerifyMobileActivity;
import com.cydezo.module.homepage.dialog.GuideNoticeDialog;
import tv.fennevel.arch.BackPressHandler;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.Reselectable;
import com.cydezo.biz.guide.GuessGuideHelper;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.AnchorButtonEvent;
import la.ixlevel.live.widget.CustomValuableBottom;
import la.ixlevel.live.widget.Refreshable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.cydezo.module.login.activity.PcJumpAppDialogActivity;

/**
 * Listens to the bottom bar as its TabChangeListener and receives presenter callbacks as
 * MainTabsView; clickView dispatches on the id of each start-live view set up in initAllWidget.
 */
public class MainTabsActivity  extends BaseCommActivity<MainTabsPresenter> implements BottomTabBar.TabChangeListener, MainTabsView {

    private static final String TAG = MainTabsActivity.class.getSimpleName();
    /**
     * Taken from AppConstants.nextRequestCode so that onActivityResult can tell browser results
     * apart from other requests.
     */
    private static final int REQUEST_CODE_BROWSER = AppConstants.nextRequestCode();
    /**
     * Package of the companion game app; startMobileGame launches its SPLASH_ACTIVITY_CLASS only
     * when that package is installed and signed with this app's key.
     */
    private static final String GAME_PACKAGE_NAME = "com.dalnolia.live.game";
    private static final String SPLASH_ACTIVITY_CLASS = GAME_PACKAGE_NAME + ".ui.activity.SplashActivity";

    private View bottomBarLayer;
    private BottomTabBar bottomTabBar;
    private FrameLayout loadFrame;
    private CustomValuableBottom valuableBottom;
    private LongPressImageView anchorOperationView;
    private RelativeLayout startLiveLayout;
    private ImageView cancelStartLiveView;
    private ImageView startLiveHorView;
    private ImageView startLiveVerView;
    private View startMobileGameView;
    // 老版的直播按钮
    private View oldLongPressView;
    private View oldStartLiveView;
    private View oldStartLiveHorView;
    private View oldStartLiveVerView;
    private View oldCancelStartLiveView;

    /**
     * Attached by showLoading and null until then, which is why hideLoading checks for null.
     */
    private MultiStateView multiStateView = null;
    /**
     * When true, onBackPressed exits at once instead of asking for a second press.
     */
    private boolean liveBroadcasting = false;
    /**
     * Set from the home_live_tab intent extra by handleIntent, on creation and on each new intent.
     */
    private boolean openLiveTab = false;

    /**
     * Index of the selected tab. It starts at 1 to match the tab chosen in initAllWidget. The
     * overlay methods check it to use the tab 3 status bar colours, and it is saved across
     * instance state.
     */
    private int currentPosition = 1;
    /**
     * Two hide flags for the message dot on bottom tab 4; onReciver sets the dot GONE only once
     * both are true.
     */
    boolean redSpotHidden = false;
    boolean redPointHidden = false;
    /**
     * Each is created on first use by its getter and then reused, so a fragment keeps its state
     * across tab switches.
     */
    private HomeCategoryFragment homeCategoryFragment;
    private LiveFragment liveFragment;
    private MineFragment mineFragment;
    private FollowedLivesFragment followedLivesFragment;
    /**
     * The fragment now shown in fl_main. onTabSelected hides it before switching, and back presses
     * and reselects are passed to it.
     */
    private Fragment currentFragment;

    /**
     * True while initAllWidget runs, and for a moment inside handleIntent's delayed switch when
     * that switch was requested during startup. While it is true, logEvent and the ad reporters in
     * onTabSelected do nothing.
     */
    private boolean initializing = true;

    /**
     * Queue of server dialogs, shown one at a time from the head. Collections.synchronizedList
     * locks single calls. onDestroy sets it to null so that queued steps stop.
     */
    private List<DialogConfig> dialogConfigs = Collections.synchronizedList(new LinkedList<DialogConfig>());
    /**
     * Kept as fields so the same instances can be removed from ThreadUtils before reposting and in
     * onDestroy.
     */
    private Runnable refreshRunnable = () -> presenter.getUserInfo();
    private Runnable loadHomeDataRunnable = () -> loadHomeData();

    /**
     * Shared by the anchor scale animations in onMessage.
     */
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the MainTabEvent and AnchorButtonEvent handlers on the app's top event bus;
        // onDestroy unregisters them.
        FrameApplication.getTopEventBus().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_content;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of the running activity can carry home_live_tab, so the extra is checked
        // again here.
        handleIntent(intent);
    }

    @Override
    protected void initAllWidget() {
        bottomBarLayer = findViewById(R.id.bottombar_layer);
        bottomTabBar = (BottomTabBar) findViewById(R.id.main_bottom_tab_bar);
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);
        valuableBottom = (CustomValuableBottom) findViewById(R.id.valuable_bottom);
        anchorOperationView = (LongPressImageView) findViewById(R.id.iv_anchor_oplayer);
        startLiveLayout = (RelativeLayout) findViewById(R.id.layout_start_live);
        cancelStartLiveView = (ImageView) findViewById(R.id.image_cancel_start_live);
        startLiveHorView = (ImageView) findViewById(R.id.image_start_live_hor);
        startLiveVerView = (ImageView) findViewById(R.id.image_start_live_ver);
        startMobileGameView = findViewById(R.id.image_start_mobile_game);
        // 老版的直播按钮
        oldLongPressView = findViewById(R.id.old_long_press);
        oldStartLiveView = findViewById(R.id.old_start_live);
        oldStartLiveHorView = findViewById(R.id.old_start_live_hor);
        oldStartLiveVerView = findViewById(R.id.old_start_live_ver);
        oldCancelStartLiveView = findViewById(R.id.old_cancel_start_live);
        bottomTabBar.setOnItemChangedListener(this);
        anchorOperationView.setOnClickListener(this);
        startLiveLayout.setOnClickListener(this);
        cancelStartLiveView.setOnClickListener(this);
        startLiveHorView.setOnClickListener(this);
        startLiveVerView.setOnClickListener(this);
        startMobileGameView.setOnClickListener(this);
        // 老版的直播按钮
        oldLongPressView.setOnClickListener(this);
        oldStartLiveView.setOnClickListener(this);
        oldStartLiveHorView.setOnClickListener(this);
        oldStartLiveVerView.setOnClickListener(this);
        oldCancelStartLiveView.setOnClickListener(this);

        // Placeholder that gives the first onTabSelected a non-null fragment to pass to hide. It
        // is never added; the tab getters create the real instances.
        currentFragment = new HomeCategoryFragment();
        // onTabSelected maps index 1 to the live fragment. If the bar reports the selection here,
        // initializing is still true, so it is neither logged nor reported.
        bottomTabBar.setChoseTab(1);
        // Runs before initializing is cleared, so a home_live_tab switch at launch is treated as a
        // startup selection.
        handleIntent(getIntent());
        initializing = false;
        ThreadUtils.postDelayed(loadHomeDataRunnable, 1000);
        // 已登录时延迟刷新
        if (CacheManager.getInstance().isReady() && UserInfoCache.isLoggedIn()) {
            // Removing before posting leaves a single pending refresh.
            ThreadUtils.removeCallbacks(refreshRunnable);
            ThreadUtils.postDelayed(refreshRunnable, 800);
        }
    }

    /**
     * Starts independent requests whose results go to the dialog queue, the preferences and the
     * application object. Several have empty error handlers, so each request's failure leaves the
     * others running.
     */
    private void loadHomeData() {
        //获取活动提醒
        subscribe(ApiClient.getInstance().getActTips(), response -> {
            response.assertSuccessful();
            if (response.data != null) {
                // Queue updates and the first dialog run on the UI thread. The null check covers
                // onDestroy having cleared the queue in the meantime.
                runOnUiThread(() -> {
                    if (MainTabsActivity.this.dialogConfigs != null) {
                        // Clearing before adding means a repeat load restarts the queue with the
                        // newest list instead of appending to it.
                        MainTabsActivity.this.dialogConfigs.clear();
                        MainTabsActivity.this.dialogConfigs.addAll(response.data.list);
                        // Only the head is shown here; later entries follow through
                        // showNextDialog.
                        if (dialogConfigs.size() > 0) {
                            showDialog(dialogConfigs.get(0));
                        }
                    }
                });
            }
        }, e -> Logger.d(TAG, ", [getActTips], throwable: " + e));
        //获取首次支付信息
        subscribe(ApiClient.getInstance().getFirstPay(), response -> {
            response.assertSuccessful();
            PayGiftModel firstPay = response.getData();
            // Stores the first-pay result under the isfirstpay string key in the Constant
            // preference file.
            PreferenceUtil.getInstance("Constant").put(getString(R.string.isfirstpay), com.dalnolia.live.tv.utils.FirstPayUtils.isFirstPayUser(firstPay));
        }, throwable -> {
        });
        //获取自己信息
        subscribe(ApiClient.getInstance().getMyInfo(), response -> {
            response.assertSuccessful();
            ((FrameApplication) getApplication()).user = response.getData();
        }, error -> {
        });
        //获取屏幕亮度
        try {
            // Reads the system brightness and stores it as light in the Constant preferences; a
            // missing setting is only printed.
            float brightness = android.provider.Settings.System.getFloat(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            PreferenceUtil.getInstance("Constant").put("light", brightness);
        }catch(final Settings.SettingNotFoundException ex) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
        }
        //获取宝箱配置信息
        subscribe(ApiClient.getInstance().getBaoXiangConfig(), response -> {
            response.assertSuccessful();
            BaoXiangResources.updateAll(MainTabsActivity.this, response.getData().list);
        }, error -> {
        });
        // 新注册用户赠送金币
        if (UserInfoCache.isLoggedIn()) {
            // The reward flag is kept per uid and defaults to true, so each account asks once. It
            // is cleared only after a successful response, so a failed request runs again on the
            // next load. Example: uid 42 reads frist_register_reward42, which is true at first and
            // false after a success.
            boolean isFristRegister = PreferenceUtil.getInstance().getBoolean("frist_register_reward" + UserInfoCache.getUid(), true);
            if (isFristRegister) {
                subscribe(ApiClient.getInstance().getRegisterReward(), voidGeneralResponse -> {
                    if (voidGeneralResponse.isSuccessful()) {
                        // On success the reward prompt activity opens before the flag is saved.
                        startActivity(new Intent(this, PcJumpAppDialogActivity.class));
                        PreferenceUtil.getInstance().put("frist_register_reward" + UserInfoCache.getUid(), false);
                    }
                }, throwable -> {
                    Log.d("devuser", "1:" + throwable.toString());
                });
            }
            UserInfoCache.fetchUserInfo();
        }

    }

    /**
     * Chooses the placement from position: 0 gives the centred dialog and any other value the
     * bottom panel. shouldShow decides from the id and cycle whether this entry may appear now.
     * Either way the chain continues through showNextDialog. synchronized serializes calls on this
     * activity.
     */
    private synchronized void showDialog(DialogConfig config) {
        boolean canShow = GuessGuideHelper.shouldShow(config.id, config.cycle);
        if (config.position == 0) {
            showCenterDialog(config, canShow);
        } else {
            showBottomDialog(config, canShow);
        }
    }

    private void showCenterDialog(DialogConfig config, boolean canShow) {
        if (canShow) {
            // The config is converted through JSON into the tv model DialogConfig type that
            // GuideNoticeDialog takes. showNextDialog is passed as the close callback, which
            // advances the queue.
            GuideNoticeDialog.showGuideDialog(getActivity(), JsonUtils.fromJson(JsonUtils.toJson(config), com.dalnolia.live.tv.model.DialogConfig.class), MainTabsActivity.this::showNextDialog);
        } else {
            // A skipped entry advances the queue at once, so a suppressed dialog does not hold up
            // the entries behind it.
            showNextDialog();
        }
    }

    private void showBottomDialog(DialogConfig config, boolean canShow) {
        if (canShow) {
            // The bottom panel also gets showNextDialog as its finish callback, the same as the
            // centred dialog.
            valuableBottom.show(this, config, MainTabsActivity.this::showNextDialog);
        } else {
            showNextDialog();
        }
    }


    /**
     * Drops the head that just finished, then shows the new head after 200 ms. Example: with [A,
     * B, C], closing A leaves [B, C] and B appears 200 ms later; closing C leaves an empty list
     * and nothing is posted. The delayed step checks null and size again because onDestroy or a
     * reload may change the list in the meantime.
     */
    private void showNextDialog() {
        if (dialogConfigs != null) {
            if (dialogConfigs.size() > 0) {
                dialogConfigs.remove(0);
            }
            if (dialogConfigs.size() > 0) {
                ThreadUtils.postDelayed(() -> {
                    if (dialogConfigs != null && dialogConfigs.size() > 0) {
                        showDialog(dialogConfigs.get(0));
                    }
                }, 200);
            }
        }
    }

    /**
     * Each getter creates its fragment once, adds it hidden to fl_main, and afterwards returns the
     * cached instance; onTabSelected then shows the one it needs.
     */
    public HomeCategoryFragment getHomeCategoryFragment() {
        if (homeCategoryFragment == null) {
            homeCategoryFragment = new HomeCategoryFragment();
            addHiddenFragment(homeCategoryFragment);
        }
        return homeCategoryFragment;
    }

    public LiveFragment getLiveFragment() {
        if (liveFragment == null) {
            liveFragment = new LiveFragment();
            addHiddenFragment(liveFragment);
        }
        return liveFragment;
    }

    public FollowedLivesFragment getFollowedLivesFragment() {
        if (followedLivesFragment == null) {
            followedLivesFragment = new FollowedLivesFragment();
            addHiddenFragment(followedLivesFragment);
        }
        return followedLivesFragment;
    }

    public MineFragment getMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            addHiddenFragment(mineFragment);
        }
        return mineFragment;
    }

    private void addHiddenFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the add run even after state has been saved; if the
        // activity is recreated, the transaction may be lost.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, fragment).hide(fragment).commitAllowingStateLoss();
    }

    private void handleIntent(Intent intent) {
        // Reset on every intent, so an intent without the extra clears an earlier request.
        openLiveTab = intent.getBooleanExtra("home_live_tab", false);
        if (openLiveTab && bottomTabBar != null) {
            // Captures whether this call came during setup. After 700 ms the post restores that
            // value around setChoseTab(2), which selects the followed-lives tab, so a startup
            // switch is not logged or reported. It then clears the flag.
            final boolean startUp = initializing;
            getHandler().postDelayed(() -> {
                initializing = startUp;
                bottomTabBar.setChoseTab(2);
                initializing = false;
            }, 700);
        }
    }

    @Override
    public void showPrizeDialog(WwPrizeEntity prize) {
        // Returns early when the activity is finishing, the prize is null or isAffective is false.
        if (isFinishing() || prize == null || !prize.isAffective()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentLayout(R.layout.include_dialog_wawa_prize);
        final View root = dialog.getContentView();
        // A logged-out user is sent to login and the dialog stays open; a logged-in user dismisses
        // it and the presenter claims the prize.
        root.findViewById(R.id.btn_received).setOnClickListener(view -> {
            if (UserInfoCache.isLoggedIn()) {
                dialog.dismiss();
                presenter.receivePrize();
            } else {
                LoginActivity.start(MainTabsActivity.this);
            }
        });
        // The title formats prize.coin into the wawa_prize_dialog string; the count line shows the
        // coin with an x prefix, e.g. x50 for coin 50.
        String title = String.format(getString(R.string.wawa_prize_dialog), prize.coin);
        ((TextView) root.findViewById(R.id.txt_title)).setText(title);
        ((TextView) root.findViewById(R.id.txt_prize)).setText("x" + prize.coin);
        dialog.show();
    }

    @Override
    protected void clickView(View v) {
        // Views with old_ ids drive the old live button set; the others drive the new overlay. A
        // start button first closes its overlay, then the new set also logs an event, then the
        // chosen start flow runs.
        switch (v.getId()) {
            case R.id.old_long_press:
                showOldLiveButtons();
                break;
            case R.id.old_start_live:
                hideOldLiveButtons();
                break;
            case R.id.old_start_live_hor:
                hideOldLiveButtons();
                startLiveWithPermission(true);

                break;
            case R.id.old_start_live_ver:
                hideOldLiveButtons();
                startLiveWithPermission(false);
                break;
            case R.id.old_cancel_start_live:
                hideOldLiveButtons();
                break;

            /*开始直播布局*/
            case R.id.iv_anchor_oplayer:
                // Logs the anchor tap with location index_lower_right before opening the overlay.
                LogEventModel modelStartLive = new LogEventModel();
                modelStartLive.evtvalue = "live_begin";
                modelStartLive.evtname = "开播";
                modelStartLive.location = "index_lower_right";
                EventLogger.getInstance().log(modelStartLive);
                showLiveButtons();
                break;
            // Tapping the overlay background closes it, the same as the cancel button.
            case R.id.layout_start_live:
                hideLiveButtons();
                break;
            case R.id.image_cancel_start_live:
                hideLiveButtons();
                break;
            case R.id.image_start_mobile_game:
                LogEventModel modelMobileGame = new LogEventModel();
                modelMobileGame.evtvalue = "live_begin_shouyou";
                modelMobileGame.evtname = "手游开播";
                modelMobileGame.location = "index_live_begin";
                EventLogger.getInstance().log(modelMobileGame);
                hideLiveButtons();
                startMobileGame();
                break;
            case R.id.image_start_live_hor:
                LogEventModel modelHor = new LogEventModel();
                modelHor.evtvalue = "live_begin_horizontal";
                modelHor.evtname = "横屏开播";
                modelHor.location = "index_live_begin";
                EventLogger.getInstance().log(modelHor);
                hideLiveButtons();
                startLiveWithPermission(true);
                break;
            case R.id.image_start_live_ver:
                LogEventModel modelStartLiveVer = new LogEventModel();
                modelStartLiveVer.evtvalue = "live_begin_vertical";
                modelStartLiveVer.evtname = "竖屏开播";
                modelStartLiveVer.location = "index_live_begin";
                EventLogger.getInstance().log(modelStartLiveVer);
                hideLiveButtons();
                startLiveWithPermission(false);
                break;
            default:
                break;
        }
    }

    /**
     * Logged-out users go to login. Otherwise camera and microphone are requested together, and
     * startLive runs only when both are granted. A denial or an error from the request shows the
     * same denial toast.
     */
    private void startLiveWithPermission(boolean hor) {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            //打开权限
            final RxPermissions rxPermission = new RxPermissions(this);
            rxPermission
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                                if (granted) {
                                    startLive(hor);
                                } else {
                                    ToastUtils.show(getActivity().getApplicationContext(), getString(R.string.camera_permission_denied));
                                }
                            },
                            throwable -> {
                                ToastUtils.show(getActivity().getApplicationContext(), getString(R.string.camera_permission_denied));
                            }
                    );
        }
    }

    /**
     * Asks the server with checkStartLive(1). Code 2032 stops the flow: the user is sent to bind a
     * mobile number, or to recharge if one is already bound. Any other response must pass
     * assertSuccessful. The game app is then launched with the token, session and user JSON. A web
     * page opens instead when the app is missing or its signature differs. Errors go to
     * ErrorHandler with the real-name failure message.
     */
    private void startMobileGame() {
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            subscribe(ApiClient.getInstance().checkStartLive(1), response -> {
                if (2032 == response.getCode()) {
                    if (!UserInfoCache.isMobileBound()) {
                        VerifyMobileActivity.showBindMobileAndAuthTip(MainTabsActivity.this);
                    } else {
                        BrowserActivity.startRecharge(MainTabsActivity.this);
                    }
                    return;
                }
                response.assertSuccessful();
                // Because of the signature check, the credentials in the extras go only to a
                // package signed with the same key as this app.
                if (DeviceCapability.isAppInstalled(GAME_PACKAGE_NAME) && hasMatchingSignature(GAME_PACKAGE_NAME)) {
                    Intent intent = new Intent();
                    intent.setClassName(GAME_PACKAGE_NAME, SPLASH_ACTIVITY_CLASS);
                    intent.putExtra("UserInfoCache:Token", UserInfoCache.getToken());
                    intent.putExtra("UserInfoCache:Session", UserInfoCache.getSession());
                    intent.putExtra("UserInfoCache", JsonUtils.toJson(UserInfoCache.getUser()));
                    // NEW_TASK together with CLEAR_TASK starts the game in a fresh task and clears
                    // any existing task of that app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    VerAdsWebActivity.launch(this, "手游助手", WebUrls.BootUrls.QMMG_LIVE_URL);
                }
            }, e -> ErrorHandler.handleError(e, R.string.start_live_fail_real_name));
        }
    }

    private boolean hasMatchingSignature(String packageName) {
        // checkSignatures compares the signing certificates of both packages; any result other
        // than SIGNATURE_MATCH, including a missing package, gives false.
        return getPackageManager().checkSignatures(getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Sends 1 for landscape and 0 for portrait to checkStartLive. Code 2032 leads to mobile
     * binding or recharge, as in startMobileGame. On success, landscape opens PushSettingActivity
     * and portrait navigates to the /stream/takeactivity route.
     */
    private void startLive(boolean hor) {
        int horizontal = hor ? 1 : 0;
        subscribe(ApiClient.getInstance().checkStartLive(horizontal), response -> {
            if (2032 == response.getCode()) {
                if (!UserInfoCache.isMobileBound()) {
                    VerifyMobileActivity.showBindMobileAndAuthTip(MainTabsActivity.this);
                } else {
                    BrowserActivity.startRecharge(MainTabsActivity.this);
                }
                return;
            }
            response.assertSuccessful();
            if (hor) {
                startActivity(new Intent(this, PushSettingActivity.class));
            } else {
                ARouter.getInstance().build("/stream/takeactivity").navigation(MainTabsActivity.this);
            }
        }, e -> ErrorHandler.handleError(e, R.string.start_live_fail_real_name));
    }

    private void showLoading() {
        // Each call attaches a MultiStateView to loadFrame and keeps it for hideLoading.
        multiStateView = MultiStateView.attach(loadFrame);
        multiStateView.setTransparentLoading(true);
    }

    private void hideLoading() {
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful browser result is handled. A user with a bound mobile number but no
        // real-name verification is then sent on to the cert page with logger type 1.
        if (requestCode == REQUEST_CODE_BROWSER
                && resultCode == RESULT_OK) {
            if (UserInfoCache.isMobileBound() &&
                    !UserInfoCache.isRealNameVerified()) {
                BrowserActivity.startWithLoggerType(MainTabsActivity.this,
                        WebUrls.BootUrls.CERT_URL,
                        1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorButtonEvent event) {
        View anchor;
        if (UrlUtils.useNewLiveButton) {
            anchor = anchorOperationView;
        } else {
            anchor = oldLongPressView;
        }
        if (event.hidden) {
            anchor.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    anchor.setVisibility(View.GONE);
                }
            }).setInterpolator(interpolator)
                    .scaleY(0f)
                    .scaleX(0f)
                    .setDuration(180)
                    .start();
        } else {
            anchor.setVisibility(View.VISIBLE);
            anchor.animate().setListener(null).setInterpolator(interpolator)
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(180)
                    .start();
        }
    }

    /**
     * ------------------------------- 横竖屏直播按钮动画 --------------------------------
     */

    /*展示横竖屏直播按钮*/
    private void showLiveButtons() {

        // Dims the status bar while the overlay covers the screen: the dim accent colour on tab 3,
        // the dim primary dark colour elsewhere.
        if (currentPosition == 3) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccentDim));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDarkDim));
        }
        // The overlay is made visible before it fades in; hideLiveButtons sets it back to GONE.
        startLiveLayout.setVisibility(View.VISIBLE);
        // The buttons start 72 dp away and slide into place over 200 ms: landscape from the right,
        // portrait from below, mobile game diagonally. The cancel icon turns from -30 degrees to
        // 0.
        int padding = DimenUtil.dp2px(72);
        cancelStartLiveView.setRotation(-30);
        cancelStartLiveView.animate().rotation(0).setDuration(200).start();
        // setListener(null) removes the GONE listener that hideLiveButtons may have left on the
        // overlay's animator, so a reopened overlay is not hidden at the end of its fade.
        startLiveLayout.animate().setListener(null).alpha(1).setDuration(200).start();
        startLiveHorView.setTranslationX(padding);
        startLiveHorView.animate().setDuration(200).translationX(0).start();
        startLiveVerView.setTranslationY(padding);
        startLiveVerView.animate().setDuration(200).translationY(0).start();
        /*手游开播*/
        startMobileGameView.setTranslationX(padding);
        startMobileGameView.setTranslationY(padding);
        startMobileGameView.animate().setDuration(200).translationX(0).start();
        startMobileGameView.animate().setDuration(200).translationY(0).start();
        // The anchor fades out while the overlay is open.
        anchorOperationView.animate().setListener(null).setDuration(200).alpha(0).start();
    }

    /*隐藏横竖屏直播按钮*/
    private void hideLiveButtons() {
        // Restores the undimmed status bar colour for the current tab.
        if (currentPosition == 3) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        }
        int padding = DimenUtil.dp2px(72);
        // Fades out over 150 ms and sets GONE on both end and cancel, so an interrupted fade still
        // removes the overlay and it stops taking touches.
        startLiveLayout.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startLiveLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                startLiveLayout.setVisibility(View.GONE);
            }
        }).alpha(0).setDuration(150).start();
        // The anchor fades back in and each button slides 72 dp back out.
        anchorOperationView.animate().setListener(null).setDuration(150).alpha(1).start();
        startLiveHorView.animate().setDuration(150).translationX(padding).start();
        startLiveVerView.animate().setDuration(150).translationY(padding).start();
        /*手游开播*/
        startMobileGameView.animate().setDuration(150).translationX(padding).start();
        startMobileGameView.animate().setDuration(150).translationY(padding).start();
    }

    /*展示横竖屏直播按钮*/
    private void showOldLiveButtons() {
        // Same steps as showLiveButtons, applied to the old button set, which has no mobile game
        // button.
        if (currentPosition == 3) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccentDim));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDarkDim));
        }
        oldStartLiveView.setVisibility(View.VISIBLE);
        int padding = DimenUtil.dp2px(72);
        oldCancelStartLiveView.setRotation(-30);
        oldCancelStartLiveView.animate().rotation(0).setDuration(200).start();
        oldStartLiveView.animate().setListener(null).alpha(1).setDuration(200).start();
        oldStartLiveHorView.setTranslationX(padding);
        oldStartLiveHorView.animate().setDuration(200).translationX(0).start();
        oldStartLiveVerView.setTranslationY(padding);
        oldStartLiveVerView.animate().setDuration(200).translationY(0).start();
        oldLongPressView.animate().setListener(null).setDuration(200).alpha(0).start();
    }

    /*隐藏横竖屏直播按钮*/
    private void hideOldLiveButtons() {
        // Same steps as hideLiveButtons, applied to the old button set.
        if (currentPosition == 3) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        }
        int padding = DimenUtil.dp2px(72);
        oldStartLiveView.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldStartLiveView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                oldStartLiveView.setVisibility(View.GONE);
            }
        }).alpha(0).setDuration(150).start();
        oldLongPressView.animate().setListener(null).setDuration(150).alpha(1).start();
        oldStartLiveHorView.animate().setDuration(150).translationX(padding).start();
        oldStartLiveVerView.animate().setDuration(150).translationY(padding).start();
    }

    /**
     * ----------------------------- 横竖屏直播按钮动画完成 -------------------------------
     */

    /** Selects tab index on the bottom bar, which then shows it through onTabSelected. */
    public void onChanged(int index) {
        if (bottomTabBar != null) {
            bottomTabBar.setChoseTab(index);
        }
    }

    @Override
    public void onTabSelected(int index) {
        // 显示或隐藏直播按钮
        currentPosition = index;
        View anchor;
        if (UrlUtils.useNewLiveButton) {
            anchor = anchorOperationView;
        } else {
            anchor = oldLongPressView;
        }
        // The anchor is shown only on tabs 0 and 3. Its scale is reset to 1 because an
        // AnchorButtonEvent may have left it shrunk to 0.
        if (index == 0 || index == 3) {
            anchor.setScaleY(1f);
            anchor.setScaleX(1f);
            anchor.setVisibility(View.VISIBLE);
        } else {
            anchor.setVisibility(View.GONE);
        }
        // 切换Fragment
        if (index == 3) {
            // Tab 3 uses the accent status bar colour; the other tabs use primary dark.
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        }
        // One transaction hides the old fragment and shows the new one. Index 0 gives the home
        // category, 1 live, 2 followed lives and 3 mine; each logs a click event with location
        // index_bottom. For any other index currentFragment is unchanged, so the same fragment is
        // hidden and shown again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        LogEventModel model = new LogEventModel();
        model.action = "click";
        model.location = "index_bottom";
        switch (index) {
            case 0:
                model.evtvalue = "index";
                model.evtname = "首页";
                model.href = getString(R.string.url_main);
                currentFragment = getHomeCategoryFragment();
                logEvent(model);
                break;
            case 1:
                model.evtvalue = "live";
                model.evtname = "直播";
                model.href = getString(R.string.url_game_all);
                currentFragment = getLiveFragment();
                logEvent(model);
                // The live and follow ad reports are skipped for selections made during startup.
                if (!initializing) {
                    AdClickReporter.onLiveTabShown();
                }
                break;
            case 2:
                model.evtvalue = "follow_list";
                model.evtname = "关注列表";
                model.href = getString(R.string.url_follow);
                currentFragment = getFollowedLivesFragment();
                logEvent(model);
                if (!initializing) {
                    AdClickReporter.onFollowTabShown();
                }
                break;
            case 3:
                model.evtvalue = "my";
                model.evtname = "我的";
                model.href = getString(R.string.url_my);
                currentFragment = getMineFragment();
                logEvent(model);
                break;
            default:
                break;
        }

        // The bottom panel may appear only over the home category fragment.
        setTabBottomVisible(currentFragment == homeCategoryFragment);

        transaction.show(currentFragment).commitAllowingStateLoss();
        // A fragment that implements Refreshable is refreshed on every selection, not only the
        // first.
        if (currentFragment instanceof Refreshable) {
            ((Refreshable) currentFragment).refresh();
        }
    }

    /**
     * Drops events while initializing, so startup and intent-driven tab selections are not
     * recorded.
     */
    private void logEvent (LogEventModel model) {
        if (!initializing) {
            EventLogger.getInstance().log(model);
        }
    }

    /**
     * On the home tab the panel is shown only if it reports isShowing; on any other tab it is
     * hidden.
     */
    private void setTabBottomVisible(boolean visible) {
        if (valuableBottom != null) {
            if (visible) {
                valuableBottom.setVisibility(valuableBottom.isShowing() ? View.VISIBLE : View.GONE);
            } else {
                valuableBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabReselected(int index) {
        // Only a reselect of tab 0 is passed on, and only to a Reselectable fragment.
        if (index == 0 && currentFragment instanceof Reselectable) {
            ((Reselectable) currentFragment).onReselected();
        }
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the back press first if it implements BackPressHandler. The
        // activity acts only when the fragment returns false or is not a handler.
        if (currentFragment == null || !(currentFragment instanceof BackPressHandler)
                || !((BackPressHandler) currentFragment).handleBackPress()) {

            // While liveBroadcasting is true the app exits at once: exit tracking, a toast,
            // finish, the MobclickAgent kill hook, then process exit.
            if (liveBroadcasting) {
                PageTracker.onAppExit();
                Toast.makeText(FrameApplication.getApp(), "已退出星河TV", Toast.LENGTH_SHORT).show();
                MainTabsActivity.this.finish();
                MobclickAgent.onKillProcess(MainTabsActivity.this);
                System.exit(0);
            } else {
                exitAppConfirm();
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first such press.
     */
    private long lastBackPressTime;

    private void exitAppConfirm() {
        long now = System.currentTimeMillis();
        // Exits only if the previous toast came within 2000 ms, and clears the
        // recommend_data_timeout_refresh preference before exiting. Example: a toast at 10000 and
        // a press at 11500 give 1500, so the app exits; a press at 12500 gives 2500, so it shows
        // the toast again and resets the time.
        if (now - lastBackPressTime > 2000) {
            toast(getString(R.string.click_again_exit));
            this.lastBackPressTime = now;
        } else {
            PageTracker.onAppExit();
            PreferenceUtil.getInstance().remove("recommend_data_timeout_refresh");
            MainTabsActivity.this.finish();
            MobclickAgent.onKillProcess(MainTabsActivity.this);
            System.exit(0);
        }
    }

    @Override
    public void onNetFailed() {
        // Shows the network error and ends any transparent loading state.
        toast(getResources().getString(R.string.net_failed));
        hideLoading();
    }


    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000.
     */
    private static final long TIME_ONE_DAY = 86400000L;

    @Override
    public void onCheckUpdate(CheckUpdate update) {
        // A null result or update "0" does nothing. Update "1" shows the normal dialog only when
        // more than two days (172800000 ms) have passed since UPDATA_CURRENT_TIMEMILLIS. Update
        // "2" shows a forced dialog every time. Any other value is ignored.
        if (update == null || TextUtils.equals("0", update.update)) {
            return;
        } else if (TextUtils.equals("1", update.update)) { //弹窗点击更新
            final long updataCurrentTimeMillis = PreferenceUtil.getInstance("Constant").getLong("UPDATA_CURRENT_TIMEMILLIS");
            if (System.currentTimeMillis() - updataCurrentTimeMillis > TIME_ONE_DAY * 2) {
                new NewUpdateNormalDialog(this, update).show();
            }
        } else if (TextUtils.equals("2", update.update)) { //强制更新
            NewUpdateNormalDialog dialog = new NewUpdateNormalDialog(this, update);
            dialog.setForceUpdate(true);
            dialog.show();
        }
    }

    @Override
    public void refreshLiveButton() {
        // Posted to the UI thread; it shows exactly one of the two anchors, chosen by
        // UrlUtils.useNewLiveButton.
        runOnUiThread(() -> {
            if (UrlUtils.useNewLiveButton) {
                oldLongPressView.setVisibility(View.GONE);
                anchorOperationView.setVisibility(View.VISIBLE);
            } else {
                oldLongPressView.setVisibility(View.VISIBLE);
                anchorOperationView.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainTabEvent event) {
        // Type 1 slides the bottom bar layer away and type 2 brings it back; other types are
        // ignored.
        if (event.getType() == 1) {
            hideView(bottomBarLayer);
        } else if (event.getType() == 2) {
            showView(bottomBarLayer);
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
        // Clearing the listener stops a hide still in progress from setting INVISIBLE after the
        // layer has come back.
        view.animate().setListener(null).translationY(0).start();
    }

    private void hideView(View view) {
        // Slides the view down by its own height and sets INVISIBLE on end or cancel.
        view.animate().translationY(view.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the queue set to null, pending showNextDialog posts and the getActTips callback
        // skip their work.
        dialogConfigs = null;
        WwBannerImpl.clearObservers();
        WwHotWordImpl.clearObservers();
        CommunicationManager.release();
        // Removes the delayed home load and the user refresh posted during setup.
        ThreadUtils.removeCallbacks(loadHomeDataRunnable);
        if (refreshRunnable != null) {
            ThreadUtils.removeCallbacks(refreshRunnable);
        }
        // Unregisters from the top bus used in onCreate and from the default bus.
        FrameApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // When the app went to the background later than it last came to the foreground, stores
        // the seconds since backgrounding as time_quit_length. Integer division drops the
        // remainder, so 90500 ms stores 90.
        if (FrameApplication.getApp().backgroundTime > FrameApplication.getApp().foregroundTime) {
            long stamp = (System.currentTimeMillis() - FrameApplication.getApp().backgroundTime) / 1000L;
            Logger.log("应用切换到后台");
            PreferenceUtil.getCommonInstance().putLong("time_quit_length", stamp);
        }
        super.finish();
    }

    @Override
    public void onReciver(String action, Intent intent) {
        // Two pairs of actions set the two hide flags for tab 4's message dot. A show action makes
        // the dot visible and clears its own flag, while BROARD_TASK_RED_SHOW only clears
        // redSpotHidden. The dot is set GONE once both flags are true. Other actions show a camera
        // denial toast, select tab 1, or exit the process.
        if (TextUtils.equals(action, "BROAD_ACTION_APPEAR_RED_SPOT")) {
            if (bottomTabBar != null) {
                bottomTabBar.setMessagePointVisibility(4, 0);
            }
            redSpotHidden = false;
        }
        if (TextUtils.equals(action, "BROAD_ACTION_DISAPPEAR_RED_SPOT")) {
            redSpotHidden = true;
        }
        if (TextUtils.equals(action, "BROAD_RED_POINT_SHOW")) {
            if (bottomTabBar != null) {
                bottomTabBar.setMessagePointVisibility(4, 0);
            }
            redPointHidden = false;
        }
        if (TextUtils.equals(action, "BROAD_RED_POINT_HIDE")) {
            redPointHidden = true;
        }
        if (TextUtils.equals(action, "BROARD_TASK_RED_SHOW")) {
            redSpotHidden = false;
        }
        if (action.equals("BROAD_ACTION_CAMERA_DENAY")) {
            toast(getString(R.string.camera_permission_denied));
        }
        if ("BROARD_SHOW_HOME_FRAGMENT".equals(action) && bottomTabBar != null) {
            bottomTabBar.setChoseTab(1);
        }
        if (redSpotHidden && redPointHidden && bottomTabBar != null) {
            bottomTabBar.setMessagePointVisibility(4, View.GONE);
        }
        // Exits the same way as a confirmed back press, but without clearing the recommend
        // preference.
        if (action.equals("BROAD_EXIT_SYSTEM")) {
            PageTracker.onAppExit();
            finish();
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the saved tab and selects it again on the bar before the framework restores
        // fragment state.
        currentPosition = savedInstanceState.getInt("position");
        if (bottomTabBar != null) {
            bottomTabBar.setChoseTab(currentPosition);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the tab index, which onRestoreInstanceState reads back.
        outState.putInt("position", currentPosition);
    }
}
