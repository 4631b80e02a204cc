/*
 * Runs the SMS check that binds a mobile number to the logged-in user. After ARouter injects type,
 * mode and title, initViews either redirects or wires the inputs. The send and verify buttons call
 * ApiServiceSY.sendTaskSms and validateTask, each with the number prefixed by countryCode, and
 * their results arrive on the main thread through the small listener and consumer classes. The
 * callbacks share two pieces of state: countryCode, which the country-code screen can replace, and
 * the send button's tag, which marks a running countdown. Static helpers show a confirm dialog and
 * then launch this screen with fixed extras.
 */
package com.cydezo.module.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.DanmuEvent;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.CountryCodeUtils;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.R;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.annotation.Nonnull;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Registered at the path that launchBindMobile and launchBindMobileMode3 navigate to.
 */
@Route(path = "/login/verify_mobile")
public class VerifyMobileActivity extends ToolbarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VerifyMobileActivity";
    /**
     * Static, so it is drawn from RequestCodes once per class load. onActivityResult compares
     * against it to pick out the reply from the country-code screen.
     */
    private static final int countryCodeRequestCode = RequestCodes.getRequestCode();

    /**
     * Dialing code without a plus sign, prepended to the typed number before both requests.
     * onActivityResult replaces it only when the picker returns a non-empty code and a non-empty
     * label.
     */
    private String countryCode = "86";

    /**
     * Stays 0 until the injector copies the route extra, and is passed unchanged to both
     * sendTaskSms and validateTask.
     */
    @Autowired(name = "VerifyMobileActivity:KEY_TYPE")
    int type;
    /**
     * Mode 1 shows the skip menu and hides the home button. Mode 2 hides the home button. Mode 3
     * opens the certification page after a successful verify. Other values get none of these.
     */
    @Autowired(name = "VerifyMobileActivity:KEY_MODE")
    int mode;
    /**
     * Null when the extra is absent; initViews then falls back to the activity_verify_mobile
     * string.
     */
    @Autowired(name = "VerifyMobileActivity:KEY_TITLE")
    String title;

    private TextView countryCodeText;
    private EditText mobileInput;
    private EditText verifyCodeInput;

    /**
     * Its tag doubles as the countdown flag: it is "" while the timer runs and null otherwise.
     * updateSendButtonState never enables the button while the tag is set.
     */
    private Button sendCodeButton;
    private Button verifyButton;
    /**
     * Re-evaluates the send button on each edit of the mobile field, including the setText that
     * fills in a stored number.
     */
    private TextWatcher mobileTextWatcher = new SimpleTextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
           if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 12674, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
               return;
           }
            updateSendButtonState(s);
        }
    };

    /**
     * Runs 60.5 s with 1 s ticks. onTick uses integer division by 1000, so the extra 500 ms makes
     * the first tick read 60 (60500/1000) rather than 59. For example, 42980 ms left shows
     * "重试(42)".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60500, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 12675, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            sendCodeButton.setText("重试(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12676, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The tag must be cleared before updateSendButtonState runs, because that method keeps
            // the button disabled while any tag is set.
            sendCodeButton.setTag(null);
            sendCodeButton.setText(R.string.login_mobile_verify_send_again);
            updateSendButtonState(mobileInput.getText());
        }
    };

    /**
     * 提示绑定手机
     *
     * @param context Context
     * @see AwesomeDialog
     */
    public static void showBindMobileTips(@Nonnull final Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12642, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a positive listener is attached, so LaunchBindMobileAction runs only when the user
        // confirms.
        showTipsDialog(context, R.string.bind_mobile_before_message_tips, new LaunchBindMobileAction(context));
    }

    /**
     * Opens this screen with type 1 and mode 0. Mode 0 keeps the home button, shows no skip menu
     * and opens no page after verifying.
     */
    static final void launchBindMobile(@Nonnull Activity context) {
        ARouter.getInstance().build("/login/verify_mobile")
                .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                .withInt("VerifyMobileActivity:KEY_MODE", 0)
                .withString("VerifyMobileActivity:KEY_TITLE", context.getString(R.string.bind_mobile))
                .navigation();
    }

    public static void showLiveAuthTips(@Nonnull Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12643, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        showTipsDialog(context, R.string.bind_mobile_and_auth_name_before_live_tips,
                new LaunchBindMobileMode3Action(context));
    }

    /**
     * Differs from launchBindMobile only in mode 3, which makes onVerifySuccess open the
     * WebUrls.BootUrls.getCertUrl() page.
     */
    static final void launchBindMobileMode3(@Nonnull Activity context) {
        ARouter.getInstance().build("/login/verify_mobile")
                .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                .withInt("VerifyMobileActivity:KEY_MODE", 3)
                .withString("VerifyMobileActivity:KEY_TITLE", context.getString(R.string.bind_mobile))
                .navigation();
    }

    private static void showTipsDialog(@Nonnull Activity context, @StringRes int messageId, @Nonnull Runnable continuation) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(messageId), continuation}, null, changeQuickRedirect, true, 12644, new Class[]{Activity.class, Integer.TYPE, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        AwesomeDialog.newConfirmBuilder(context)
                .setMessage(context.getString(messageId))
                .setPositiveListener(new VerifyMobileDialogClickListener(continuation))
                .build().show();
    }

    static final void runOnDialogConfirm(@Nonnull Runnable continuation, DialogInterface dialog, int which) {
        continuation.run();
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_login_activity_verify_mobile;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12645, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews(savedInstanceState);
        // Must come before any read of type, mode or title, which keep their defaults until the
        // injector fills them.
        ARouter.getInstance().inject(this);
        // A logged-out user is sent to the login route and this screen closes without
        // initialising its views.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
            return;
        }
        initViews();
        // When currentUserHasAuthFlag1 is true, a user with a stored mobile is sent to the
        // reset-mobile route and this screen closes. A missing user or an empty mobile only shows
        // a toast, and the already-wired screen stays open.
        if (UserInfoCache.currentUserHasAuthFlag1()) {
            User user = UserInfoCache.getCurrentUser();
            if (user == null) {
                ToastUtils.show(this, R.string.user_info_exception);
                return;
            }
            if (TextUtils.isEmpty(user.mobile)) {
                ToastUtils.show(this, R.string.user_info_exception);
                return;
            }
            RoutePaths.navigate("/login/reset/mobile");
            finish();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Each resume is logged with VerifyMobileLogMapperB and each pause with
        // VerifyMobileLogMapperA, under the same event id.
        AnalyticsClient.getInstance().trackEvent(3322, VerifyMobileLogMapperB.INSTANCE);
    }

    /**
     * Sets category and eventId on the given model in place and returns the same object.
     * setPageLeaveEvent does the same with "leave".
     */
    static final LogEventModel setPageViewEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(3322, VerifyMobileLogMapperA.INSTANCE);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so that onTick and onFinish stop touching sendCodeButton once the
        // activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    static final LogEventModel setPageLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Result code 1 must be set before super.onBackPressed finishes the activity, or the
        // caller will not receive it.
        setResult(1);
        super.onBackPressed();
        KeyboardUtils.hideKeyboardForActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 12649, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The up button ends the screen with result 1, like back, and hides the keyboard before
        // finishing.
        if (item.getItemId() == android.R.id.home) {
            //返回键
            setResult(1);
            KeyboardUtils.hideKeyboardForActivity(this);
            finish();
            return true;
        }
        // The skip item reports RESULT_OK and finishes, then still falls through to super, whose
        // return value is passed back.
        if (item.getItemId() == R.id.skip) {
            //跳过
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 12650, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        super.onCreateOptionsMenu(menu);
        // The skip menu is inflated only in mode 1; returning true lets whatever menu results be
        // shown.
        if (mode == 1) {
            getMenuInflater().inflate(R.menu.module_login_menu_verify_mobile, menu);
        }
        return true;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        countryCodeText = findViewById(R.id.mobile_china);
        mobileInput = findViewById(R.id.edit_mobile);
        verifyCodeInput = findViewById(R.id.edit_verify);
        sendCodeButton = findViewById(R.id.button_send);
        verifyButton = findViewById(R.id.button_verify);
        // Attached before the number is filled in below, so that setText triggers
        // updateSendButtonState. sendCodeButton is already looked up, and the watcher needs it.
        mobileInput.addTextChangedListener(mobileTextWatcher);
        ActionBar actionBar = getSupportActionBar();
        // Fails at once when there is no action bar, since the mode branches below configure it.
        if (actionBar == null) {
            throw new NullPointerException();
        }
        // Modes 1 and 2 hide the home and up buttons. That leaves the back key, plus the skip item
        // in mode 1, as the ways out.
        if (mode == 2) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        } else if (mode == 1) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // 预填充手机号
        User user = UserInfoCache.getCurrentUser();
        // A stored number is filled in and locked against editing, and focus moves to the send
        // button.
        String mobile = user.mobile;
        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(mobile);
            mobileInput.setEnabled(false);
            sendCodeButton.requestFocus();
        }
        sendCodeButton.setOnClickListener(new VerifyMobileClickListener(this));
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        String label = getString(R.string.china);
        countryCodeText.setText(CountryCodeUtils.formatCountryCodeLabel(label, countryCode));
        countryCodeText.setOnClickListener(new CountryCodeClickListener(this));
        if (title == null) {
            setTitle(R.string.activity_verify_mobile);
        } else {
            setTitle(title);
        }
    }

    final void onSendCodeClick(View v) {
        requestSendCode();
    }

    final void onVerifyClick(View v) {
        requestVerify();
    }

    final void onCountryCodeClick(View v) {
        ARouter.getInstance()
                .build("/login/country/phonecode")
                .navigation(this, countryCodeRequestCode);

    }

    /**
     * 更新发送验证码按钮状态, 在手机号输入文本变化时调用
     */
    private void updateSendButtonState(CharSequence phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 12652, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Under the default code, a number needs more than 10 characters and no running countdown.
        // "13800138000" (11) enables the button; "1380013800" (10) does not.
        if (CountryCodeUtils.isDefaultCountryCode(this.countryCode)) {
            if (sendCodeButton.getTag() == null
                    // 手机号长度>10
                    && phoneNumber.length() > 10) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        } else {
            // Other codes have no length rule; the button is enabled exactly when no countdown tag
            // is set.
            sendCodeButton.setEnabled(!(sendCodeButton.getTag() != null));
        }
    }

    private void requestSendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String mobile = getMobileInput();
        // getMobileInput has already shown the prompt toast, so an empty field just stops here.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        final String fullMobile = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        ApiMigrater migrater = new ApiMigrater(this);
            // observeOn moves both callbacks to the main thread. Success goes through
            // SendCodeResponseConsumer to onSendCodeSuccess; errors go through ThrowableConsumer
            // to onSendCodeError.
            Disposable disposable = ApiFactory.create(ApiServiceSY.class)
                    .sendTaskSms(fullMobile, type).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SendCodeResponseConsumer(this), ThrowableConsumer.instance);
        migrater.addDisposable(disposable);
    }

    final void onSendCodeSuccess(GeneralResponse response) throws Exception {
        // The consumer already runs on the main thread, so runOnUiThread runs
        // VerifyMobileRefreshRunnable at once instead of posting it.
        runOnUiThread(new VerifyMobileRefreshRunnable(this));
    }

    /**
     * Disables the button and sets the tag to "" first, so watcher events during the countdown
     * cannot re-enable it; onFinish clears the tag again.
     */
    final void startCountDown() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTag("");
        countDownTimer.start();
        verifyCodeInput.requestFocus();
    }

    static final void onSendCodeError(Throwable error) throws Exception {
        ErrorHandler.handleError(error);
    }

    private void requestVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mobile field is checked first, so when both fields are empty only the mobile prompt
        // appears.
        String mobile = getMobileInput();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String verifyCode = getVerifyCodeInput();
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        final String fullMobile = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        ApiMigrater migrater = new ApiMigrater(this);
        // VerifyMobileResponseConsumer receives the same prefixed fullMobile that was sent; errors
        // go to the shared VerifyMobileErrorConsumer.
        Disposable disposable = ApiFactory.create(ApiServiceSY.class)
                .validateTask(fullMobile, verifyCode, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerifyMobileResponseConsumer(this, fullMobile), VerifyMobileErrorConsumer.INSTANCE);
        migrater.addDisposable(disposable);
    }

    final void onVerifySuccess(String fullMobile, GeneralResponse response) throws Exception {
        // Runs before any side effect, so nothing below happens unless it returns normally.
        ApiMigrater.checkResponse(response);
        showBindSuccess();
        // response.data is cast to User only to read authed; the cached user's other fields are
        // kept.
        saveBoundMobile(fullMobile, ((User) response.data).authed);
        setResult(RESULT_OK);
        KeyboardUtils.hideKeyboardForActivity(this);
        finish();
        // Runs after finish() and still uses this activity as the context for the browser page.
        if (3 == mode) {
            BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
            browserService.openPage(this, WebUrls.BootUrls.getCertUrl(), 1);
        }
    }

    static final void onVerifyError(Throwable error) throws Exception {
        Logger.error(TAG, error);
        ErrorHandler.handleError(error);
    }

    private void saveBoundMobile(String fullMobile, int authed) {
        if (PatchProxy.proxy(new Object[]{fullMobile, new Integer(authed)}, this, changeQuickRedirect, false, 12655, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the cached user in place, changing only mobile and authed, and writes it back
        // with setCurrentUser.
        User user = UserInfoCache.getCurrentUser();
        user.mobile = fullMobile;
        user.authed = authed;
        UserInfoCache.setCurrentUser(user);
    }

    private void showBindSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(this, R.string.verify_success);
        // Along with the toast, other components learn of the binding through this broadcast
        // action and a DanmuEvent on the default EventBus.
        BroadcastHelper.sendAction("ACTION_BIND_PHONE_REFRESH_COLOR_LIST");
        EventBus.getDefault().post(new DanmuEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12657, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies for other request codes, and picks that are not RESULT_OK, are ignored and the
        // current code is kept.
        if (countryCodeRequestCode == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String buf = data.getStringExtra("CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE");
                String label = data.getStringExtra("CountryPhoneCodeActivity:RESULT_COUNTRY");
                // Both extras must be non-null and non-empty; a partial reply changes neither the
                // code nor the label.
                if (buf != null && !buf.isEmpty() && label != null && !label.isEmpty()) {
                    countryCode = buf;
                    countryCodeText.setText(CountryCodeUtils.formatCountryCodeLabel(label, buf));
                    // Re-checked because the length rule depends on the code. For example, a
                    // 9-digit number with no countdown becomes sendable once a non-default code is
                    // picked.
                    updateSendButtonState(mobileInput.getText());
                }
            }
        }
    }

    private String getMobileInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12658, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The text is returned even when empty, after the toast; callers check for empty
        // themselves.
        String mobileInput = this.mobileInput.getText().toString();
        if (TextUtils.isEmpty(mobileInput)) {
            ToastUtils.show("请输入手机号");
        }
        return mobileInput;
    }

    private String getVerifyCodeInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12659, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String verifyCodeInput = this.verifyCodeInput.getText().toString();
        if (TextUtils.isEmpty(verifyCodeInput)) {
            ToastUtils.show("请获取并输入验证码");
        }
        return verifyCodeInput;
    }
}
