/*
 * Screen for resetting a password with an SMS code sent to a mobile number passed in as the
 * "mobile" extra. Tapping get-code shows a transparent loading overlay, disables both buttons and
 * starts a Geetest check through SmsCodePresenter. refreshView then reports where the code went,
 * starts a 60-second resend countdown, restores the complete button and focuses the code field.
 * Tapping complete, or pressing Done in the password field, calls presenter.notifyResetPassword
 * only when both fields are non-empty. A LoginViewModel from ViewModelProviders is handed to the
 * presenter before any listener is registered.
 */
package com.cydezo.module.login.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.contract.ResetPasswordView;
import com.cydezo.module.login.presenter.SmsCodePresenter;
import com.cydezo.module.login.util.GeetestUtils;
import com.cydezo.module.login.util.SmsCodeCountDownTimer;

@Route(path = "/login/reset/password")
public class ResetPassWordActivity extends BaseCommActivity<SmsCodePresenter> implements TextWatcher, TextView.OnEditorActionListener, ResetPasswordView {

    private TextView tagText;
    private MultiStateView stateView;
    private TextView getCodeView;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView showPasswordView;
    private Button completeButton;
    private FrameLayout loadFrame;
    /**
     * Whether the password is shown as plain text. togglePasswordVisibility flips it together with
     * the transformation method, so the two stay in step.
     */
    private boolean passwordVisible = false;
    private LoginViewModel loginViewModel;
    /**
     * Set by ARouter injection and read again in initAllWidget. It may be null when the extra is
     * missing; refreshView formats it for the notice text.
     */
    @Autowired
    String mobile = "";

    public int getLayoutId() {
        return R.layout.module_login_activity_restet_passwrod;
    }

    public void initAllWidget() {
        // The presenter gets the ViewModel before any click listener exists, so no click can reach
        // it first.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        presenter.setViewModel(loginViewModel);
        tagText = (TextView) findViewById(R.id.tv_reset_tag);
        // Reads the extra directly as well, so the field doesn't depend on ARouter injection
        // having run.
        mobile = getIntent().getStringExtra("mobile");
        getCodeView = (TextView) findViewById(R.id.tv_reset_get_code);
        getCodeView.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.edt_reset_psw);
        codeInput = (EditText) findViewById(R.id.edt_reset_code);
        passwordInput.setOnEditorActionListener(this);
        passwordInput.addTextChangedListener(this);
        showPasswordView = (TextView) findViewById(R.id.tv_reset_show);
        showPasswordView.setOnClickListener(new ResetPassWordClickListener(this));
        completeButton = (Button) findViewById(R.id.btn_reset_complete);
        completeButton.setOnClickListener(this);
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);
    }


    /**
     * Switches the password field between plain text and dots and updates the toggle's label.
     */
    final void togglePasswordVisibility(View view) {
        if (!passwordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordView.setText("显示");
            passwordVisible = true;
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordView.setText("隐藏");
            passwordVisible = false;
        }
        // Puts the caret back after the last character, so typing continues at the end after the
        // switch.
        passwordInput.setSelection(passwordInput.length());
    }

    @Override
    public void clickView(View view) {
        // The network check covers every click, so when offline the get-code overlay is never
        // attached.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            toast(getString(R.string.reload_data_text));
            return;
        }
        if (view.getId() == R.id.btn_reset_complete) {
            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                toast(getString(R.string.login_mobile_verify_code));
            } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                toast(getString(R.string.tip_no_psw));
            } else {
                presenter.notifyResetPassword();
            }
        } else if (view.getId() == R.id.tv_reset_get_code) {
            // The overlay and the disabled buttons block repeat taps while the Geetest check runs.
            // refreshView is where the complete button and the overlay are restored.
            stateView = MultiStateView.attachTo(loadFrame);
            stateView.setTransparentLoading(true);
            getCodeView.setClickable(false);
            completeButton.setClickable(false);
            GeetestUtils.openGeetest(presenter, this);
        }
    }

    /**
     * stateView is assigned only in the get-code branch of clickView, so this must follow a
     * get-code tap or it fails on a null overlay.
     */
    @Override
    public void refreshView() {
        tagText.setText("已向" + MoneyUtil.formatMobile(mobile) + "发送验证码，请查收");
        // A fresh 60-second SmsCodeCountDownTimer, ticking once a second, drives getCodeView.
        new SmsCodeCountDownTimer(60000, 1000, getCodeView).start();
        completeButton.setClickable(true);
        stateView.setTransparentLoading(false);
        // Makes the code field focusable and focused, then toggles the soft keyboard so the code
        // can be typed at once.
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        codeInput.findFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public String getPhone() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return mobile;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 6 is EditorInfo.IME_ACTION_DONE, so Done on the password keyboard submits
        // through the complete button's click path, including its checks. Returning false keeps
        // the default editor handling.
        if (v.getId() == R.id.edt_reset_psw && actionId == 6)
            completeButton.performClick();
        return false;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0)
            showPasswordView.setVisibility(View.VISIBLE);
        else
            showPasswordView.setVisibility(View.VISIBLE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Hides the show/hide toggle once the password field is emptied.
     */
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0)
            showPasswordView.setVisibility(View.GONE);
    }
}
