/*
 * Lets a logged-in user bind a mobile number by requesting an SMS code and then submitting it for
 * validation. Static helpers ask for confirmation in a dialog before opening this screen. Callers
 * build the launch Intent with a type, a mode and an optional title, which initViews reads. A
 * successful send starts a 60-second cooldown on the send button. A successful validation stores
 * the number in the cached user, broadcasts a refresh and returns RESULT_OK, and in MODE_AUTH_NAME
 * it then opens the certification web page.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.tracking.PageTracker;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.lib.util.AppConstants;
import com.cydezo.lib.util.KeyboardUtil;

import javax.annotation.Nonnull;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.CountryCodeUtils;
import la.ixlevel.live.utils.SubscribeScope;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.widget.SimpleTextWatcher;

public class VerifyMobileActivity extends ToolbarActivity {


    /**
     * Type values are passed unchanged to both SMS API calls; the static tip helpers always open
     * the screen with TYPE_BIND_MOBILE.
     */
    public static final int TYPE_DEFAULT = 0;   // 默认
    public static final int TYPE_BIND_MOBILE = 1;   // 绑定手机
    /**
     * Modes change only the toolbar and what happens after success. MODE_MENU hides the home
     * button and adds the skip menu, MODE_HIDE_HOME only hides the home button, and MODE_AUTH_NAME
     * opens the certification page after validation.
     */
    public static final int MODE_DEFAULT = 0;//默认
    public static final int MODE_MENU = 1;//菜单
    public static final int MODE_HIDE_HOME = 2;//隐藏home
    public static final int MODE_AUTH_NAME = 3;//要求实名认证的手机认证

    /**
     * Intent extra keys written by createIntentWithTitle and read back in initViews; both sides
     * must use these same constants.
     */
    private static final String typeKey = "VerifyMobileActivity:KEY_TYPE";

    private static final String modeKey = "VerifyMobileActivity:KEY_MODE";

    private static final String titleKey = "VerifyMobileActivity:KEY_TITLE";

    private static final String logTag = VerifyMobileActivity.class.getSimpleName();

    // 询问是否需要绑定手机，如果是，打开绑定手机界面
    public static void showBindMobileTip(final @Nonnull Activity activity) {
        runAfterSubscribe(activity, R.string.bind_mobile_before_message_tips,
                () -> activity.startActivity(createIntentWithTitle(activity, TYPE_BIND_MOBILE, MODE_DEFAULT, activity.getString(R.string.bind_mobile))));
    }

    /**
     * 询问是否需要手机认证和实名认证，如果是，打开绑定手机界面（认证模式）
     */
    public static void showBindMobileAndAuthTip(final @Nonnull Activity activity) {
        runAfterSubscribe(activity, R.string.bind_mobile_and_auth_name_before_live_tips,
                () -> activity.startActivity(createIntentWithTitle(activity, TYPE_BIND_MOBILE, MODE_AUTH_NAME, activity.getString(R.string.bind_mobile))));
    }

    /**
     * 弹框询问用户，如果确认，执行 runnable。
     * activity 需要实现 SubscribeScope。
     *
     * @param msgId 询问信息。
     * */
    private static void runAfterSubscribe(final @Nonnull Activity activity, final @StringRes int msgId,final @Nonnull Runnable runnable) {
        // The dialog result is delivered through the activity's SubscribeScope.subscribe, so an
        // activity without it is rejected before any dialog is shown.
        if (!(activity instanceof SubscribeScope)) {
            throw new IllegalArgumentException(logTag + ", [verify], !(activity instanceof SubscribeScope) ...");
        }

        ((SubscribeScope) activity).subscribe(
                DialogUtil.confirm(activity, msgId),
                v -> runnable.run(),
                e -> Logger.error(logTag, e)
        );
    }

    /**
     * Each overload fills in a default and delegates: createIntent uses MODE_DEFAULT, and
     * createIntentWithMode passes a null title, which initViews replaces with the built-in title.
     */
    public static Intent createIntent(Context context, int type) {
        return createIntentWithMode(context, type, MODE_DEFAULT);
    }

    public static Intent createIntentWithMode(Context context, int type, int mode) {
        return createIntentWithTitle(context, type, mode, null);
    }

    public static Intent createIntentWithTitle(Context context, int type, int mode, String title) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra(typeKey, type);
        intent.putExtra(modeKey, mode);
        intent.putExtra(titleKey, title);
        return intent;
    }


    /**
     * Request code used both to start CountryPhoneCodeActivity and to recognise its result in
     * onActivityResult.
     */
    private static final int countryRequestCode = AppConstants.nextRequestCode();

    private TextView countryCodeView;
    private EditText mobileEdit;
    private EditText verifyEdit;
    private Button sendButton;
    private Button verifyButton;

    /**
     * Country code without a plus sign. It starts at 86 and is replaced only by a complete pick in
     * onActivityResult. It is prepended to the number before both API calls and decides which
     * length rule updateSendButton applies.
     */
    private String countryCode = "86";
    /**
     * Filled from the Intent in initViews; these defaults remain when a logged-out user is sent
     * away before initViews runs.
     */
    private int type = TYPE_DEFAULT;
    private int mode = MODE_DEFAULT;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_mobile;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // A logged-out user is sent to login and this screen closes without initialising its views.
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
            return;
        }

        // initViews runs before the bound check, so the views are set up even when the screen then
        // forwards to ResetMobileActivity.
        initViews();
        // 已绑定手机时，直接跳转到更换手机界面
        if (UserInfoCache.isMobileBound()) {

            //防止没手机号
            User user = UserInfoCache.getCurrentUser();
            // When the bound flag is set but there is no user or the mobile is empty, the screen
            // stays open with an error toast instead of forwarding.
            if (user == null) {
                ToastUtils.show(this, R.string.user_info_exception);
            } else if (TextUtils.isEmpty(user.mobile)) {
                ToastUtils.show(this, R.string.user_info_exception);
            } else {
                startActivity(new Intent(this, ResetMobileActivity.class));
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getString(R.string.page_bind_phone));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_bind_phone));
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its callbacks no longer update the buttons after the
        // activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back and home both report RESULT_FIRST_USER, while skip and a successful validation
        // report RESULT_OK.
        setResult(RESULT_FIRST_USER);
        super.onBackPressed();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The skip item is inflated only in MODE_MENU; it finishes with RESULT_OK even though
            // nothing was verified.
            case R.id.skip:
                setResult(RESULT_OK);
                finish();
                result = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                setResult(RESULT_FIRST_USER);
                KeyboardUtil.hideKeyboard(this);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // In MODE_MENU initViews hides the home button, so skip takes the place of the up
        // navigation.
        if (mode == MODE_MENU) {
            getMenuInflater().inflate(R.menu.module_login_menu_verify_mobile, menu);
        }
        return true;
    }

    private void initViews() {
        type = getIntent().getIntExtra(typeKey, TYPE_DEFAULT);
        mode = getIntent().getIntExtra(modeKey, MODE_DEFAULT);

        countryCodeView = (TextView) findViewById(R.id.mobile_china);
        mobileEdit = (EditText) findViewById(R.id.edit_mobile);
        verifyEdit = (EditText) findViewById(R.id.edit_verify);
        sendButton = (Button) findViewById(R.id.button_send);
        verifyButton = (Button) findViewById(R.id.button_verify);
        mobileEdit.addTextChangedListener(mobileTextWatcher);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            // A layout that provides no action bar fails here, before any mode handling.
            throw new NullPointerException();
        }
        // Both MODE_HIDE_HOME and MODE_MENU hide the up button; the other modes keep the toolbar
        // defaults.
        if (mode == MODE_HIDE_HOME) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        } else if (mode == MODE_MENU) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // A number already on the user is shown read-only. Because the watcher was attached above,
        // setText also runs updateSendButton, which enables sending when the number passes the
        // length rule.
        final String mobile = UserInfoCache.getCurrentUser().mobile;
        if (!TextUtils.isEmpty(mobile)) {
            mobileEdit.setText(mobile);
            mobileEdit.setEnabled(false);
            sendButton.requestFocus();
        }

        sendButton.setOnClickListener(v -> sendVerifyCode());
        verifyButton.setOnClickListener(v -> verifyMobile());
        final String defaultCountry = getString(R.string.china);
        // The label shows the default country name with code 86 until the picker returns a choice.
        countryCodeView.setText(CountryCodeUtils.formatCountryCodeLabel(defaultCountry, countryCode));
        countryCodeView.setOnClickListener(v -> CountryPhoneCodeActivity.start(VerifyMobileActivity.this, countryRequestCode));

        // A null title selects the built-in title; createIntent and createIntentWithMode always
        // pass null.
        final String title = getIntent().getStringExtra(titleKey);
        if (title == null) {
            setTitle(R.string.activity_verify_mobile);
        } else {
            setTitle(title);
        }
    }

    /**
     * Re-evaluates the send button on every edit of the number field.
     */
    private TextWatcher mobileTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSendButton(s);
        }
    };

    /**
     * A non-null tag marks a running cooldown and keeps the button disabled until onFinish clears
     * it. For the default country code the number also needs at least 11 characters: a
     * 10-character entry stays disabled and an 11-character one is enabled. Other countries have
     * no length rule.
     */
    private void updateSendButton(CharSequence s) {
        if (CountryCodeUtils.isDefaultCountryCode(countryCode)) {
            if ((sendButton.getTag() == null) && (s.length() > 10)) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        } else {
            sendButton.setEnabled(sendButton.getTag() == null);
        }
    }

    /**
     * Runs 60.5 s with 1 s ticks. Since millisUntilFinished / 1000 truncates, the extra 500 ms
     * makes the label start at 60 rather than 59; for example, 60480 ms shows 60.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60500, 1000) {
        public void onTick(long millisUntilFinished) {
            sendButton.setText("重试(" + millisUntilFinished / 1000 + ")");
        }

        // Clearing the tag ends the cooldown, but the button is re-enabled only if the current
        // number still passes updateSendButton.
        public void onFinish() {
            sendButton.setTag(null);
            sendButton.setText(R.string.login_mobile_verify_send_again);
            updateSendButton(mobileEdit.getText());
        }
    };

    /**
     * An empty number stops here after getMobileInput has already shown its toast.
     */
    private void sendVerifyCode() {
        String mobile = getMobileInput();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        mobile = CountryCodeUtils.prependCountryCode(mobile, countryCode);

        // The button, the tag and the countdown change only after assertSuccessful returns. UI
        // work is posted with runOnUiThread because this code doesn't fix the thread the callback
        // runs on.
        subscribe(ApiClient.getInstance().sendTaskSms(mobile, type),
                apiResponse -> {
                    Logger.info(logTag, ", [sendVerifySms], " + apiResponse.getMessage());
                    apiResponse.assertSuccessful();
                    runOnUiThread(() -> {
                        sendButton.setEnabled(false);
                        // Any non-null tag works as the cooldown marker, because updateSendButton
                        // only checks for null.
                        sendButton.setTag("");
                        countDownTimer.start();
                        verifyEdit.requestFocus();
                    });
                },
                t -> {
                    Logger.error(logTag, t);
                    ErrorHandler.handle(t);
                });
    }

    private void verifyMobile() {
        String mobile = getMobileInput();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        final String verify = getVerifyCodeInput();
        if (TextUtils.isEmpty(verify)) {
            return;
        }
        final String fullMobile = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        // The same prefixed number that is validated here is the one saved to the cached user on
        // success.
        subscribe(ApiClient.getInstance().validateMobileTask(fullMobile, verify, type),
                apiResponse -> {
                    apiResponse.assertSuccessful();
                    onVerifySuccess();
                    // Saves the full number with its country code and the authed value from the
                    // response, so later UserInfoCache reads see the new binding.
                    saveBoundMobile(fullMobile, apiResponse.getData().authed);
                    setResult(RESULT_OK);
                    KeyboardUtil.hideKeyboard(VerifyMobileActivity.this);
                    finish();

                    // finish only schedules closing, so the certification page can still be
                    // started from this activity afterwards.
                    if (MODE_AUTH_NAME == mode) {
                        BrowserActivity.startWithLoggerType(this, WebUrls.BootUrls.getCertUrl(), 1);

                    }
                },
                e -> {
                    Logger.error(logTag, e);
                    ErrorHandler.handle(e);
                });
    }

    /**
     * Changes the cached user object in place and writes it back through setCurrentUser.
     */
    private void saveBoundMobile(String mobile, int authed) {
        User user = UserInfoCache.getCurrentUser();
        user.mobile = mobile;
        user.authed = authed;
        UserInfoCache.setCurrentUser(user);
    }

    /**
     * Runs before saveBoundMobile in verifyMobile, so the toast and broadcast go out before the
     * cached user holds the new number.
     */
    private void onVerifySuccess() {
        ToastUtils.show(this, R.string.verify_success);
        BroadcastSender.send("ACTION_BIND_PHONE_REFRESH_COLOR_LIST");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK pick with both a non-empty code and a non-empty country name replaces
        // the code; a cancel or partial result keeps 86 or the previous pick.
        if (requestCode == countryRequestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String countryCode_ = data.getStringExtra("CountryPhoneCodeActivity_RESULT_COUNTRY_PHONE_CODE");
                String country = data.getStringExtra("CountryPhoneCodeActivity_RESULT_COUNTRY");
                if (null != countryCode_ && !countryCode_.isEmpty() && null != country && !country.isEmpty()) {
                    countryCode = countryCode_;
                    countryCodeView.setText(CountryCodeUtils.formatCountryCodeLabel(country, countryCode_));
                    // Re-checks the button, because switching to or from the default country
                    // changes the length rule.
                    updateSendButton(mobileEdit.getText());
                }
            }
        }
    }

    /**
     * Shows a toast when the field is empty but still returns the empty string; callers test for
     * it and stop.
     */
    private String getMobileInput() {
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
        }
        return mobile;
    }

    /**
     * Same contract as getMobileInput, applied to the code field.
     */
    private String getVerifyCodeInput() {
        String code = verifyEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请获取并输入验证码");
        }
        return code;
    }

}
