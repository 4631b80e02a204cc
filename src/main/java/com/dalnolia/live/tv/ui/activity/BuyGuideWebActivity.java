/*
 * Loads a web page in the activity_ads_web layout, with the title from the extras cut short. The
 * page's script calls buyGuard with a JSON purchase request. buy asks for confirmation in a dialog
 * and then passes the request to the presenter with the room id from the "intent_data" extra.
 * Users who are not logged in are sent to LoginActivity instead.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.sylarix.widget.Topbar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.BuyGuideWebPresenter;
import com.dalnolia.live.tv.ui.dialog.AlertPopDialog;
import com.obrora.webview.JSCallListener;
import com.obrora.webview.QMWebview;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGuideWebActivity extends BaseCommActivity<BuyGuideWebPresenter> {


	private Topbar topbar;
	private QMWebview wv_my_adsweb;
	private String web_url = "";
	private String title = "";
	FrameLayout lay_container;
	String roomId;

	@Override
	protected Class<BuyGuideWebPresenter> getPsClass() {
		return BuyGuideWebPresenter.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ads_web;
	}

	@Override
	protected void initAllWidget() {
		Bundle bundle = getIntent().getExtras();
		web_url = bundle.getString("web");
		title =  bundle.getString("title");

		roomId = bundle.getString("intent_data");

		// Titles longer than 10 characters are cut to the first 9, e.g. 11 characters
		// "ABCDEFGHIJK" become "ABCDEFGHI"; a title of exactly 10 is kept whole.
		title = title != null && title.length() > 10? title.substring(0, 9) : title;

		topbar = (Topbar) findViewById(R.id.topbar);

		topbar.setTitle(title);
		lay_container = (FrameLayout) findViewById(R.id.lay_container);


		wv_my_adsweb = (QMWebview) findViewById(R.id.wv_my_adsweb);

		wv_my_adsweb.setJSCallListener(new JSCallListener() {
			// Exposed to the page's script. If any of guard_type, months or money_cost is missing,
			// getString throws JSONException, which is only logged, and no purchase is offered.
			@JavascriptInterface
			@Override
			public void buyGuard(String posts) {
				try {
					JSONObject jsonObject = new JSONObject(posts);
					final String guard_type = jsonObject.getString("guard_type");
					final String months = jsonObject.getString("months");
					final String money_cost = jsonObject.getString("money_cost");


					buy(guard_type,months, money_cost);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		wv_my_adsweb.loadUrl(web_url);


	}


	void buy(final String guard_type, final String months, final String money_cost){
		if(FrameApplication.getApp().getIsLogin()){
			AlertPopDialog dialog = new AlertPopDialog("是否确定购买", "", "取消", "确定") {

				@Override
				protected void onPressLeftButton() {
					this.dismiss();
				}

				@Override
				protected void onPressRightButton() {
					// The presenter takes money_cost before months, unlike this method's parameter
					// order.
					getPresenter().buy(guard_type, money_cost, months, roomId);
					this.dismiss();
				}
			};
			dialog.show(getSupportFragmentManager(),"");
		} else {
			//去登录
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	protected void clickView(View view) {

	}
}
