/*
 * Settings screen that wires each row to its own destination. Rows cover phone binding,
 * certification, blacklist, play and push settings, cache cleanup, feedback, diagnostics, contact,
 * about, rating, logout and, only in non-release builds, a server-environment switch. A push
 * switch mirrors and writes the application's switch state. The cache size is computed on an io
 * scheduler into the shared cacheSize field, which the clean action also rewrites. The
 * contactUsClicked flag ties onPause and onResume together, so page tracking ends the system page
 * while the customer-service screen is open and resumes it afterward. The environment switch
 * rewrites a stored flag, rebuilds the API client, drops cached configs and broadcasts an app
 * exit.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.sylarix.widget.TopBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import tv.fennevel.api.impl.endpoint.EnvConfig;
import com.dalnolia.live.tv.presenter.MySettingPresenter;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.component.widget.ActionSheetDialog;
import com.dalnolia.live.tv.view.MySettingView;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.DeviceCapability;
import com.cydezo.lib.util.CacheUtils;
import com.cydezo.lib.widget.SwitchView;

import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.cache.UserCache;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.User;
import com.dalnolia.live.tv.model.AppConfigData;
import la.ixlevel.live.ui.activities.AppDiagnosticActivity;
import la.ixlevel.live.ui.activities.BlacklistActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import la.ixlevel.live.ui.activities.ResetMobileActivity;
import la.ixlevel.live.ui.activities.VerifyMobileActivity;
import la.ixlevel.live.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.cydezo.module.setting.activity.PlaySettingActivity;

/**
 * 更多设置界面
 */
public class NewMySettingActivity extends BaseCommActivity<MySettingPresenter> implements MySettingView, SwitchView.OnStateChangedListener {
    private TopBar topBar;
    private SwitchView switchView;
    private TextView cacheSizeText;
    private LinearLayout accountLayout;
    private RelativeLayout blackListLayout;
    private RelativeLayout certificationLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout playSettingLayout;
    private RelativeLayout pushMessageLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout networkLayout;
    private RelativeLayout contactUsLayout;
    private RelativeLayout logoutLayout;
    private TextView versionText;
    
    /**
     * Application object that holds the switch state read at start and written by the toggle
     * callbacks.
     */
    private FrameApplication app;
    /**
     * Shared between the background size load and the clean action; it may still be null if the
     * first load failed.
     */
    private String cacheSize;
    /**
     * Set when the contact row is tapped and cleared in onResume, so the customer page is tracked
     * only across that one trip.
     */
    private boolean contactUsClicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setting_new;
    }

    @Override
    protected void initAllWidget() {
        app = (FrameApplication) getApplication();
        topBar = (TopBar) findViewById(R.id.topbar);
        cacheSizeText = (TextView) findViewById(R.id.tv_mysetting_cachesize);
        
        switchView = (SwitchView) findViewById(R.id.btn_mysetting_toggle);
        // State changes arrive at toggleToOn and toggleToOff below.
        switchView.setOnStateChangedListener(this);
        
        // The account group only changes visibility with login state and has no click handler.
        accountLayout = (LinearLayout) findViewById(R.id.layout_mysetting_account);
        blackListLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_black_list);
        blackListLayout.setOnClickListener(this);
        certificationLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_certification);
        certificationLayout.setOnClickListener(this);
        bindPhoneLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_binding_phone);
        bindPhoneLayout.setOnClickListener(this);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_aboutus);
        aboutUsLayout.setOnClickListener(this);
        scoreLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_score);
        scoreLayout.setOnClickListener(this);
        cleanLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_clean);
        cleanLayout.setOnClickListener(this);
        playSettingLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_playsetting);
        playSettingLayout.setOnClickListener(this);
        pushMessageLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_pushmessagesetting);
        pushMessageLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_feedback);
        feedbackLayout.setOnClickListener(this);
        networkLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_network);
        networkLayout.setOnClickListener(this);
        contactUsLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_contactus);
        contactUsLayout.setOnClickListener(this);
        logoutLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_logout);
        logoutLayout.setOnClickListener(this);
        
        versionText = (TextView) findViewById(R.id.text_mysetting_app_version);
        versionText.setText("版本号: " + DeviceCapability.getVersionName());

        // The switch starts from the application's stored state, not from any saved view state.
        if (app.isSwitchOpened()) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }

        // The size is loaded asynchronously; the text stays at its layout default until the value
        // is emitted.
        loadCacheSize();
        updateLoginViews();
        
        // The environment row is revealed and made clickable only when the app is not a release
        // build.
        if (!FrameApplication.isRelease()) {
            RelativeLayout changeLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_change);
            changeLayout.setOnClickListener(this);
            changeLayout.setVisibility(View.VISIBLE);

            // The flag lives in the "local_data" preferences under KEY_IS_DEBUG, and a missing
            // value counts as the online environment.
            boolean isDebug = PreferenceUtil.getInstance("local_data").getBoolean("KEY_IS_DEBUG", false);
            TextView environmentText = (TextView) findViewById(R.id.change_server_domain);
            environmentText.setText(isDebug ? "环境切换——现在是测试环境" : "环境切换——现在是线上环境");
        }
    }

    /**
     * Shows or hides the account group and the logout row together, driven only by
     * UserCache.isLogin().
     */
    private void updateLoginViews() {
        if (UserCache.isLogin()) {
            accountLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    private void loadCacheSize() {
        // The size is computed on Schedulers.io() through the base class's subscribe helper, which
        // takes the source, a value handler and an error handler.
        subscribe(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A thrown exception is swallowed, so cacheSize keeps its previous value (null on
                // the first load) and that value is still emitted.
                try {
                    cacheSize = CacheUtils.getCacheSize();
                } catch (Exception e) {
                }

                subscriber.onNext(cacheSize);
            }
        }).subscribeOn(Schedulers.io()), new Action1<String>() {
            @Override
            public void call(String cacheSize) {
                // Shadows the field; this is the emitted value, which is shown as is.
                cacheSizeText.setText(cacheSize);
            }
        }, new Action1<Throwable>() {

            // Errors are ignored, so a failed load leaves the label unchanged.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public void onReciver(String action, Intent intent) {
        // Only logout is handled, and unlike the find-back screen this override does not call
        // super.
        if (action.equals("BROAD_ACTION_LOGINOUT")) {
            updateLoginViews();
        }
    }

    @Override
    protected void clickView(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.layout_mysetting_binding_phone: // 绑定手机
            // A bound account still needs a cached user with a non-empty mobile to open the reset
            // screen; otherwise it gets the same error toast. An unbound account goes to
            // verification titled "bind mobile".
            if (UserCache.isMobileBound()) {
                User user = UserCache.getUser();
                if (user == null) {
                    ToastUtils.show(this, R.string.user_info_exception);
                } else {
                    if (TextUtils.isEmpty(user.mobile)) {
                        ToastUtils.show(this, R.string.user_info_exception);
                    } else {
                        intent = new Intent(this, ResetMobileActivity.class);
                        startActivity(intent);
                    }
                }
            } else {
                intent = VerifyMobileActivity.createIntentWithTitle(this, 1, 0, getString(R.string.bind_mobile));
                startActivity(intent);
            }
            break;
        case R.id.layout_mysetting_certification: // 用户认证
    		// Certification also requires a bound mobile. The cert URL is opened through the
    		// browser service looked up by its router path, and an unbound user is sent to phone
    		// binding first.
    		if (UserCache.isMobileBound()) {
    			((BrowserService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/browser/activity/service").navigation()).openBrowser(this, WebUrls.BootUrls.getCertUrl(), false, 1);
    		} else {
    			intent = VerifyMobileActivity.createIntentWithTitle(this, 1, 0, getString(R.string.bind_mobile));
    			startActivity(intent);
    		}
            break;            
        case R.id.layout_mysetting_black_list: // 黑名单
            intent = new Intent(getActivity(), BlacklistActivity.class);
            startActivity(intent);
            break;
        case R.id.layout_mysetting_playsetting: // 播放设置
            intent = new Intent();
            intent.setClass(getActivity(), PlaySettingActivity.class);
            startActivity(intent);
            break;
        case R.id.layout_mysetting_pushmessagesetting: // 推送消息设置
            // Push settings open only for a logged-in user; otherwise the login screen is started
            // instead.
            if (checkLoginOrRedirect()) {
                intent = new Intent();
                intent.setClass(getActivity(), la.ixlevel.live.ui.activities.PushSettingActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.layout_mysetting_clean:
            // The cache is cleared first, then the size is recomputed and the Fresco memory and
            // disk caches are emptied. An exception at any later step skips the success toast, but
            // the clear has already happened.
            CacheUtils.clearCache();
            try {
                cacheSize = CacheUtils.getCacheSize();
                cacheSizeText.setText(cacheSize);

                Fresco.getImagePipeline().clearMemoryCaches();
                Fresco.getImagePipeline().clearDiskCaches();

                ToastUtils.show(this, "清理完成");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            break;
        case R.id.layout_mysetting_feedback:
            to(NewFeedBackActivity.class);
            break;
        case R.id.layout_mysetting_network:
            AppDiagnosticActivity.start(getActivity());
            break;
        case R.id.layout_mysetting_contactus:
            // Set before opening customer service, so the following onPause starts tracking the
            // customer page.
            contactUsClicked = true;
            com.dalnolia.live.tv.utils.customer.CustomerServiceHelper.open(getActivity());
            break;
        case R.id.layout_mysetting_aboutus:
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/about/us").navigation();
            break;
        case R.id.layout_mysetting_score:
            Uri uri = Uri.parse("market://details?id=com.dalnolia.live.tv");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(this, R.string.tip_no_market);
            }
            break;
        case R.id.layout_mysetting_change:
            ActionSheetDialog changeEnvironmentDialog = new ActionSheetDialog(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitle("环境切换");

            // Each item switches only when the choice differs from the stored flag, so picking the
            // current environment does nothing.
            changeEnvironmentDialog.addSheetItem("测试环境", ActionSheetDialog.SheetItemColor.Blue, which -> {
                if (!PreferenceUtil.getInstance("local_data").getBoolean("KEY_IS_DEBUG", false)) {
                    switchEnvironment(true);
                }
            });

            changeEnvironmentDialog.addSheetItem("线上环境", ActionSheetDialog.SheetItemColor.Blue, which -> {
                if (PreferenceUtil.getInstance("local_data").getBoolean("KEY_IS_DEBUG", false)) {
                    switchEnvironment(false);
                }
            });

            changeEnvironmentDialog.show();
            break;
        case R.id.layout_mysetting_logout:
            presenter.logout();
            break;
        }
    }

    /**
     * Order matters here: the flag is saved before EnvConfig.reload, and the toast shows
     * EnvConfig.serverDomain as it is after the reload. The rest of the switch follows from that.
     */
    private void switchEnvironment(boolean debug) {
        if (debug) {
            PreferenceUtil.getInstance("local_data").putBoolean("KEY_IS_DEBUG", true);
            EnvConfig.reload(this);
            ToastUtils.show(this, "切换至测试环境---------" + EnvConfig.serverDomain);
        } else {
            PreferenceUtil.getInstance("local_data").putBoolean("KEY_IS_DEBUG", false);
            EnvConfig.reload(this);
            ToastUtils.show(this, "切换至线上环境---------" + EnvConfig.serverDomain);
        }

        // The API client is cleared and then initialized again, so later requests use the reloaded
        // environment.
        la.ixlevel.live.http.ApiClient.clear(this);
        la.ixlevel.live.http.ApiClient.init(this);

        // Saves a null room config and drops the cached gift config on disk and in preferences, so
        // data from the old environment is not reused.
        com.cydezo.biz.strategy.config.RoomAppConfig.getInstance().saveConfig((AppConfigData) null);
        GiftConfigManager.getInstance().clearDiskCache();
        PreferenceUtil.getInstance("com.dalnolia.live.tv").putObject("GiftConfig", (Object) null);

        ToastUtils.show(this, "请重启，应用将退出");
        // After the restart hint, an exit broadcast is sent and this screen finishes.
        BroadcastSender.send("BROAD_EXIT_SYSTEM");

        finish();
    }

    @Override
    public void toggleToOn(View v) {
        // The view and the application state are both set, keeping them in step for the next time
        // the screen opens.
        switchView.setOpened(true);
        app.setSwitchOpened(true);
    }

    @Override
    public void toggleToOff(View v) {
        switchView.setOpened(false);
        app.setSwitchOpened(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Worked path: tapping contact sets the flag. onPause then ends the system page and starts
        // the customer page. Coming back, onResume ends the customer page, clears the flag and
        // starts the system page again.
        if (contactUsClicked) {
            PageTracker.onPageEnd(getString(R.string.page_customer));
            contactUsClicked = false;
        }

        PageTracker.onPageStart(getString(R.string.page_system));
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPageEnd(getString(R.string.page_system));

        if (contactUsClicked) {
            PageTracker.onPageStart(getString(R.string.page_customer));
        }
    }

    @Override
    public void finishWithResult(int code) {
        // Sets the result code before finishing so the caller's onActivityResult sees it.
        setResult(code);
        finish();
    }

    /**
     * 检查是否登陆，若没有则弹出登录界面
     */
    private boolean checkLoginOrRedirect() {
        // Returns false after launching LoginActivity with request code 1, so callers must only
        // proceed on true.
        if (!UserCache.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1);
            return false;
        }
        return true;
    }
}
