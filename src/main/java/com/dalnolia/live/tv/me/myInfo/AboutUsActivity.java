/*
 * Shows a static about page whose email and web lines are HTML string resources, with a back image
 * that closes the screen and analytics page timing bracketing each visible period.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @info 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_about_email,tv_about_web;
	private ImageView iv_about_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		tv_about_email = (TextView) findViewById(R.id.tv_about_email);
		tv_about_web = (TextView) findViewById(R.id.tv_about_web);
		iv_about_back = (ImageView) findViewById(R.id.iv_about_back);
		
		// Only the back image gets this listener, so onClick needs no view check and simply
		// finishes.
		iv_about_back.setOnClickListener(this);
		
		tv_about_email.setText(Html.fromHtml(getResources().getString(R.string.about_email)));
		tv_about_web.setText(Html.fromHtml(getResources().getString(R.string.about_web)));
		
	}

	@Override
	public void onClick(View v) {
		
		finish();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("关于我们界面"); // 统计页面
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们界面");
	}
}
