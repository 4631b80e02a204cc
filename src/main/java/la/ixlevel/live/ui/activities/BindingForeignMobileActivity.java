/*
 * Binds a mobile number, with a selectable country code, to the account described by an auth map
 * passed in the intent. The user picks a country, enters a number and requests a voice
 * verification code. A successful request starts a 61-second countdown that keeps the send button
 * disabled; when it ends, the button is re-enabled or not based on the current number.
 * submitBinding prepends the country code and sends the number, the code and the map's openid and
 * access_token to the bind API, then opens BindingFinishActivity on success. Without the map the
 * activity finishes at once.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.AppConstants;

import java.util.HashMap;

import la.ixlevel.live.http.ApiClient;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.CountryCodeUtils;
import la.ixlevel.live.utils.Spannable;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.widget.SimpleTextWatcher;

public class BindingForeignMobileActivity extends ToolbarActivity {

    public static final String EXTRA_MODE = "BindingForeignMobileActivity:Mode";

    public static final int MODE_UNSET = -1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_STEP_TIPS = 1;

    private static final String LOG_TAG = "BindingForeignMobileActivity";
    private static final String EXTRA_MAP = "BindingForeignMobileActivity:map";

    /**
     * Allocated once, at class load, from AppConstants.newRequestCode.
     */
    private static final int REQUEST_COUNTRY = AppConstants.newRequestCode();

    /**
     * Must hold the "openid" and "access_token" keys that submitBinding sends; if it is missing,
     * the activity finishes.
     */
    HashMap<String, String> authInfo;
    private EditText mobileInput;
    private EditText verifyInput;
    private Button sendButton;
    private Button nextButton;
    private TextView countryCodeView;
    /**
     * Starts as "86", shown with the R.string.china label, until the country picker returns
     * another code.
     */
    private String countryCode = "86";

    public static Intent createIntent(Context context, HashMap<String, String> map) {
        Intent intent = new Intent(context, BindingForeignMobileActivity.class);
        intent.putExtra(EXTRA_MAP, map);
        return intent;
    }

    public static Intent createIntent(Context context, HashMap<String, String> map, int mode) {
        Intent intent = new Intent(context, BindingForeignMobileActivity.class);
        intent.putExtra(EXTRA_MAP, map);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_foreign_mobile;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // A failed cast or a missing extra leaves authInfo null, which the next check handles.
        try {
            authInfo = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_MAP);
        } catch (Exception e) {
        }
        if (authInfo == null) {
            finish();
            // Returning here skips initViews, so the view fields are never assigned.
            return;
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timer is created with the instance, so it can be cancelled even after an early
        // finish; cancelling stops later ticks from touching the button.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        showStepTips();
        countryCodeView = (TextView) findViewById(R.id.mobile_china);
        mobileInput = (EditText) findViewById(R.id.edit_mobile);
        verifyInput = (EditText) findViewById(R.id.edit_verify);
        sendButton = (Button) findViewById(R.id.button_send);
        nextButton = (Button) findViewById(R.id.button_next);
        mobileInput.addTextChangedListener(mobileWatcher);
        final String china = getString(R.string.china);
        countryCodeView.setText(CountryCodeUtils.formatCountryCodeLabel(china, countryCode));
        countryCodeView.setOnClickListener(v -> {
            CountryPhoneCodeActivity.start(BindingForeignMobileActivity.this, REQUEST_COUNTRY);
        });
        sendButton.setOnClickListener(v -> sendVerifyCode());
        nextButton.setOnClickListener(v -> submitBinding());
        setTitle(R.string.activity_binding_mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code and the label change only when both returned extras are non-empty; otherwise
        // the previous country stays.
        if (REQUEST_COUNTRY == requestCode && RESULT_OK == resultCode) {
            final String code = data.getStringExtra("CountryPhoneCodeActivity_RESULT_COUNTRY_PHONE_CODE");
            final String country = data.getStringExtra("CountryPhoneCodeActivity_RESULT_COUNTRY");
            if (code != null && !code.isEmpty() && country != null && !country.isEmpty()) {
                countryCode = code;
                countryCodeView.setText(CountryCodeUtils.formatCountryCodeLabel(country, code));
            }
        }
    }

    private void submitBinding() {
        String mobile = getMobile();
        // getMobile has already shown a toast for the empty case.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String verification = getVerifyCode();
        if (TextUtils.isEmpty(verification)) {
            return;
        }
        // The prefix is added at submit time, so whichever country is selected then is the one
        // used.
        mobile = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        subscribe(ApiClient.getInstance().bindTakeout(
                mobile, verification, authInfo.get("openid"), authInfo.get("access_token")),
                response -> {
                    response.assertSuccessful();
                    // Plain intent with no mode extra, so the finish screen hides its step banner.
                    startActivity(new Intent(this, BindingFinishActivity.class));
        }, ErrorHandler::handle);
    }

    /**
     * Runs 61 seconds with a tick each second; for example, with 30500 ms left the button reads
     * 30, because of integer division.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendButton.setText("重试(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // A null tag means no countdown is running, which updateSendButton checks.
            sendButton.setTag(null);
            sendButton.setText(R.string.login_mobile_verify_send_again);
            // Re-checks the number now in the field to decide whether sending is allowed again.
            updateSendButton(mobileInput.getText());
        }
    };

    private void sendVerifyCode() {
        final String mobile = getMobile();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        final String fullMobile = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        Logger.d(LOG_TAG, fullMobile);
        subscribe(ApiClient.getInstance().sendTakeoutVoiceCode(fullMobile), r -> {
            r.assertSuccessful();
            Logger.i(LOG_TAG, "fetchSMS response");
            // The button and timer updates are posted to the UI thread, since they touch views.
            runOnUiThread(() -> {
                sendButton.setEnabled(false);
                // A non-null tag, here the empty string, marks an active countdown and keeps
                // updateSendButton from re-enabling the button.
                sendButton.setTag("");
                countDownTimer.start();
            });
        }, throwable -> {
            showToast(throwable.getMessage());
            Logger.e(LOG_TAG, throwable);
        });
    }

    private void updateSendButton(CharSequence text) {
        // For the default country code, the number must also be longer than 10 characters: an
        // 11-digit number enables the button, a 10-digit one does not. Other codes only require
        // that no countdown is running.
        if (CountryCodeUtils.isDefaultCountryCode(countryCode)) {
            if (sendButton.getTag() == null && text.length() > 10) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        } else {
            sendButton.setEnabled(sendButton.getTag() == null);
        }
    }

    /**
     * Fires on every edit, even during a countdown, where the tag check keeps the button disabled.
     */
    private TextWatcher mobileWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSendButton(s);
        }
    };

    private void showToast(String text) {
        ToastUtils.show(this, text);
    }

    private void showStepTips() {
        final int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_NORMAL);
        View tipsLayout = findView(R.id.step_tips);
        if (MODE_STEP_TIPS == mode) {
            tipsLayout.setVisibility(View.VISIBLE);
            TextView stepView = (TextView) tipsLayout.findViewById(R.id.step);
            String step=getResources().getString(R.string.step_2);
            stepView.setText(Spannable.colorSubstring(this, step + "  "
                    + getResources().getString(R.string.step_bind_mobile), step, R.color.color_step));
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    private String getMobile() {
        // Shows a toast when the field is empty but still returns the empty string, so callers
        // must check it themselves.
        final String mobile = mobileInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
        }
        return mobile;
    }

    private String getVerifyCode() {
        // Same rule as getMobile: an empty code shows a toast and is still returned.
        final String verification = verifyInput.getText().toString();
        if (TextUtils.isEmpty(verification)) {
            ToastUtils.show("请获取并输入验证码");
        }
        return verification;
    }
}
