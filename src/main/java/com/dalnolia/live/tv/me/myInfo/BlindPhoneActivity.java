/*
 * Asks for a phone number and an image captcha, posts them as a token.sms request, and on a 200
 * code forwards the number to a next screen chosen by the title extra. CaptchaTask fetches the
 * captcha on start and again on each tap of the image, and the bitmap comes back through
 * onImageDownload. The request body is built on the jsonObject, jsonObject_p and params fields
 * from BaseActivity. The static instance lets other screens close this one; ChangeEmailActivity
 * does so after a successful phone binding.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.CaptchaTask;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.me.account.FindBackActivity;
import com.dalnolia.live.tv.me.account.SetNewPSWActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.entity.StringEntity;

/**
 * @info 绑定手机界面
 * 
 */
public class BlindPhoneActivity extends BaseActivity implements View.OnClickListener, CaptchaTask.OnImageDownloadListener {
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
	 * still points here, so an older instance being destroyed does not clear a newer one.
	 */
	public static BlindPhoneActivity instance = null;

	private ImageView iv_blindphone_back, iv_blindline_setcode;
	private TextView tv_blindphone_title;
	private Button btn_blindline_nextstep, iv_blindphone_login;
	private EditText edt_phoregister_input_phonenum, edt_blindline_input_code;
	private String title;
	private boolean isShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blind_phone);
		instance = this;
		initView();
	}

	// 初始化控件
	private void initView() {
		// 获取传递过来的标题
		title = getIntent().getStringExtra("title");
		// 获取用于判断是否显示登录按钮的标识 true为显示登录，false为不显示
		isShow = getIntent().getBooleanExtra("isShow", false);

		iv_blindphone_back = (ImageView) findViewById(R.id.iv_blindphone_back);
		iv_blindphone_login = (Button) findViewById(R.id.iv_blindphone_login);

		edt_phoregister_input_phonenum = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
		edt_blindline_input_code = (EditText) findViewById(R.id.edt_blindline_input_code);

		btn_blindline_nextstep = (Button) findViewById(R.id.btn_blindline_nextstep);
		iv_blindline_setcode = (ImageView) findViewById(R.id.iv_blindline_setcode);

		tv_blindphone_title = (TextView) findViewById(R.id.tv_blindphone_title);
		tv_blindphone_title.setText(title);

		// 判断是，则显示，否，则不显示
		if (isShow) {
			iv_blindphone_login.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden button takes no layout space.
			iv_blindphone_login.setVisibility(View.GONE);
		}

		iv_blindphone_back.setOnClickListener(this);
		iv_blindphone_login.setOnClickListener(this);
		btn_blindline_nextstep.setOnClickListener(this);
		iv_blindline_setcode.setOnClickListener(this);

		// 申请验证码，并将其显示在图片上
		new CaptchaTask(iv_blindline_setcode, "http://www.live-app.example/token/captcha", this).execute();
	}

	@Override
	public void onClick(View v) {
		// Final so the asynchronous success callback can fill in and start this same intent.
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_blindphone_back:
			finish();
			break;

		case R.id.iv_blindphone_login:
			// Finishes the screen held in FindBackActivity.instance as well as this one, so both
			// leave the back stack.
			FindBackActivity.instance.finish();
			finish();
			break;

		case R.id.iv_blindline_setcode:
			// A tap asks for a fresh captcha, and the new bitmap replaces the old one via
			// onImageDownload.
			new CaptchaTask(iv_blindline_setcode, "http://www.live-app.example/token/captcha", this).execute();
			break;

		case R.id.btn_blindline_nextstep:
			// Trimming makes input of only spaces count as empty, so for example "   " gives
			// length 0 and the tip_input_num toast.
			final String input_phone = edt_phoregister_input_phonenum.getText().toString().trim();
			final String input_captcha = edt_blindline_input_code.getText().toString().trim();

			if (input_phone.length() > 0) {
				if (input_captcha.length() > 0) {
					try {
						// 组合代发送的Json数据
						jsonObject.put("m", "token.sms");
						// The body takes the shape
						// {"m":"token.sms","p":{"mobile":...,"captcha":...}}.
						jsonObject_p.put("mobile", input_phone);
						jsonObject_p.put("captcha", input_captcha);
						jsonObject.put("p", jsonObject_p);

						params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));

						// This request uses the cookie store held statically by HttpURLConnHelper,
						// not a PreferencesCookieStore as in ChangeEmailActivity.
						CookieStore cookie = HttpURLConnHelper.cookieStore;
						httpUtils.configCookieStore(cookie);

						httpUtils.send(HttpRequest.HttpMethod.POST , "http://www.live-app.example/api/v1" , params , new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
								// The code is compared after toString, so a numeric 200 and the
								// text "200" both match.
								if (map.get("code").toString().equals("200")) {
									intent.putExtra("get_phone_num", input_phone);
									// from_where "mobile" makes ChangeEmailActivity take its phone
									// branch and read get_phone_num.
									intent.putExtra("from_where", "mobile");

									// The title is passed on and also picks the target: "绑定手机"
									// (bind phone) goes to CheckPhoneActivity, "重新绑定手机" (rebind
									// phone) to ChangeEmailActivity, "找回密码" (recover password) to
									// SetNewPSWActivity.
									intent.putExtra("title", title);

									// 根据标题决定跳转的界面
									if (title.equals("绑定手机")) {
										intent.setClass(context, CheckPhoneActivity.class);
									} else if (title.equals("重新绑定手机")) {
										intent.setClass(context, ChangeEmailActivity.class);
									} else if (title.equals("找回密码")) {
										intent.setClass(context, SetNewPSWActivity.class);
									}
									startActivity(intent);
								} else {
									// Any other code shows the server's error_info text as given.
									Utils.showToast(context, map.get("error_info").toString());
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Utils.showToast(context, R.string.net_failed);
							}
						});
					} catch (Exception e) {
						// Exceptions thrown while building or sending are only printed; the user
						// gets no message.
						e.printStackTrace();
					}
				} else {
					Utils.showToast(context, R.string.tip_input_code);
				}
			} else {
				Utils.showToast(context, R.string.tip_input_num);
			}

			break;
		}

	}

	@Override
	public void onImageDownload(Bitmap bitmap) {
		// Called by CaptchaTask when its download finishes.
		iv_blindline_setcode.setImageBitmap(bitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("绑定手机界面"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("绑定手机界面");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
