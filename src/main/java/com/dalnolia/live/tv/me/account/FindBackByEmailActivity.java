/*
 * Screen for recovering a password by email: the heading comes from the caller's "title" extra,
 * and tapping the timer text starts a countdown on that same view. The email address shown in
 * tv_fb_email is read back from its text rather than passed in. The back icon closes the screen,
 * and visits are reported to Umeng analytics while the screen is resumed.
 */
package com.dalnolia.live.tv.me.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.TimeCount;
import com.umeng.analytics.MobclickAgent;

public class FindBackByEmailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_fb_email_back;
    private TextView tv_fb_email, tv_fb_email_timer, tv_fb_email_title;
    private EditText edt_fb_email_input;
    private Button btn_fb_email_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_back_by_email);
        initView();
    }

    private void initView() {
        // Both extras come from the launching Intent; isShow falls back to false when absent, and
        // title is null if the caller set none.
        String title = getIntent().getStringExtra("title");
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        iv_fb_email_back = (ImageView) findViewById(R.id.iv_fb_email_back);
        tv_fb_email = (TextView) findViewById(R.id.tv_fb_email);
        edt_fb_email_input = (EditText) findViewById(R.id.edt_fb_email_input);
        tv_fb_email_timer = (TextView) findViewById(R.id.tv_fb_email_timer);
        btn_fb_email_submit = (Button) findViewById(R.id.btn_fb_email_submit);
        tv_fb_email_title = (TextView) findViewById(R.id.tv_fb_email_title);
        tv_fb_email_title.setText(title);
        iv_fb_email_back.setOnClickListener(this);
        tv_fb_email_timer.setOnClickListener(this);
        btn_fb_email_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fb_email_back:
                finish();
                break;
            case R.id.tv_fb_email_timer:
                String e_mail = tv_fb_email.getText().toString();
                if (e_mail != null) {
                    String email = e_mail.split(":")[1];
                    // A new TimeCount is built on each tap with 60000L and 1000L and drives the
                    // same timer view that was tapped.
                    TimeCount timer = new TimeCount(60000L, 1000L, tv_fb_email_timer);
                    timer.start();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("邮箱找回密码界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邮箱找回密码界面");
    }

}
