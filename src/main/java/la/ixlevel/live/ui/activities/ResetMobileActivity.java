/*
 * Walks the user through changing the phone number bound to their account as a four-step wizard
 * tracked in the step field: show the current number, verify it with an SMS code, enter and verify
 * a new number, then show success. Each step has its own layout. Moving between steps hides one
 * layout, shows another and updates step, and both the top-bar arrow and the system back key read
 * step to decide where to go. Network actions go through the MobilePresenter, while this view
 * exposes the typed codes and number through its MobileResetView getters and receives
 * showNewMobileStep, showSuccessStep, onVerifyCodeSent and message callbacks.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.MobilePresenter;
import com.dalnolia.live.tv.view.MobileResetView;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.KeyboardUtil;

import la.ixlevel.live.callback.UserInfoCache;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.User;
import com.cydezo.lib.util.ToastUtils;

/**
 * 更换绑定手机
 */
public class ResetMobileActivity extends BaseCommActivity<MobilePresenter> implements MobileResetView {

    private TopBar topBar;
    private LinearLayout rootLayout;
    /**
     * One layout per wizard step; the transition methods below hide the layout of the step being
     * left and show the one being entered.
     */
    private LinearLayout resetCurrentLayout, verifyCurrentLayout, newMobileLayout, successLayout;
    private Button resetCurrentButton, verifyCurrentButton, newMobileButton;
    private TextView resetCurrentMobileText, verifyCurrentMobileText,
            verifyCurrentGetVerifyText, newMobileGetVerifyText, verifyCurrentErrorText, successMobileText;
    private EditText verifyCurrentInput, newMobileInput, newMobileVerifyInput;

    /**
     * Snapshot of the logged-in user, read in initAllWidget and re-read in backToStartStep; its
     * mobile field is the current number that step-2 codes are sent to.
     */
    private User user;

    /**
     * 1:重置当前手机号
     * 2:验证当前手机,更换绑定手机
     * 3:绑定新手机
     * 4:绑定成功
     */
    private int step = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_mobile;
    }

    @Override
    protected void initAllWidget() {
        topBar = (TopBar) findViewById(R.id.topbar);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        resetCurrentLayout = (LinearLayout) findViewById(R.id.resetmobile_resetcurrent_layout);
        verifyCurrentLayout = (LinearLayout) findViewById(R.id.resetmobile_verifycurrent_layout);
        newMobileLayout = (LinearLayout) findViewById(R.id.resetmobile_newmobile_layout);
        successLayout = (LinearLayout) findViewById(R.id.resetmobile_success_layout);
        resetCurrentMobileText = (TextView) findViewById(R.id.resetmobile_resetcurrent_mobile);
        resetCurrentButton = (Button) findViewById(R.id.resetmobile_resetcurrent_btn);
        verifyCurrentInput = (EditText) findViewById(R.id.resetmobile_verifycurrent_verifynum);
        verifyCurrentMobileText = (TextView) findViewById(R.id.resetmobile_verifycurrent_mobile);
        verifyCurrentGetVerifyText = (TextView) findViewById(R.id.resetmobile_verifycurrent_getverify);
        verifyCurrentErrorText = (TextView) findViewById(R.id.resetmobile_verifycurrent_error);
        verifyCurrentButton = (Button) findViewById(R.id.resetmobile_verifycurrent_btn);
        newMobileInput = (EditText) findViewById(R.id.resetmobile_newmobile_mobile);
        newMobileVerifyInput = (EditText) findViewById(R.id.resetmobile_newmobile_verifynum);
        newMobileGetVerifyText = (TextView) findViewById(R.id.resetmobile_newmobile_getverify);
        newMobileButton = (Button) findViewById(R.id.resetmobile_newmobile_btn);
        successMobileText = (TextView) findViewById(R.id.resetmobile_success_mobile);
        // The ids of these seven views are exactly the cases handled in clickView's switch.
        rootLayout.setOnClickListener(this);
        resetCurrentButton.setOnClickListener(this);
        verifyCurrentButton.setOnClickListener(this);
        newMobileButton.setOnClickListener(this);
        verifyCurrentGetVerifyText.setOnClickListener(this);
        newMobileGetVerifyText.setOnClickListener(this);
        verifyCurrentErrorText.setOnClickListener(this);
        // Requires a cached user with a non-null mobile, since the next lines call replaceAll on
        // it and would throw otherwise.
        user = UserInfoCache.getCurrentUser();
        resetCurrentMobileText.setText("+86 " + user.mobile.replaceAll("", "*"));
        verifyCurrentMobileText.setText("+86 " + user.mobile.replaceAll("", "*") + "的手机将会收到验证码短信");

        // 标题返回功能
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 1) {
                    finish();
                } else if (step == 2) {
                    backToResetStep();
                } else if (step == 3) {
                    backToVerifyStep();
                } else if (step == 4) {
                    backToStartStep();
                }
            }
        });
    }

    /**
     * Only step 1 leaves the activity. Every other step is consumed here and rewinds the wizard
     * instead of closing it.
     */
    @Override
    public void onBackPressed() {
        if (step == 1) {
            finish();
            super.onBackPressed();
        } else if (step == 2) {
            backToResetStep();
        } else if (step == 3) {
            backToVerifyStep();
        } else if (step == 4) {
            backToStartStep();
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // 点击界面空白处收起软键盘
                KeyboardUtil.hideKeyboard(rootLayout);
                break;
            // 重置当前手机号
            case R.id.resetmobile_resetcurrent_btn:
                // Clears any code left in the input from an earlier pass before showing step 2.
                if (checkNetwork()) {
                    setTopTitle("");
                    verifyCurrentInput.setText("");
                    resetCurrentLayout.setVisibility(View.GONE);
                    verifyCurrentLayout.setVisibility(View.VISIBLE);
                    step = 2;
                }
                break;
            // 获取验证码(当前手机)
            case R.id.resetmobile_verifycurrent_getverify: {
                if (checkNetwork()) {
                    // Type 1 marks the current number, and onVerifyCodeSent uses the same type to
                    // decide which countdown to start.
                    presenter.sendVerifyCode(user.mobile, 1);
                }
            }
            break;
            case R.id.resetmobile_verifycurrent_btn: // 验证当前手机验证码
                if (checkNetwork()) {
                    // getVerifyCode returns 0 both for an empty field and for text that is not an
                    // integer, so either case stops here before the presenter is called.
                    if (getVerifyCode() == 0) {
                        toast("");
                        return;
                    }
                    presenter.verifyCurrentMobile();
                }
                break;
            case R.id.resetmobile_verifycurrent_error:// 收不到验证码界面
                if (checkNetwork()) {
                    BrowserActivity.startWithLoggerType(this,
                            WebUrls.BootUrls.VERI_PROMPT_URL, 1);
                }
                break;
            case R.id.resetmobile_newmobile_getverify: // 获取验证码(新手机)
                // Only emptiness of the trimmed new number is checked before requesting a code for
                // it with type 2.
                if (TextUtils.isEmpty(getNewMobile())) {
                    toast("请输入您要绑定的手机号");
                } else {
                    if (checkNetwork()) {
                        presenter.sendVerifyCode(getNewMobile(), 2);
                    }
                }
                break;
            case R.id.resetmobile_newmobile_btn: // 提交验证码
                // The number is checked before the code, so when both are missing, the prompt asks
                // for the number.
                if (TextUtils.isEmpty(getNewMobile())) {
                    toast("请输入您要绑定的手机号");
                } else if (getNewVerifyCode() == 0) {
                    toast("");
                } else {
                    if (checkNetwork()) {
                        presenter.bindNewMobile();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the network toast and returns false when offline. Every click case except the root tap
     * checks this first and does nothing further when it fails.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(this, R.string.network_is_not_available);
            return false;
        }
        return true;
    }

    @Override
    public void showNewMobileStep() {
        newMobileVerifyInput.setText("");
        setTopTitle("更换绑定手机");
        verifyCurrentLayout.setVisibility(View.GONE);
        newMobileLayout.setVisibility(View.VISIBLE);
        step = 3;
    }

    @Override
    public void showSuccessStep() {
        setTopTitle("");
        newMobileLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        successMobileText.setText("" + getNewMobile().replaceAll("", "*") + "的手机号进行登录");
        step = 4;
    }

    /**
     * Returns from step 3 to step 2 and clears the current-number code so it has to be entered
     * again. The new-number fields keep their text.
     */
    private void backToVerifyStep() {
        verifyCurrentInput.setText("");
        setTopTitle("");
        newMobileLayout.setVisibility(View.GONE);
        verifyCurrentLayout.setVisibility(View.VISIBLE);
        step = 2;
    }

    /**
     * Returns from step 2 to step 1 without clearing the code input; the reset button clears it on
     * the way forward instead.
     */
    private void backToResetStep() {
        verifyCurrentLayout.setVisibility(View.GONE);
        resetCurrentLayout.setVisibility(View.VISIBLE);
        setTopTitle("");
        step = 1;
    }

    /**
     * Unlike the other back steps, this re-reads the cached user and rebuilds both number labels
     * instead of keeping the text set in initAllWidget.
     */
    private void backToStartStep() {
        user = UserInfoCache.getCurrentUser();
        resetCurrentMobileText.setText("+86 " + user.mobile.replaceAll("", "*"));
        verifyCurrentMobileText.setText("+86 " + user.mobile.replaceAll("", "*") + "的手机将会收到验证码短信");
        successLayout.setVisibility(View.GONE);
        resetCurrentLayout.setVisibility(View.VISIBLE);
        setTopTitle("");
        step = 1;
    }

    @Override
    public int getVerifyCode() {
        int verifyCode = 0;
        try {
            verifyCode = Integer.parseInt(verifyCurrentInput.getText().toString().trim());
        } catch (Exception e) {
        }
        return verifyCode;
    }

    @Override
    public String getNewMobile() {
        return newMobileInput.getText().toString().trim();
    }

    @Override
    public int getNewVerifyCode() {
        int verifyCode = 0;
        try {
            verifyCode = Integer.parseInt(newMobileVerifyInput.getText().toString().trim());
        } catch (Exception e) {
        }
        return verifyCode;
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    /**
     * The first onTick fires right away with about 60500 ms left, and 60500 / 1000 = 60 in integer
     * division. The extra half second therefore makes the label start at 60 rather than 59. While
     * counting, the get-code text is disabled, and onFinish enables it again.
     */
    private CountDownTimer verifyTimer = new CountDownTimer(60500, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCurrentGetVerifyText.setText(millisUntilFinished / 1000 + "秒后重新获取");
            verifyCurrentGetVerifyText.setTextColor(Color.parseColor(""));
            verifyCurrentGetVerifyText.setEnabled(false);
        }

        @Override
        public void onFinish() {
            verifyCurrentGetVerifyText.setText("");
            verifyCurrentGetVerifyText.setTextColor(Color.parseColor(""));
            verifyCurrentGetVerifyText.setEnabled(true);
        }
    };

    /**
     * Same countdown as verifyTimer, but it drives the new-number get-code text and is started for
     * type 2.
     */
    private CountDownTimer newMobileTimer = new CountDownTimer(60500, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            newMobileGetVerifyText.setText(millisUntilFinished / 1000 + "秒后重新获取");
            newMobileGetVerifyText.setTextColor(Color.parseColor(""));
            newMobileGetVerifyText.setEnabled(false);
        }

        @Override
        public void onFinish() {
            newMobileGetVerifyText.setText("");
            newMobileGetVerifyText.setTextColor(Color.parseColor(""));
            newMobileGetVerifyText.setEnabled(true);
        }
    };

    /**
     * 发送验证码成功
     * @param type :1 旧手机号， 2 新手机号
     */
    @Override
    public void onVerifyCodeSent(int type) {
        toast("发送验证码成功");
        // Each type starts its own timer, so the two countdowns run independently. A type other
        // than 1 or 2 only shows the toast.
        if (type == 1) {
            verifyTimer.start();
        }
        if (type == 2) {
            newMobileTimer.start();
        }
    }

    @Override
    public void showError(String errMsg) {
        toast(errMsg);
    }
}
