/*
 * Screen for checking an SMS code during phone binding. It reads the phone number and an
 * is_oplayer_jump flag from the intent, loads a captcha image through CaptchaTask, and starts a
 * 60-second countdown. Submit stores the typed code, and presenter.submit reads it back through
 * getPhone and getToken. On success the number is saved in UserInfoModel, a local broadcast
 * announces the binding, and the screen closes, first opening PersonIDInfoActivity when the flag
 * is "true". On error the submit button is enabled again.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.TimeCount;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.CheckPhonePresenter;
import com.dalnolia.live.tv.utils.CaptchaTask;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.view.ICheckPhoneView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CheckPhoneActivity extends BaseCommActivity<CheckPhonePresenter> implements ICheckPhoneView,CaptchaTask.OnImageDownloadListener {
    private ImageView iv_checkphone_back, iv_checkphone_setcode;
    private TextView tv_checkphone_timer;
    private TextView tv_checkphone_tip;
    private RelativeLayout layout_checkphone_input_code1;
    private EditText edt_checkphone_input, edt_checkphone_input_code;
    private Button btn_checkphone_submit;
    /**
     * input_token is set only when submit is tapped, so getToken returns null before the first
     * submit.
     */
    private String get_phone_num, input_token;
    private TimeCount timer;
    /**
     * Raw intent extra; only the exact string "true" chains to PersonIDInfoActivity after success.
     */
    private String mIsOplayerJump;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Class<CheckPhonePresenter> getPsClass() {
        return CheckPhonePresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected void initAllWidget() {

        iv_checkphone_back = (ImageView) findViewById(R.id.iv_checkphone_back);
        tv_checkphone_tip = (TextView) findViewById(R.id.tv_checkphone_tip);
        edt_checkphone_input = (EditText) findViewById(R.id.edt_checkphone_input);
        tv_checkphone_timer = (TextView) findViewById(R.id.tv_checkphone_timer);
        btn_checkphone_submit = (Button) findViewById(R.id.btn_checkphone_submit);

        layout_checkphone_input_code1 = (RelativeLayout) findViewById(R.id.layout_checkphone_input_code1);
        edt_checkphone_input_code = (EditText) findViewById(R.id.edt_checkphone_input_code);
        iv_checkphone_setcode = (ImageView) findViewById(R.id.iv_checkphone_setcode);
        // Loads the captcha bitmap asynchronously; the result arrives in onImageDownload, which is
        // why this class registers as the listener.
        new CaptchaTask(iv_checkphone_setcode, Urls.GET_CAPTCHA, this).execute();
        iv_checkphone_back.setOnClickListener(this);
        btn_checkphone_submit.setOnClickListener(this);
        tv_checkphone_timer.setOnClickListener(this);
        iv_checkphone_setcode.setOnClickListener(this);

        get_phone_num = getIntent().getStringExtra("get_phone_num");
        mIsOplayerJump = getIntent().getStringExtra("is_oplayer_jump");
        // If the intent has no phone extra, string concatenation inserts the text "null" into the
        // tip.
        tv_checkphone_tip.setText("向您" + get_phone_num + "发送验证码，请查收");
        // 60000 ms total in 1000 ms ticks, shown on the timer label.
        timer = new TimeCount(60000, 1000, tv_checkphone_timer);
        timer.start();
    }

    @Override
    public String getPhone() {
        return get_phone_num;
    }


    @Override
    public String getToken() {
        return input_token;
    }

    @Override
    public void onSuccess() {
        UserInfoModel.getInstanse().setMobile(get_phone_num);
        // The local broadcast lets other open screens react to the new binding.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROAD_ACTION_BIND_PHONE_SUC"));
        ToastUtil.showToast(this, getString(R.string.bind_phone_suc));
        // TextUtils.equals accepts null, so a missing extra simply takes the plain finish path.
        if (TextUtils.equals(mIsOplayerJump, "true")){
            startActivity(new Intent(this, PersonIDInfoActivity.class));
            finish();
        }else{
            finish();
        }
    }

    @Override
    public void showError(String error) {
        // Undoes the disabling done on submit so the user can try again.
        btn_checkphone_submit.setClickable(true);
        ToastUtil.showToast(this, error);
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_checkphone_back:
                finish();
                break;
            case R.id.tv_checkphone_timer:
                finish();
                break;
            // Starts a new CaptchaTask for a fresh image on each tap.
            case R.id.iv_checkphone_setcode:
                new CaptchaTask(iv_checkphone_setcode, Urls.GET_CAPTCHA, this).execute();
                break;
            case R.id.btn_checkphone_submit:
                HashMap<String, String> okMap = new HashMap<String, String>();
                // The analytics event is sent before validation, so empty submissions are counted
                // too.
                okMap.put("申请主播", "填写验证码下一步");
                MobclickAgent.onEvent(this, "8_broadcast", okMap);
                // The typed code is not trimmed, so only truly empty input is rejected and
                // whitespace counts as input.
                input_token = edt_checkphone_input.getText().toString();
                if (input_token.length() > 0) {
                    // Disabled until showError re-enables it, or until success ends the screen.
                    btn_checkphone_submit.setClickable(false);
                    presenter.submit();
                } else {
                    ToastUtil.showToast(this, R.string.tip_input_code);
                }
                break;
        }
    }

    @Override
    public void onImageDownload(Bitmap bitmap) {
        // Callback from CaptchaTask carrying the downloaded captcha bitmap.
        iv_checkphone_setcode.setImageBitmap(bitmap);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics records the time spent on this page.
        MobclickAgent.onPageStart("手机发送验证码界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手机发送验证码界面");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it no longer updates the label.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
