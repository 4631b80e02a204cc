/*
 * Screen for checking an emailed code. The presenter sets the tip text through setEmailText and
 * reads the typed code through getToken when commit is called. initAllWidget starts a 60-second
 * countdown on the timer label. Tapping the label closes the screen, tapping the captcha image
 * reloads it, and submit disables itself until onBindDone re-enables it. The countdown is
 * cancelled in onDestroy.
 */
package com.dalnolia.live.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.TimeCount;
import com.dalnolia.live.tv.presenter.CheckEmailPresenter;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.view.ICheckEmailView;
import com.umeng.analytics.MobclickAgent;

public class CheckEmailActivity extends BaseCommActivity<CheckEmailPresenter> implements ICheckEmailView {
    private TextView tv_checkemail_tip, tv_checkemail_timer;
    private SimpleDraweeView iv_checkemail_setcode;
    private EditText edt_checkemail_input;
    private Button btn_checkemail_submit;
    private TimeCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<CheckEmailPresenter> getPsClass() {
        return CheckEmailPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_email;
    }

    @Override
    protected void initAllWidget() {
        getTopbar().setTitle(getString(R.string.check_email));
        tv_checkemail_tip = (TextView) findViewById(R.id.tv_checkemail_tip);
        edt_checkemail_input = (EditText) findViewById(R.id.edt_checkemail_input);
        tv_checkemail_timer = (TextView) findViewById(R.id.tv_checkemail_timer);
        btn_checkemail_submit = (Button) findViewById(R.id.btn_checkemail_submit);
        iv_checkemail_setcode = (SimpleDraweeView) findViewById(R.id.iv_checkemail_setcode);
        tv_checkemail_timer.setOnClickListener(this);
        btn_checkemail_submit.setOnClickListener(this);
        iv_checkemail_setcode.setOnClickListener(this);
        // Runs for 60000 ms with a tick every 1000 ms, so the label is updated across 60 ticks.
        timer = new TimeCount(60000, 1000, tv_checkemail_timer);
        timer.start();
    }


    @Override
    public void setEmailText(String get_email) {
        // The address is placed between the Chinese fixed text, telling the user where the mail
        // was sent.
        tv_checkemail_tip.setText("已发送邮件至" + get_email + "请注意查收");
    }

    @Override
    public String getToken() {
        // Trimmed, so surrounding spaces are not submitted; blank input returns an empty string.
        return edt_checkemail_input.getText().toString().trim();
    }

    @Override
    public void onBindDone() {
        // The presenter calls this once its request finishes, which ends the disabled state set on
        // submit.
        btn_checkemail_submit.setClickable(true);
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_checkemail_timer:
                finish();
                break;
            case R.id.iv_checkemail_setcode:
                // Reloads the captcha image into the Fresco view from the same URL.
                FrescoUtils.displayUrl(iv_checkemail_setcode, Urls.GET_CAPTCHA);
                break;
            case R.id.btn_checkemail_submit:
                // Disabled before commit so repeated taps cannot send duplicate requests while one
                // is pending.
                btn_checkemail_submit.setClickable(false);
                presenter.commit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics records the time spent on this page.
        MobclickAgent.onPageStart("邮箱发送验证码界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邮箱发送验证码界面");
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so the countdown stops updating the label of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
