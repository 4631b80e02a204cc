/*
 * Screen for recovering a password by phone message: it inflates its layout and looks up its back
 * icon, labels, input field and submit button, but attaches no listeners or text to them. Its only
 * other behaviour is reporting the page to Umeng analytics, starting in onResume and ending in
 * onPause under the same page name.
 */
package com.dalnolia.live.tv.me.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class FindBackByMSNActivity extends BaseActivity {

    private ImageView iv_fb_msn_back;
    private TextView tv_fb_msn, tv_fb_msn_timer;
    private EditText edt_fb_msn_input;
    private Button btn_fb_msn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_back_by_msn);
        initView();
    }

    private void initView() {
        iv_fb_msn_back = (ImageView) findViewById(R.id.iv_fb_msn_back);
        tv_fb_msn = (TextView) findViewById(R.id.tv_fb_msn);
        edt_fb_msn_input = (EditText) findViewById(R.id.edt_fb_msn_input);
        tv_fb_msn_timer = (TextView) findViewById(R.id.tv_fb_msn_timer);
        btn_fb_msn_submit = (Button) findViewById(R.id.btn_fb_msn_submit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("手机找回密码界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手机找回密码界面");
    }
}
