/*
 * Second step of a binding flow: takes an authorization map passed in as JSON, lets the user pick
 * a calling code, request a verification code for a phone number and then bind that number with
 * the map's openid and access_token. initViews injects router extras, parses the map and wires the
 * views. The send button runs sendVerifyCode, whose success starts a 61-second countdown, and the
 * next button runs bindMobile, whose success routes to the finish page. The send button's tag is
 * state shared by the countdown and updateSendButtonState: a non-null tag means a countdown is
 * running and keeps the button disabled.
 */
package com.cydezo.module.money.activity;

import android.app.Activity;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.CountryCodeUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 微信授权后绑定手机号，可选择国家区号
 */
@Route(path = "/money/binding/foreign/mobile")
public class BindingForeignMobileActivity extends ToolbarActivity {
    /**
     * Passed to the PatchProxy.proxy checks at the top of most methods here; when a check reports
     * isSupported, the method returns (or returns the proxy's result) without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only modeStep changes behaviour: initStepTips shows the step-2 banner for it and hides the
     * banner for any other value.
     */
    public static final int modeNone = 0;           // 默认界面
    public static final int modeStep = 1;           // 显示步骤提示

    public static final int resultOk = Activity.RESULT_OK;
    private static final String logTag = "BindingForeignMobileActivity";
    /**
     * Generated once when the class loads and compared in onActivityResult to recognise the
     * country picker's reply.
     */
    private static final int countryRequestCode = RequestCodes.generate();        // 选择国家区号的请求码

    private EditText mobileInput;
    private EditText verifyInput;
    private Button sendButton;
    private Button nextButton;
    private TextView countryCodeView;
    /**
     * Calling code without a plus sign, starting at 86 to match the R.string.china label set in
     * initViews; it is replaced only by a non-empty picker result and is prepended to the mobile
     * number for both requests.
     */
    private String countryCode = "86";
    /**
     * Filled by ARouter.inject from the extra of the same name; BindingWechatActivity passes
     * modeStep. It is forwarded unchanged to the finish page.
     */
    @Autowired(name = "BindingForeignMobileActivity:Mode")
    int mode = modeNone;
    /**
     * Injected from the key shared with BindingWechatActivity; values 1 and 2 are forwarded to the
     * finish page, any other value is not passed on.
     */
    @Autowired(name = "BindingWechatActivity:targetFor")
    int targetFor = BindingWechatActivity.modeStep;
    /**
     * JSON of the authorization map built in BindingWechatActivity; parsed into paramMap, from
     * which bindMobile reads openid and access_token.
     */
    @Autowired(name = "BindingForeignMobileActivity:map")
    String mapJson;
    HashMap<String, String> paramMap;

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_binding_foreign_mobile;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12843, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.initViews(savedInstanceState);
        // Injection must run before the map is parsed and before initStepTips, because both read
        // injected fields (mapJson and mode).
        ARouter.getInstance().inject(this);
        paramMap = JsonUtils.fromJson(mapJson, HashMap.class);
        // With no parsed map there is nothing to bind against, so the page closes at once;
        // bindMobile would otherwise read from a null paramMap.
        if (paramMap == null) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12844, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12845, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks so onTick and onFinish do not touch sendButton after
        // teardown; the timer is built at construction, so this also works when initViews returned
        // early.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12846, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs first because it depends only on the injected mode, not on the views looked up
        // below.
        initStepTips();
        // 国籍
        countryCodeView = (TextView) findViewById(R.id.mobile_china);
        mobileInput = (EditText) findViewById(R.id.edit_mobile);
        verifyInput = (EditText) findViewById(R.id.edit_verify);
        sendButton = (Button) findViewById(R.id.button_send);
        nextButton = (Button) findViewById(R.id.button_next);

        // Every edit re-evaluates whether the send button may be enabled.
        mobileInput.addTextChangedListener(mobileWatcher);
        String countryName = getString(R.string.china);
        // The initial label pairs the China name with the default code 86; onActivityResult
        // replaces both together.
        countryCodeView.setText(CountryCodeUtils.formatCountryCodeLabel(countryName, countryCode));

        countryCodeView.setOnClickListener(this::onCountryCodeClick);
        sendButton.setOnClickListener(this::onSendClick);
        nextButton.setOnClickListener(this::onNextClick);

        setTitle(R.string.activity_binding_mobile);
    }

    final void onCountryCodeClick(View v) {
        // Opens the country picker for a result; its reply arrives in onActivityResult under
        // countryRequestCode.
        ARouter.getInstance()
                .build("/login/country/phonecode")
                .navigation(this, countryRequestCode);
    }

    final void onSendClick(View v) {
        sendVerifyCode();
    }

    final void onNextClick(View v) {
        bindMobile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12847, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Other requests and cancelled picks are ignored, keeping the current code.
        if (countryRequestCode == requestCode && resultOk == resultCode) {

            String result = data.getStringExtra("CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE");
            String countryName = data.getStringExtra("CountryPhoneCodeActivity:RESULT_COUNTRY");
            // Both extras must be non-empty; otherwise the old code and label stay, so the label
            // never disagrees with the code in use.
            if (result != null && !result.isEmpty() && countryName != null && !countryName.isEmpty()) {
                countryCode = result;
                countryCodeView.setText(CountryCodeUtils.formatCountryCodeLabel(countryName, countryCode));
            }
        }
    }

    private void bindMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12848, new Class[0], void.class).isSupported) {
            return;
        }
        // getMobileText and getVerifyCode show their own toast when the field is empty, so these
        // early returns need no message of their own.
        String mobile = getMobileText();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String verifyCode = getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        // The same prefixed format is used here and in sendVerifyCode, so the number that received
        // the code is the number being bound.
        String number = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        // The subscription is registered with ApiMigrater as a disposable, and results are
        // observed on the main thread because both callbacks touch the UI.
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .bindTakeoutAccount(number, verifyCode, paramMap.get("openid"), paramMap.get("access_token"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::navigateToFinish, this::onSendError));

    }


    final void navigateToFinish(GeneralResponse response) throws Exception {
        // Runs before navigation, so a throw from it skips navigation; RxJava passes an exception
        // from the success consumer to the error consumer, onSendError, which toasts its message.
        ApiMigrater.checkResponse(response);
        // Example: targetFor 2 takes the else branch and adds the targetFor extra; targetFor 0
        // lands here and the finish page gets only the mode.
        if (targetFor != 1 && targetFor != 2) {
            ARouter.getInstance()
                    .build("/money/binding/finish")
                    .withInt("BindingFinishActivity:Mode", mode)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/money/binding/finish")
                    .withInt("BindingFinishActivity:Mode", mode)
                    .withInt("BindingWechatActivity:targetFor", targetFor)
                    .navigation();
        }


    }


    private void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12849, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike bindMobile, only the mobile field is required to request a code.
        String mobile = getMobileText();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String number = CountryCodeUtils.prependCountryCode(mobile, countryCode);
        Logger.logFormat(logTag, number, new Object[0]);
        // On success onSmsSent starts the countdown; on failure onSendError shows the message and
        // the button keeps its current state.
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .sendTakeoutVoiceCode(number)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSmsSent, this::onSendError));
    }


    final void onSmsSent(GeneralResponse response) throws Exception {
        // A response rejected here throws before the countdown, so no timer starts for a failed
        // send.
        ApiMigrater.checkResponse(response);
        Logger.log(logTag, (Object) "fetchSMS response");
        runOnUiThread(this::startCountDown);
    }

    final void startCountDown() {
        // The tag is set before the timer starts so any text change during the countdown keeps the
        // button disabled in updateSendButtonState; onFinish clears it.
        sendButton.setEnabled(false);
        sendButton.setTag("");
        countDownTimer.start();
    }

    final void onSendError(Throwable throwable) throws Exception {
        // Shared failure handler for both requests, including exceptions thrown by checkResponse
        // inside the success consumers.
        showToast(throwable.getMessage());
        Logger.log(logTag, throwable);
    }

    private void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12850, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ToastUtils.show(this, msg);
    }

    /**
     * Built at construction, so it already exists when initViews registers it on the mobile field.
     */
    private TextWatcher mobileWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 12864, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            updateSendButtonState(s);

        }
    };


    /**
     * 61000 ms with 1000 ms ticks: the label counts down from about 60, since millisUntilFinished
     * / 1000 truncates (59400 shows 59), then onFinish restores the button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(61000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 12865, new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            sendButton.setText("重试(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12866, new Class[0], void.class).isSupported) {
                return;
            }
            // Clearing the tag ends the countdown state; the following updateSendButtonState
            // decides enablement from the current mobile text.
            sendButton.setTag(null);
            sendButton.setText(R.string.login_mobile_verify_send_again);
            updateSendButtonState(mobileInput.getText());
        }

    };


    private void updateSendButtonState(CharSequence mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 12851, new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        // For the default code the button needs no running countdown and more than 10 characters:
        // 11 characters enable it, 10 keep it disabled. Other codes ignore length and depend only
        // on the countdown tag.
        if (CountryCodeUtils.isDefaultCountryCode(countryCode)) {
            if (sendButton.getTag() != null || mobile.length() <= 10) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }
        } else {
            sendButton.setEnabled(sendButton.getTag() == null);
        }
    }

    private void initStepTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12852, new Class[0], void.class).isSupported) {
            return;
        }
        View tipsView = findView(R.id.step_tips);
        // The step label is coloured inside the combined text by buildColoredKeywordText, with two
        // spaces between it and the bind-phone text.
        if (modeStep == mode) {
            tipsView.setVisibility(View.VISIBLE);
            TextView stepTv = (TextView) tipsView.findViewById(R.id.step);
            String step = getResources().getString(R.string.step_2);
            stepTv.setText(Spannable.buildColoredKeywordText(this, step + "  " + getResources().getString(R.string.step_bind_mobile), step, R.color.color_step));
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private String getMobileText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12853, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the text untrimmed; an empty value also triggers a toast, so callers only need
        // to stop.
        String mobile = mobileInput.getText().toString();
        if(TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
        }
        return mobile;
    }

    private String getVerifyCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12854, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same pattern as getMobileText, applied to the verification code field.
        String verifyCode = verifyInput.getText().toString();
        if(TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show("请获取并输入验证码");
        }
        return verifyCode;
    }
}
