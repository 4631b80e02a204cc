/*
 * Builds the settings screen. initAllWidget binds each row to the shared clickView dispatcher,
 * fills in the version label and mirrors the application-wide switch. It also starts an
 * asynchronous cache-size lookup, shows the login-only rows and adds date-filtered new-user gift
 * rows from stored JSON. clickView sends each row to another screen, the app market, the cache
 * cleaner or the presenter's logout. Outside release builds it can also open an environment
 * picker, whose choice rewrites the KEY_IS_DEBUG preference and re-initializes the endpoint and
 * API layers. The contactUsPending flag is shared between the contact row and onPause/onResume, so
 * the customer-service page gets its own analytics view and leave events.
 */
package com.cydezo.module.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.AppConfigData;
import com.dalnolia.live.tv.model.NewUserGiftBagBean;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.CacheUtils;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.view.ErrorCallback;
import com.cydezo.module.setting.presenter.LogoutPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import me.ele.uetool.UETool;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/setting/system/setting")
public class NewMySettingActivity extends BaseCommActivity<LogoutPresenter> implements SwitchView.OnStateChangedListener, ErrorCallback {
    private TopBar topBar;
    private SwitchView switchView;
    private LinearLayout accountLayout;
    private RelativeLayout blackListLayout;
    private RelativeLayout certificationLayout;
    private RelativeLayout bindingPhoneLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout playSettingLayout;
    private RelativeLayout pushMessageLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout networkLayout;
    private RelativeLayout contactUsLayout;

    private RelativeLayout logoutLayout;
    private TextView appVersionText;
    private TextView cacheSizeView;

    /**
     * Holds the switch state: initAllWidget reads it and toggleToOn/toggleToOff write it.
     */
    private BaseApplication baseApplication;

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_my_setting_new;
    }

    @Override
    public void initAllWidget() {
        // The cast needs the process's Application to be a BaseApplication; any other class throws
        // ClassCastException here.
        baseApplication = (BaseApplication) getApplication();
        topBar = findViewById(R.id.topbar);
        cacheSizeView = (TextView) findViewById(R.id.tv_mysetting_cachesize);
        switchView = (SwitchView) findViewById(R.id.btn_mysetting_toggle);
        // The activity itself gets the toggle events, and its toggleToOn/toggleToOff set the
        // visible state and store it.
        switchView.setOnStateChangedListener(this);
        accountLayout = (LinearLayout) findViewById(R.id.layout_mysetting_account);

        blackListLayout = (RelativeLayout) findView(R.id.layout_mysetting_black_list);
        blackListLayout.setOnClickListener(this);
        certificationLayout = (RelativeLayout) findView(R.id.layout_mysetting_certification);
        certificationLayout.setOnClickListener(this);
        bindingPhoneLayout = (RelativeLayout) findView(R.id.layout_mysetting_binding_phone);
        bindingPhoneLayout.setOnClickListener(this);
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
        appVersionText = (TextView) findViewById(R.id.text_mysetting_app_version);
        // Version name and channel are joined with no separator. For example, version "1.2.0",
        // channel "_a" and flavor "dev" in a non-release build give "版本号: 1.2.0_a dev".
        String appVersion = String.format("版本号: %s%s", AppUtilsAliases.getVersionName(), AppEnv.channel);
        if (!"release".equals(AppEnv.getBuildType())) {
            appVersion += " " + AppEnv.flavor;
        }
        appVersionText.setText(appVersion);
        // Restores the toggle from the application's stored state, so the screen matches whatever
        // toggleToOn/toggleToOff last saved.
        if (baseApplication.isSwitchOn()) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }
        // The cache size is filled in asynchronously, so the label stays as laid out until
        // loadCacheSize delivers its result.
        loadCacheSize();
        updateAccountVisibility();
        initNewUserGiftBags();
        /* 仅测试环境可以切换环境 */
        if (!BaseApplication.isRelease()) {
            RelativeLayout changeLayout = (RelativeLayout) findViewById(R.id.layout_mysetting_change);
            changeLayout.setOnClickListener(this);
            changeLayout.setVisibility(View.VISIBLE);
            // The default applies only when the key was never written. Inside this non-release
            // branch it is always true, so a test build with no stored choice counts as the test
            // environment.
            boolean isDebug = PreferenceHelper.getPreferences("local_data").getBoolean("KEY_IS_DEBUG", !BaseApplication.isRelease());
            TextView changeTitle = (TextView) findView(R.id.change_server_domain);
            changeTitle.setText(isDebug ? "环境切换——现在是测试环境" : "环境切换——现在是线上环境");

            final RelativeLayout ueToolLayout = findViewById(R.id.rl_uetool);
            ueToolLayout.setVisibility(View.VISIBLE);
            final SwitchView uetoolSwitch = findViewById(R.id.switch_uetool);
            // The callback sets the switch's opened state itself after showing or dismissing the
            // UETool menu.
            uetoolSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(View view) {
                    UETool.showUETMenu();
                    uetoolSwitch.setOpened(true);
                }

                @Override
                public void toggleToOff(View view) {
                    UETool.dismissUETMenu();
                    uetoolSwitch.setOpened(false);
                }
            });
        }
    }

    /**
     * Shows the account block and the logout row only while a user is logged in. It runs at setup
     * and again whenever onReceive gets the logout broadcast.
     */
    private void updateAccountVisibility() {
        if (UserInfoCache.isLoggedIn()) {
            accountLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    private void initNewUserGiftBags() {
        String json = PreferenceHelper.getDefault().getString("new_user_gift_bag");
        // A missing or unparsable entry, or an empty array, ends here and no gift rows are added.
        List<NewUserGiftBagBean> list = JsonUtils.fromJson(json, new TypeToken<List<NewUserGiftBagBean>>() {
        });
        if (list == null || list.isEmpty()) {
            return;
        }
        LinearLayout giftBagParent = (LinearLayout) findViewById(R.id.custom_new_user_gift);
        // The container is shown as soon as the list is non-empty. Rows are then added only for
        // beans that pass isGiftBagValid.
        giftBagParent.setVisibility(View.VISIBLE);
        for (NewUserGiftBagBean bean : list) {
            if (!isGiftBagValid(bean)) {
                continue;
            }
            // Inflating with a null parent drops the item's root layout params, so they are built
            // explicitly below: full width, 48dp high after DensityUtils conversion.
            View view = LayoutInflater.from(this).inflate(R.layout.module_setting_custom_new_user_gift_item, null);
            RelativeLayout giftLayout = (RelativeLayout) view.findViewById(R.id.layout_mysetting_new_user_gift);
            // Each lambda captures its own bean, so every row opens the link of the entry it was
            // built from.
            giftLayout.setOnClickListener(v -> openGiftBagLink(bean, v));

            TextView giftText = (TextView) view.findViewById(R.id.text_mysetting_new_user_gift);
            giftText.setText(bean.name);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = DensityUtils.dp2px(48.0F);
            view.setLayoutParams(lp);

            giftBagParent.addView(view);
        }
    }

    /**
     * Adds code and num to the bean's link, after any query it already has, and opens it in the H5
     * webview route with sharing off. The title and both parameters are built by string
     * concatenation, so a null field arrives as the text "null".
     */
    final static void openGiftBagLink(NewUserGiftBagBean bean, View v) {
        Uri.Builder builder = Uri.parse(bean.link).buildUpon();
        builder.appendQueryParameter("code", bean.code + "");
        builder.appendQueryParameter("num", bean.num + "");
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("title", bean.name + "")
                .withString("web", builder.toString())
                .withBoolean("shareable", false).navigation();
    }


    private void loadCacheSize() {
        // The 0 only seeds the chain and is ignored. CacheUtils.getCacheSize runs on the io
        // scheduler, and its string is set on cacheSizeView on the main thread. This runs at setup
        // and again after a cleanup.
        Observable.just(0)
                .map(integer -> CacheUtils.getCacheSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>(BaseViewModel.get(this)) {
                    @Override
                    public void onNext(String value) {
                        setCacheSizeText(value);
                    }

                    public void setCacheSizeText(String str) {
                        cacheSizeView.setText(str);
                    }
                });
    }

    /**
     * A null bean is rejected. Otherwise the row is shown only when DateUtils.isNowBetween accepts
     * the current time against begin_time and end_time.
     */
    private boolean isGiftBagValid(NewUserGiftBagBean bean) {
        if (bean == null) {
            return false;
        }
        return DateUtils.isNowBetween(bean.begin_time, bean.end_time);
    }

    @Override
    public void onReceive(final String action, Intent param) {
        // Only the logout broadcast is handled, and it refreshes the login-only rows.
        if (action.equals("BROAD_ACTION_LOGINOUT")) {
            updateAccountVisibility();
        }
    }

    @Override
    public void clickView(View v) {
        int id = v.getId();
        if (id == R.id.layout_mysetting_binding_phone) {
            // A bound phone leads to the reset-mobile route, but only if the cached user exists
            // and has a non-empty mobile. Otherwise the user-info-exception toast is shown and
            // nothing opens.
            if (UserInfoCache.isMobileBound()) {
                User user = UserInfoCache.getCurrentUser();
                if (null == user) {
                    ToastUtils.show(this, R.string.user_info_exception);
                    return;
                }

                if (TextUtils.isEmpty(user.mobile)) {
                    ToastUtils.show(this, R.string.user_info_exception);
                    return;
                }

                RoutePaths.navigate("/login/reset/mobile");
            } else {
                // With no bound phone, the verify-mobile screen opens with type 1, mode 0 and the
                // bind-mobile title, the same extras the certification row uses.
                ARouter.getInstance()
                        .build("/login/verify_mobile")
                        .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                        .withInt("VerifyMobileActivity:KEY_MODE", 0)
                        .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                        .navigation();
            }
        } else if (id == R.id.layout_mysetting_certification) {
            // Certification needs a bound phone. Otherwise the same verify-mobile flow as the
            // binding row opens first.
            if (UserInfoCache.isMobileBound()) {
                BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                browserService.openBrowser(this, WebUrls.BootUrls.getCertUrl(), 1);
            } else {// 未绑定手机不能进行实名认证
                ARouter.getInstance()
                        .build("/login/verify_mobile")
                        .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                        .withInt("VerifyMobileActivity:KEY_MODE", 0)
                        .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                        .navigation();
            }
        } else if (id == R.id.layout_mysetting_black_list) {
            RoutePaths.navigate("/setting/black/list");
        } else if (id == R.id.layout_mysetting_aboutus) {
            RoutePaths.navigate("/setting/about/us");
        } else if (id == R.id.layout_mysetting_score) {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market scheme. The catch turns that into the no-market tip instead of a crash.
            Uri uri = Uri.parse("market://details?id=com.example.app");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(i);
            } catch (Exception e) {
                ToastUtils.show(this, R.string.tip_no_market);
            }
        } else if (id == R.id.layout_mysetting_clean) {
            // The cache is cleared, then loadCacheSize re-reads the size in the background. The
            // toast shows right away, before the new size arrives.
            KingCardUtil.enableKingCard();
            CacheUtils.clearCache();
            loadCacheSize();
            ToastUtils.show(this, "清理完成");
        } else if (id == R.id.layout_mysetting_playsetting) {
            RoutePaths.navigate("/setting/play/setting");
        } else if (id == R.id.layout_mysetting_pushmessagesetting) {
            // A logged-out user is sent to login by isLoggedIn and the push settings do not open.
            if (!isLoggedIn()) {
                return;
            }
            RoutePaths.navigate("/setting/push/setting");
        } else if (id == R.id.layout_mysetting_feedback) {
            RoutePaths.navigate("/setting/feed/back");
        } else if (id == R.id.layout_mysetting_network) {
            RoutePaths.navigate("/setting/diagnostic/network");
        } else if (id == R.id.layout_mysetting_contactus) {
            // The flag is set before the customer-service launch, so this screen's next onPause
            // records the contact page's view event.
            contactUsPending = true;
            CustomerServiceLauncher.startCustomerService(getActivity());
        } else if (id == R.id.layout_mysetting_logout) {
            presenter.logout();
        } else if (id == R.id.layout_mysetting_change) {
            // onEnvironmentSelected depends on this order: index 0 means test, index 1 means
            // online.
            String[] entries = {"测试环境", "线上环境"};
            AwesomeDialog.newConfirmBuilder(this)
                    .setTitle("请选择需要切换的环境")
                    .setItems(entries, (dialog, which) -> onEnvironmentSelected(entries, dialog, which))
                    .create()
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Picking the environment already in use only shows a toast. Otherwise the stored flag is
     * inverted. For example, a stored true with which 1 calls switchEnvironment(false).
     */
    final void onEnvironmentSelected(String[] entries, DialogInterface dialog, int which) {
        boolean isDebug = PreferenceHelper.getPreferences("local_data").getBoolean("KEY_IS_DEBUG", !BaseApplication.isRelease());
        if ((which == 0 && isDebug) || (which == 1 && !isDebug)) {
            ToastUtils.show("现在是" + entries[which]);
        } else {
            switchEnvironment(!isDebug);
        }
    }

    /* 切换环境 */
    private void switchEnvironment(boolean isDebug) {
        if (isDebug) {
            //切换至测试环境
            PreferenceHelper.getPreferences("local_data").putBoolean("KEY_IS_DEBUG", true);
        } else {
            PreferenceHelper.getPreferences("local_data").putBoolean("KEY_IS_DEBUG", false);
        }
        // 初始化环境
        EnvConfig.init(this, AppEnv.resolveBuildType(getApplication()));
        //清理礼物配置
        RoomAppConfig.getInstance().saveConfig((AppConfigData) null);

        GiftConfigManager.getInstance().clearDiskCache();
        PreferenceHelper.getPreferences("com.dalnolia.live.tv").put("GiftConfig", (Object) null);
        // ApiFactory receives the negation of the chosen debug flag.
        ApiFactory.init(this, !isDebug);
    }

    /**
     * Both toggle callbacks set the switch's visible state and store the same value in
     * BaseApplication, which initAllWidget reads the next time the screen opens.
     */
    @Override
    public void toggleToOn(View view) {
        switchView.setOpened(true);
        baseApplication.setSwitchOn(true);
    }

    @Override
    public void toggleToOff(View view) {
        switchView.setOpened(false);
        baseApplication.setSwitchOn(false);
    }

    /**
     * True from the contact-us click until the next onResume. While it is set, onPause records
     * view event 3361 and onResume records leave event 3361, then clears the flag.
     */
    private boolean contactUsPending = false;

    @Override
    public void onResume() {
        super.onResume();
        // Returning from customer service closes its event 3361 with a leave and clears the flag,
        // before this page's own view event 3353 is recorded.
        if (contactUsPending) {
            AnalyticsClient.getInstance().trackEvent(
                    3361,
                    model -> {
                        model.category = "page";
                        model.eventId = "leave";
                        return model;
                    }
            );
            contactUsPending = false;
        }
        AnalyticsClient.getInstance().trackEvent(3353,
                m -> {
                    m.category = "page";
                    m.eventId = "view";
                    return m;
                });
    }

    @Override
    public void onPause() {
        // The page's leave event 3353 is always recorded. The contact page's view event 3361 is
        // added only when the pause was caused by the contact-us launch.
        AnalyticsClient.getInstance().trackEvent(3353,
                m -> {
                    m.category = "page";
                    m.eventId = "leave";
                    return m;
                });

        if (contactUsPending) {
            AnalyticsClient.getInstance().trackEvent(
                    3361,
                    model -> {
                        model.category = "page";
                        model.eventId = "view";
                        return model;
                    }
            );
        }
        super.onPause();
    }

    @Override
    public void onError(int status) {
        setResult(status);
        clearResource();
    }

    /**
     * Returns true when logged in. Otherwise it opens the login route with request code 1 and
     * returns false, so the caller stops.
     */
    private boolean isLoggedIn() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/login/on").navigation(getActivity(), 1);
            return false;
        }
        return true;
    }
}
