/*
 * Offers two ways to recover a password, by phone or by email, and opens the matching screen; the
 * back icon just closes it. Both routes pass the same title extra and isShow=true, so the target
 * screen gets its heading from the caller rather than its own layout. Page visits are reported to
 * Umeng analytics between onResume and onPause.
 */
package com.dalnolia.live.tv.me.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.me.myInfo.BlindPhoneActivity;
import com.dalnolia.live.tv.me.myInfo.SendEmailActivity;
import com.umeng.analytics.MobclickAgent;

public class FindBackActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layout_findback_msn, layout_findback_e_mial;
    private ImageView iv_findback_back;
    /**
     * Points at the most recently created instance while it is alive. It is assigned in onCreate
     * and cleared in onDestroy.
     */
    public static FindBackActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_back);
        instance = this;
        layout_findback_msn = (LinearLayout) findViewById(R.id.layout_findback_msn);
        layout_findback_e_mial = (LinearLayout) findViewById(R.id.layout_findback_e_mial);
        iv_findback_back = (ImageView) findViewById(R.id.iv_findback_back);
        layout_findback_msn.setOnClickListener(this);
        layout_findback_e_mial.setOnClickListener(this);
        iv_findback_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and only filled in for the two navigation cases; for the
        // back case it is left unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_findback_msn:
                intent.setClass(activity, BlindPhoneActivity.class);
                intent.putExtra("title", "找回密码");
                intent.putExtra("isShow", true);
                startActivity(intent);
                break;
            case R.id.layout_findback_e_mial:
                intent.setClass(activity, SendEmailActivity.class);
                intent.putExtra("title", "找回密码");
                intent.putExtra("isShow", true);
                startActivity(intent);
                break;
            case R.id.iv_findback_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name, or Umeng cannot
        // pair them into one visit.
        MobclickAgent.onPageStart("找回界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回界面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this instance, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

}
