/*
 * Drives the login screen: account-and-password login, three social logins through LoginUtil, and
 * login through an external app or its web fallback. A password login shows a loading overlay,
 * disables the login button and hands control to GeetestUtils with the presenter; setPhone,
 * clearInput or the GT close broadcast later end that loading state. Social logins report back
 * through LoginCallback. The external app replies through onActivityResult, whose sid and token
 * are stored and checked with checkAuthStatus before onAuthResponse saves the login and
 * handleBindCheck decides whether to route to mobile verification. Broadcasts in onReceive can
 * also end loading or close the screen.
 */
package com.cydezo.module.login.activity;

import android.annotation.TargetApi;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AuthCheckData;
import com.dalnolia.live.tv.model.LoginData;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.LoginUtil;
import com.cydezo.module.login.auth.ResponseCallback;
import com.cydezo.module.login.contract.BindPhoneView;
import com.cydezo.module.login.presenter.LoginViewPresenter;
import com.cydezo.module.login.util.GeetestUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 登录界面
 */
@Route(path = "/login/on")
public class LoginActivity extends BaseCommActivity<LoginViewPresenter> implements TextWatcher, CompoundButton
        .OnCheckedChangeListener, TextView.OnEditorActionListener, BaseView, BindPhoneView {

    /**
     * Message code that both onAuthError and LoginCallback.onError post to getHandler() when a
     * login attempt fails.
     */
    private static final int MSG_AUTH_FAILED = 16385;

    private static final String KEY_UID = "uid";
    /**
     * Extra keys read from the external app's result intent in onActivityResult.
     */
    private static final String KEY_SID = "sid";
    private static final String KEY_TOKEN = "token";

    /**
     * 当有登录结果返回的时候，传递给前一个页面的结果码。
     */
    private static final int RESULT_LOGIN_OK = 1441;
    /**
     * Filled from the route extra ":AUTH_KEY" by the ARouter inject call in onCreate; until then
     * it is null and hasAuthKey returns false.
     */
    @Autowired(name = ":AUTH_KEY")
    String authKey;
    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView forgetText;
    private TextView showPasswordText;
    private MultiStateView stateView;
    private FrameLayout loadFrame;
    private final String logTag = "loginactivity.class";

    /**
     * Records which transformation tv_login_show last applied; false means the masking
     * transformation is assumed to be active.
     */
    private boolean passwordVisible = false;
    private LoginViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inject call must follow super.onCreate so the activity exists before ARouter writes
        // the @Autowired fields.
        super.onCreate(savedInstanceState);
        // 注入路由参数
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_login_activity_login_new;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void initAllWidget() {
        // The presenter (from BaseCommActivity) gets the same ViewModel instance this activity
        // uses.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        presenter.setViewModel(viewModel);
        findViewById(R.id.txt_btn_back).setOnClickListener(this);
        TextView registerView = (TextView) findViewById(R.id.iv_login_register);
        registerView.setOnClickListener(this);
        findView(R.id.txt_user_name_title).setOnClickListener(this);
        usernameInput = (EditText) findViewById(R.id.edt_login_username);
        usernameInput.setFocusable(true);
        findView(R.id.layout_password).setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.edt_login_psw);
        loginButton = (Button) findViewById(R.id.btn_login_login);
        loginButton.setOnClickListener(this);
        forgetText = (TextView) findViewById(R.id.tv_login_forget);
        forgetText.setOnClickListener(this);
        showPasswordText = (TextView) findViewById(R.id.tv_login_show);
        showPasswordText.setOnClickListener(this);
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);

        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        findViewById(R.id.iv_wb_login).setOnClickListener(this);
        findViewById(R.id.iv_wx_login).setOnClickListener(this);
        findViewById(R.id.iv_sy_login).setOnClickListener(this);

        usernameInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        // The watcher callbacks, onTextChanged and afterTextChanged, drive the visibility of the
        // show/hide toggle.
        passwordInput.addTextChangedListener(this);
        // 重进清除检测数据
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putLong("MainTabsPresenter.auchCheck", 0L);


    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if ("BROAD_ACTION_SET_PASSWORD_SUC".equals(action)) {
            toast(getString(R.string.set_password_to_login), Toast.LENGTH_SHORT);
        }
        // stateView is only non-null after a login click, hence the null check; the button is
        // re-enabled and net_failed is shown, with the ERROR extra appended on a new line when
        // present.
        if ("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING".equals(action)) {
            if (stateView != null) {
                stateView.setTransparentLoading(false);
            }
            loginButton.setClickable(true);
            String error = intent.getStringExtra("ERROR");
            if (TextUtils.isEmpty(error)) {
                toast(getString(R.string.net_failed), Toast.LENGTH_LONG);
            } else {
                toast(getString(R.string.net_failed) + "\n" + error, Toast.LENGTH_LONG);
            }
        }
        // When this screen was opened with an authKey, the caller receives RESULT_LOGIN_OK (1441)
        // before clearResource runs.
        if ("BROAD_ACTION_LOGIN".equals(action)) {
            if (hasAuthKey()) {
                setLoginResultOk();
            }
            clearResource();
        }
    }

    private void setLoginResultOk() {
        setResult(RESULT_LOGIN_OK);
    }


    /**
     * 启动手印登录
     */
    private void startSyLogin() {
        // An implicit VIEW intent restricted to the external app's package, with request code
        // 2000. onActivityResult reads the reply by result code, not by this request code.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setType("authSyLiveAuth/");
        intent.setPackage("com.caixiang.sylive");
        intent.putExtra("qmJumpSy", true);
        startActivityForResult(intent, 2000);
    }

    private boolean hasAuthKey() {
        // 此值在打开此页面之前应该赋值的
        return !TextUtils.isEmpty(authKey);
    }


    @Override
    public void clickView(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        // Each branch is chosen by the clicked view's id; branches that need the network return
        // early with a toast when checkNetwork fails.
        if (id == R.id.txt_btn_back) {
            if (usernameInput.hasFocus()) {
                KeyboardUtils.hideKeyboard(usernameInput);
            }
            if (passwordInput.hasFocus()) {
                KeyboardUtils.hideKeyboard(passwordInput);
            }
            clearResource();
        } else if (id == R.id.iv_login_register) {
            if (usernameInput.hasFocus()) {
                KeyboardUtils.hideKeyboard(usernameInput);
            }
            if (passwordInput.hasFocus()) {
                KeyboardUtils.hideKeyboard(passwordInput);
            }
            RoutePaths.navigate("/login/phone/register");
        } else if (id == R.id.txt_user_name_title) {
            usernameInput.setFocusable(true);
            usernameInput.requestFocus();
            KeyboardUtils.showKeyboard(usernameInput);
        } else if (id == R.id.layout_password) {
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
            KeyboardUtils.showKeyboard(passwordInput);
        } else if (id == R.id.btn_login_login) {
            if (!checkNetwork()) {
                return;
            }
            // The analytics event is tracked before the fields are validated, so taps with empty
            // fields are counted too.
            LogEventModel model = new LogEventModel();
            model.eventId = "click";
            model.category = "center";
            model.evtvalue = "login";
            model.evtname = "登录";
            AnalyticsClient.getInstance().trackEvent(model);
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Empty username or password only shows name_psw_login; no overlay is attached and the
            // button stays clickable.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                toast(getString(R.string.name_psw_login));
            } else {
                // stateView stays null until the first valid login tap, which is why other methods
                // null-check it.
                stateView = MultiStateView.attachTo(loadFrame);
                stateView.setTransparentLoading(true);
                // 阻塞点击事件
                loginButton.setClickable(false);
                // Focusing the password field before hiding the keyboard makes sure the
                // activity-wide hide acts on the field that holds focus.
                passwordInput.requestFocus();
                KeyboardUtils.hideKeyboardForActivity(this);
                // From here the button stays unclickable until setPhone, clearInput or the GT
                // close broadcast re-enables it.
                GeetestUtils.openGeetest(presenter, this);
            }
        } else if (id == R.id.tv_login_forget) {
            RoutePaths.navigate("/login/findback/password");
        } else if (id == R.id.tv_login_show) {
            // Flips between the plain and the masking transformation and updates passwordVisible
            // to match.
            if (!passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                showPasswordText.setText("显示");
                passwordVisible = true;
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                showPasswordText.setText("隐藏");
                passwordVisible = false;
            }
            // Changing the transformation method moves the caret, so it is put back at the end of
            // the text.
            passwordInput.setSelection(passwordInput.length());
        } else if (id == R.id.iv_qq_login) {// QQ
            if (!checkNetwork()) {
                return;
            }
            // This login needs its client app installed; on success or failure LoginCallback
            // receives the result.
            if (!AppUtils.isQQInstalled()) {
                ToastUtils.show("请安装QQ客户端");
                return;
            }
            LoginUtil.getInstance().loginQq(this, null, null, new LoginCallback());
        } else if (id == R.id.iv_wb_login) {// 新浪微博
            if (!checkNetwork()) {
                return;
            }
            LoginUtil.getInstance().loginSina(this, null, null, new LoginCallback());
        } else if (id == R.id.iv_wx_login) {// 微信
            if (!checkNetwork()) {
                return;
            }
            if (!DeviceUtils.isWeChatInstalled(this)) {
                ToastUtils.show(this, "请安装微信客户端");
                return;
            }
            LoginUtil.getInstance().loginWeixin(this, null, null, new LoginCallback());
        } else if (id == R.id.iv_sy_login) {// 手印登录
            if (!checkNetwork()) {
                return;
            }
            // A missing app and a version that fails isSyVersionSupported both fall back to
            // openWebLogin after a short toast.
            if (!isSyInstalled()) {
                // 未安装手印应用，即将跳转网页登录
                Toast.makeText(this, "未安装手印应用，即将跳转网页登录", Toast.LENGTH_SHORT).show();
                openWebLogin(intent);
                return;
            }
            if (!isSyVersionSupported()) {
                // 手印版本过低，为您开启网页授权登陆
                Toast.makeText(this, "手印版本过低，为您开启网页授权登陆", Toast.LENGTH_SHORT).show();
                openWebLogin(intent);
                return;
            }
            // 手印登录
            startSyLogin();
        }

    }

    /**
     * Opens the generic webview route with the web login page, a title, and sharing turned off.
     */
    private void openWebLogin(Intent intent) {
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "手印网页登录")
                .withString("web", "http://website.shouyin" +
                        ".tv/html/app/sytvLogin/sytvLogin.html")
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * Compares the installed versionName with 2.4.4 part by part and returns true only when it is
     * strictly higher. Examples: "2.4.5" gives true at the third part, "3.0" gives true at the
     * first part, and "2.4.4" gives false. "2.4" gives false because the missing third part counts
     * as 0.
     */
    private boolean isSyVersionSupported() {
        // 版本号需高于 "2.4.4" 才支持
        try {
            String versionName = getPackageManager().getPackageInfo("com.caixiang.sylive", PackageManager
                    .GET_ACTIVITIES).versionName;
            // Splits on literal dots; a null versionName throws here, and the catch turns that
            // into false.
            String[] parts = versionName.split("\\.");
            int[] required = {2, 4, 4};
            for (int i = 0; i < required.length; i++) {
                // Drops everything from the first non-digit onwards, so "10b" becomes 10. A part
                // that starts with a letter becomes empty and counts as 0.
                String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
                int part = digits.isEmpty() ? 0 : Integer.parseInt(digits);
                // The first unequal part decides the result, so later parts are never compared.
                if (part != required[i]) {
                    return part > required[i];
                }
            }
            // Every part equal to 2.4.4 means the version is not higher, so it is not supported.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
     */
    private boolean isSyInstalled() {
        try {
            getPackageManager().getPackageInfo("com.caixiang.sylive", PackageManager
                    .GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows reload_data_text and returns false when offline; callers stop their action on false.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            toast(getString(R.string.reload_data_text));
            return false;
        }
        return true;
    }

    /**
     * Returns "" before initAllWidget assigns usernameInput; otherwise the trimmed username text.
     */
    @Override
    public String getPhone() {
        if (usernameInput == null) {
            return "";
        } else {
            return usernameInput.getText().toString().trim();
        }
    }

    /**
     * Unlike getPhone there is no null guard, so this must only be called after initAllWidget.
     */
    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    /**
     * Shows the passed text as a toast, then ends the loading state the same way clearInput does.
     */
    @Override
    public void setPhone(String phone) {
        toast(phone, Toast.LENGTH_SHORT);
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
        loginButton.setClickable(true);
        loadFrame.setVisibility(View.GONE);
    }

    /**
     * Ends the loading state: overlay off, login button clickable again, loadFrame hidden.
     */
    @Override
    public void clearInput() {
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
        loginButton.setClickable(true);
        loadFrame.setVisibility(View.GONE);
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both branches make the toggle visible; together with afterTextChanged it is shown while the
     * field has text and hidden once it is emptied.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            showPasswordText.setVisibility(View.VISIBLE);
        } else {
            showPasswordText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            showPasswordText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * A null data intent returns early, so LoginUtil.onActivityResult is skipped in that case as
     * well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String sid = "";
        String token = "";
        if (data == null) {
            return;
        } else {
            // Result codes 1331 and 1998 are read the same way; any other code leaves sid and
            // token empty, so no auth check runs.
            if (resultCode == 1331) {
                sid = data.getStringExtra(KEY_SID);
                token = data.getStringExtra(KEY_TOKEN);
            } else if (resultCode == 1998) {
                sid = data.getStringExtra(KEY_SID);
                token = data.getStringExtra(KEY_TOKEN);
            }
        }
        // Both values must be non-null and non-empty. They are stored in UserInfoCache before
        // checkAuthStatus is requested.
        if (sid != null && sid.length() > 0 && token != null && token.length() > 0) {
            UserInfoCache.setSession(sid);
            UserInfoCache.setToken(token);
            // sid is reassigned above, so the lambda needs an effectively final copy.
            final String authSid = sid;
            ApiFactory.create(ApiServiceSY.class).checkAuthStatus().observeOn
                    (AndroidSchedulers.mainThread()).subscribe(response -> onAuthResponse(authSid, response),
                    this::onAuthError);
        }
        // Social login results are forwarded to LoginUtil after the external-app check has been
        // started.
        LoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ApiMigrater.checkResponse may throw, and the exception propagates out of this method. Code
     * 2001 only shows the failure toast; any other code saves the login data first and completes
     * the login only if handleBindCheck returns true.
     */
    final void onAuthResponse(String sid, GeneralResponse<AuthCheckData> response) throws Exception {
        ApiMigrater.checkResponse(response);
        if (response.code == 2001) {
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        } else {
            // 直接保存登陆信息。
            LoginData loginData = buildLoginData(sid, response);
            UserInfoCache.saveLoginData(loginData);
            // On false, the verify-mobile screen was launched or the activity is dead, and this
            // screen stays open.
            if (handleBindCheck(loginData)) {
                UserInfoCache.login(loginData);
                Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                // Result code 2 is the same one LoginCallback.onSuccess sets.
                getActivity().setResult(2);
                clearResource();
            }
        }
    }

    /**
     * Shows the failure toast and posts MSG_AUTH_FAILED to getHandler().
     */
    final void onAuthError(Throwable t) throws Exception {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        getHandler().sendEmptyMessage(MSG_AUTH_FAILED);
    }

    /**
     * sid comes from the external app's result; token and userInfo come from response.data.
     */
    @NonNull
    private LoginData buildLoginData(String sid, GeneralResponse<AuthCheckData> response) {
        AuthCheckData data = response.data;
        LoginData loginData = new LoginData();
        loginData.sid = sid;
        loginData.token = data.token;
        loginData.userInfo = data.userInfo;
        return loginData;
    }

    /**
     * Done on the password field runs the same path as tapping login; returning false keeps the
     * default editor handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.edt_login_username) {

        } else if (v.getId() == R.id.edt_login_psw) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {// 键盘确定登录事件
                loginButton.performClick();
            }
        }
        return false;
    }

    /**
     * Returns true, meaning complete the login, in three cases: binding is off, the mobile is
     * already bound, or skipping is allowed and this uid was already flagged. It returns false if
     * the activity is dead; otherwise it schedules goVerifyMobile and returns false. Example:
     * binding on, unbound, skipSwitch true, first login: verification opens in mode 1. The next
     * login with the same uid returns true.
     */
    private boolean handleBindCheck(LoginData data) {
        if (!data.bindSwitch) {
            // 是否需要进行手机绑定校验
            return true;
        } else if (UserInfoCache.isMobileBound(data.userInfo)) {
            // 已经绑定则不期待跳入手机校验界面
            return true;
        } else if (data.skipSwitch &&
                PreferenceHelper.getInstance("com.dalnolia.live.tv")
                        .getBoolean("Dirty_" + data.userInfo.uid, false)) {
            // 已经标识过一次，此次登陆不再处理
            return true;
        } else if (isActivityDead()) {
            // activity destroyed.
            return false;
        }

        // The navigation is posted to the UI thread while this method returns false at once.
        runOnUiThread(() -> goVerifyMobile(data));
        return false;
    }

    final void goVerifyMobile(LoginData data) {
        // Mode 1 when skipSwitch allows skipping, otherwise mode 2; the type extra is always 1.
        int mode = data.skipSwitch ? 1 : 2;
        ARouter.getInstance().build("/login/verify_mobile")
                .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                .withInt("VerifyMobileActivity:KEY_MODE", mode)
                .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                .navigation(this, RequestCodes.generate());

        // Marks this uid so later logins with skipSwitch bypass verification in handleBindCheck.
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean("Dirty_" + data.userInfo.uid, true);
    }

    /**
     * 检测当前的 activity 是否已经销毁。
     *
     * @return true 表示 activity 已经销毁，false 表示 activity 还活着呢。
     */
    private boolean isActivityDead() {
        // Checks isFinishing first; each positive case is reported to ErrorReporter with event
        // 9001.
        if (isFinishing()) {
            ErrorReporter.getInstance().reportEvent(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isFinishing() 为 true } ");
            return true;
        }
        // isDestroyed is only called on API 17 and above; older versions rely on isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                Logger.log(logTag, ", activity is destroyed ...");
                ErrorReporter.getInstance().reportEvent(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isDestroyed() " +
                        "为 true } ");
                return true;
            }
        }
        return false;
    }


    /**
     * 调用登陆功能返回结果的回调函数
     */
    final class LoginCallback implements ResponseCallback<GeneralResponse<LoginData>> {

        /**
         * Created only by clickView for the social logins.
         */
        private LoginCallback() {
        }

        @Override
        public void onSuccess(@Nonnull GeneralResponse<LoginData> data) {
            // 没有被阻塞，登陆成功，直接关闭登陆界面。
            getActivity().setResult(2);
            clearResource();
            // The per-user flag defaults to true, so the reward request is made on each successful
            // login until the flag is cleared. A non-activity context needs FLAG_ACTIVITY_NEW_TASK
            // to start the dialog activity.
            if (PreferenceHelper.getInstance().getBoolean("frist_register_reward" + UserInfoCache.getUserId(), true)) {
                ApiFactory.create(ApiServiceSY.class).getRegisterReward().
                        observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                            if (ApiMigrater.isSuccess(response)) {
                                Intent intent = new Intent(BaseApplication.getApplication(), PcJumpAppDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getApplication().startActivity(intent);
                                // The flag is cleared only after a successful reward response;
                                // errors are ignored, so a failed request is retried on a later
                                // login.
                                PreferenceHelper.getInstance().putBoolean("frist_register_reward" + UserInfoCache.getUserId(), false);
                            }
                        }, throwable -> {
                            // 忽略错误
                        });
            }
        }

        /**
         * Posts the same failure message as onAuthError, but without a toast.
         */
        @Override
        public void onError(@Nullable Throwable t) {
            getHandler().sendEmptyMessage(MSG_AUTH_FAILED);
        }

    }

}
