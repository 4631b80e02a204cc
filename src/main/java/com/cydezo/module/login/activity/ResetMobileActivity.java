/*
 * Drives a four-screen flow for replacing the account's bound mobile number: confirm the masked
 * current number, enter an SMS code sent to it, enter a new number with its own code, then a
 * success screen. The int field step (1 to 4) records which of four LinearLayouts is visible.
 * clickView, the top-bar arrow and onBackPressed move between screens by toggling visibility and
 * updating step together. The CodeCountdownView methods expose the entered codes and the new
 * number, advance the flow (startCountdown to step 3, resetCountdown to step 4) or start a resend
 * timer (setCountdown).
 */
package com.cydezo.module.login.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.login.R;
import com.cydezo.module.login.contract.CodeCountdownView;
import com.cydezo.module.login.presenter.BindPresenter;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

/**
 * 更换绑定手机
 */
@Route(path = "/login/reset/mobile")
public class ResetMobileActivity extends BaseCommActivity<BindPresenter> implements CodeCountdownView {

    private static final int CODE_INCORRECT = 0;//错误验证码
    private static final int CODE_EMPTY = -1;//空验证码
    private static final int CODE_TOO_LONG = -2;//太长验证码
    /**
     * Nine digits is the longest length at which every all-digit string fits in an int (at most
     * 999,999,999), so the length check keeps Integer.parseInt from overflowing on long numeric
     * input.
     */
    private static final int MAX_CODE_LENGTH = 9;//最大验证码长度
    /**
     * Current screen: 1 shows the masked current number, 2 the current-number code entry, 3 the
     * new-number entry, 4 the success message. Every screen change must update it, so that both
     * back handlers pick the right screen.
     */
    private int step = 1;
    private TopBar topBar;
    private LinearLayout rootLayout;
    private LinearLayout resetCurrentLayout;
    private LinearLayout verifyCurrentLayout;
    private LinearLayout newMobileLayout;
    private LinearLayout successLayout;
    private TextView resetCurrentMobile;
    private Button resetCurrentButton;
    private EditText verifyCurrentInput;
    private TextView verifyMobileText;
    private TextView getVerifyCurrentView;
    private TextView verifyErrorView;
    private EditText newMobileInput;
    private EditText newVerifyCodeInput;
    private TextView getNewVerifyView;
    private Button newMobileButton;
    private Button verifyCurrentButton;
    private TextView successMobileView;

    /**
     * Taken from UserInfoCache in initAllWidget and refreshed in backToStart. Its mobile is
     * dereferenced right away, so the cache must hold a user with a non-null number when this
     * screen opens.
     */
    private User currentUser;

    /**
     * Resend countdown for the code sent to the current number, started by setCountdown(1). The
     * extra 500 ms makes the first tick arrive with about 60500 ms left, which integer division
     * shows as 60, then 59, 58 and so on. While ticking, the get-code view is disabled, so a
     * second request can't be made from it.
     */
    private CountDownTimer currentVerifyTimer = new CountDownTimer(60500, 1000) {
        public void onTick(long millisUntilFinished) {
            getVerifyCurrentView.setText(String.valueOf(millisUntilFinished / 1000 + "秒后重新获取"));
            getVerifyCurrentView.setTextColor(Color.parseColor("#c4c4c4"));
            getVerifyCurrentView.setEnabled(false);
        }

        // Restores the clickable blue link look once the minute is over.
        public void onFinish() {
            getVerifyCurrentView.setText("获取验证码");
            getVerifyCurrentView.setTextColor(Color.parseColor("#35aaf6"));
            getVerifyCurrentView.setEnabled(true);
        }
    };

    /**
     * Same countdown for the code sent to the new number, started by setCountdown(2) and shown on
     * the step-3 get-code view.
     */
    private CountDownTimer newVerifyTimer = new CountDownTimer(60500, 1000) {
        public void onTick(long millisUntilFinished) {
            getNewVerifyView.setText(String.valueOf(millisUntilFinished / 1000 + "秒后重新获取"));
            getNewVerifyView.setTextColor(Color.parseColor("#c4c4c4"));
            getNewVerifyView.setEnabled(false);
        }

        public void onFinish() {
            getNewVerifyView.setText("获取验证码");
            getNewVerifyView.setTextColor(Color.parseColor("#35aaf6"));
            getNewVerifyView.setEnabled(true);
        }
    };

    public int getLayoutId() {
        return R.layout.module_login_activity_reset_mobile;
    }

    /**
     * Binds every view and registers this activity as click listener for the buttons, both
     * get-code links, the help link and the root layout. It then fills both current-number labels
     * from the cached user before any screen is shown.
     */
    public void initAllWidget() {
        topBar = (TopBar) findViewById(R.id.topbar);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        resetCurrentLayout = (LinearLayout) findViewById(R.id.resetmobile_resetcurrent_layout);
        verifyCurrentLayout = (LinearLayout) findViewById(R.id.resetmobile_verifycurrent_layout);
        newMobileLayout = (LinearLayout) findViewById(R.id.resetmobile_newmobile_layout);
        successLayout = (LinearLayout) findViewById(R.id.resetmobile_success_layout);

        resetCurrentMobile = (TextView) findViewById(R.id.resetmobile_resetcurrent_mobile);
        resetCurrentButton = (Button) findViewById(R.id.resetmobile_resetcurrent_btn);

        verifyCurrentInput = (EditText) findViewById(R.id.resetmobile_verifycurrent_verifynum);
        verifyMobileText = (TextView) findViewById(R.id.resetmobile_verifycurrent_mobile);
        getVerifyCurrentView = (TextView) findViewById(R.id.resetmobile_verifycurrent_getverify);
        verifyErrorView = (TextView) findViewById(R.id.resetmobile_verifycurrent_error);
        verifyCurrentButton = (Button) findViewById(R.id.resetmobile_verifycurrent_btn);

        newMobileInput = (EditText) findViewById(R.id.resetmobile_newmobile_mobile);
        newVerifyCodeInput = (EditText) findViewById(R.id.resetmobile_newmobile_verifynum);
        getNewVerifyView = (TextView) findViewById(R.id.resetmobile_newmobile_getverify);
        newMobileButton = (Button) findViewById(R.id.resetmobile_newmobile_btn);

        successMobileView = (TextView) findViewById(R.id.resetmobile_success_mobile);

        rootLayout.setOnClickListener(this);
        resetCurrentButton.setOnClickListener(this);
        verifyCurrentButton.setOnClickListener(this);
        newMobileButton.setOnClickListener(this);
        getVerifyCurrentView.setOnClickListener(this);
        getNewVerifyView.setOnClickListener(this);
        verifyErrorView.setOnClickListener(this);

        // The lookbehind and lookahead replace each digit that has three digits right before it
        // and four right after. An 11-digit number therefore keeps its first three and last four
        // digits and shows **** for the middle four.
        currentUser = UserInfoCache.getUser();
        // 隐藏手机号中间位数
        resetCurrentMobile.setText("+86 " + currentUser.mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*"));

        verifyMobileText.setText("+86 " + currentUser.mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*")
                + "的手机将会收到验证码短信");

        // The top-bar arrow walks back one screen per step and returns to the start from the
        // success screen. At step 1 it only calls clearResource and does not run the back-press
        // handling.
        topBar.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (step == 1)
                    clearResource();
                else if (step == 2) {
                    backToResetCurrent();
                } else if (step == 3) {
                    backToVerifyCurrent();
                } else if (step == 4) {
                    backToStart();
                }
            }
        });
    }

    /**
     * Hardware back mirrors the top bar. Only at step 1 does it fall through to the inherited back
     * handling; at later steps it just swaps screens and the activity stays open.
     */
    public void onBackPressed() {
        if (step == 1) {
            clearResource();
            super.onBackPressed();
        } else if (step == 2) {
            backToResetCurrent();
        } else if (step == 3) {
            backToVerifyCurrent();
        } else if (step == 4) {
            backToStart();
        }
    }

    @Override
    public void clickView(View view) {
        // Each branch that talks to the server checks the network first and returns early with a
        // toast, leaving the screen and step unchanged.
        int id = view.getId();
        // Step 1 to 2: clears any earlier code so that a stale entry isn't shown again after going
        // back.
        if (id == R.id.resetmobile_resetcurrent_btn) {
            if (!checkNetwork()) {
                return;
            }
            setTopTitle("用户验证");
            verifyCurrentInput.setText("");
            resetCurrentLayout.setVisibility(View.GONE);
            verifyCurrentLayout.setVisibility(View.VISIBLE);
            step = 2;
        } else if (id == R.id.resetmobile_verifycurrent_btn) {
            if (!checkNetwork()) {
                return;
            }
            // getCountdown returns either a parsed code or one of the CODE_ sentinels. Any
            // sentinel stops here with a toast, and only a code that gets past all three reaches
            // unbindAccount.
            if (getCountdown() == CODE_EMPTY) {
                toast("请输入验证码");
                return;
            } else if (getCountdown() == CODE_INCORRECT) {
                toast("验证码不正确，请重新输入");
                return;
            } else if (getCountdown() == CODE_TOO_LONG) {
                toast("验证码不正确，请重新输入");
                return;
            }
            presenter.unbindAccount();
        } else if (id == R.id.resetmobile_newmobile_btn) {
            // Unlike the step-2 branch, inputs are validated before the network check, so missing
            // fields are reported even when offline.
            if (TextUtils.isEmpty(getPhone())) {
                toast("请输入您要绑定的手机号");
                return;
            }
            if (getMaxCountdown() == CODE_EMPTY) {
                toast("请输入验证码");
                return;
            } else if (getMaxCountdown() == CODE_INCORRECT) {
                toast("验证码不正确，请重新输入");
                return;
            } else if (getMaxCountdown() == CODE_TOO_LONG) {
                toast("验证码不正确，请重新输入");
                return;
            }
            if (!checkNetwork()) {
                return;
            }
            presenter.bindAccount();
        } else if (id == R.id.resetmobile_verifycurrent_getverify) {
            if (!checkNetwork()) {
                return;
            }
            // The type here, 1 for the current number and 2 for the new one, matches the values
            // setCountdown uses to choose currentVerifyTimer or newVerifyTimer.
            presenter.requestCode(currentUser.mobile, 1);
        } else if (id == R.id.resetmobile_newmobile_getverify) {
            if (TextUtils.isEmpty(getPhone())) {
                toast("请输入您要绑定的手机号");
                return;
            }
            if (!checkNetwork()) {
                return;
            }
            presenter.requestCode(getPhone(), 2);
        } else if (id == R.id.resetmobile_verifycurrent_error) {
            // The help link opens VERI_PROMPT_URL through the browser service found by its ARouter
            // path.
            if (!checkNetwork()) {
                return;
            }
            ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).openUrl(this, WebUrls.BootUrls.VERI_PROMPT_URL, 1);
        } else if (id == R.id.ll_root) {
            // Tapping outside the inputs dismisses the soft keyboard.
            KeyboardUtils.hideKeyboard(rootLayout);
        }
    }

    /**
     * Shows the shared no-network toast and returns false when there is no active connection.
     * Callers return right away on false.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.show(this, R.string.toast_net_unavailable);
            return false;
        }
        return true;
    }

    /**
     * Moves from step 2 to step 3: clears the new-code field and shows the new-number screen. It
     * hides only verifyCurrentLayout, so it belongs to the step-2 screen.
     */
    @Override
    public void startCountdown() {
        newVerifyCodeInput.setText("");
        setTopTitle("更换绑定手机");
        verifyCurrentLayout.setVisibility(View.GONE);
        newMobileLayout.setVisibility(View.VISIBLE);
        step = 3;
    }

    /**
     * Moves from step 3 to step 4 and builds the success text from getPhone, so newMobileInput
     * must still hold the number just bound. The number is masked the same way as the current one.
     */
    @Override
    public void resetCountdown() {
        setTopTitle("绑定成功");
        newMobileLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        successMobileView.setText("下次使用+86 " + getPhone().replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*")
                + "的手机号进行登录");
        step = 4;
    }

    /**
     * Back from step 3 to 2. The current-code field is cleared so a fresh code must be entered;
     * the resend timers keep running.
     */
    private void backToVerifyCurrent() {
        verifyCurrentInput.setText("");
        setTopTitle("用户验证");
        newMobileLayout.setVisibility(View.GONE);
        verifyCurrentLayout.setVisibility(View.VISIBLE);
        step = 2;
    }

    /**
     * Back from step 2 to 1. The entered code stays in place, but it is cleared again when step 2
     * is reopened.
     */
    private void backToResetCurrent() {
        verifyCurrentLayout.setVisibility(View.GONE);
        resetCurrentLayout.setVisibility(View.VISIBLE);
        setTopTitle("绑定手机");
        step = 1;
    }

    /**
     * From the success screen back to step 1. The user is read again from UserInfoCache instead of
     * reusing currentUser, so both labels show whatever number the cache now holds.
     */
    private void backToStart() {
        currentUser = UserInfoCache.getUser();
        resetCurrentMobile.setText("+86 " + currentUser.mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*"));
        verifyMobileText.setText("+86 " + currentUser.mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*")
                + "的手机将会收到验证码短信");
        successLayout.setVisibility(View.GONE);
        resetCurrentLayout.setVisibility(View.VISIBLE);
        setTopTitle("绑定手机");
        step = 1;
    }


    /**
     * Reads the current-number code. A blank result after trimming gives CODE_EMPTY, more than
     * MAX_CODE_LENGTH characters gives CODE_TOO_LONG, anything Integer.parseInt rejects gives
     * CODE_INCORRECT, and otherwise the number itself is returned. For example, "123456" returns
     * 123456, "12ab" throws NumberFormatException and returns 0, and a 10-character string returns
     * -2 before parsing.
     */
    @Override
    public int getCountdown() {
        int nowCode = 0;
        try {
            String nowCodeString = verifyCurrentInput.getText().toString().trim();
            if (TextUtils.isEmpty(nowCodeString)) {
                return CODE_EMPTY;
            }
            if (nowCodeString.length() > MAX_CODE_LENGTH) {
                return CODE_TOO_LONG;
            }
            nowCode = Integer.parseInt(nowCodeString);
        } catch (Exception e) {
            return CODE_INCORRECT;
        }

        return nowCode;
    }

    /**
     * The new number as typed, trimmed. An empty result blocks both the bind action and the
     * get-code action in clickView.
     */
    @Override
    public String getPhone() {
        return newMobileInput.getText().toString().trim();
    }

    /**
     * Same parsing as getCountdown, applied to the code typed for the new number.
     */
    @Override
    public int getMaxCountdown() {
        int maxCode = 0;
        try {
            String nowCodeString = newVerifyCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(nowCodeString)) {
                return CODE_EMPTY;
            }
            if (nowCodeString.length() > MAX_CODE_LENGTH) {
                return CODE_TOO_LONG;
            }
            maxCode = Integer.parseInt(nowCodeString);
        } catch (Exception e) {
            return CODE_INCORRECT;
        }

        return maxCode;
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    //只会两种情况解绑验证码和绑定账号验证码
    @Override
    public void setCountdown(int type) {
        // Type 1 starts the timer for the current number and type 2 the one for the new number.
        // Any other value only shows the success toast.
        toast("发送验证码成功");
        if (type == 1) {
            currentVerifyTimer.start();
        }
        if (type == 2) {
            newVerifyTimer.start();
        }
    }

    /**
     * Only shows msg as a toast; no button text is changed here.
     */
    @Override
    public void setButtonText(String msg) {
        toast(msg);
    }

}
