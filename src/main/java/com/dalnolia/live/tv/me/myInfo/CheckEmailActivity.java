/*
 * Binds the email address passed in by the caller, using a token the user types in. The first tap
 * on the timer text only shows a captcha row and loads its image. Later taps post token.email with
 * the email and captcha, and on a 200 code start a 60-second countdown on that text. Submit posts
 * user.bindEmail with the typed token; on success it finishes SendEmailActivity if it is open,
 * sends refresh and bind-success broadcasts, and closes itself.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.CaptchaTask;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.TimeCount;
import com.dalnolia.live.tv.compment.ToastUtil;
import com.dalnolia.live.tv.compment.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import com.dalnolia.live.tv.ui.activity.MyTaskActivity;
import com.cydezo.module.userpage.activity.UserInfoActivity;

/**
 * @info 用户邮箱发送验证码
 * 
 */
public class CheckEmailActivity extends BaseActivity implements View.OnClickListener, CaptchaTask.OnImageDownloadListener {
	private ImageView iv_checkemail_back, iv_checkemail_setcode;
	private EditText edt_checkemail_input, edt_checkemail_code;
	private TextView tv_checkemail_tip, tv_checkemail_timer;
	private RelativeLayout layout_checkemail_input_code1;
	private Button btn_checkemail_submit;
	// 传递过来的邮箱
	private String get_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_email);
		initView();
		// The user_input_email extra is shown in the tip text and reused as the email in both
		// requests.
		get_email = getIntent().getStringExtra("user_input_email");
		tv_checkemail_tip.setText(get_email);
	}

	// 初始化控件
	private void initView() {
		iv_checkemail_back = (ImageView) findViewById(R.id.iv_checkemail_back);
		tv_checkemail_tip = (TextView) findViewById(R.id.tv_checkemail_tip);
		edt_checkemail_input = (EditText) findViewById(R.id.edt_checkemail_input);
		tv_checkemail_timer = (TextView) findViewById(R.id.tv_checkemail_timer);
		btn_checkemail_submit = (Button) findViewById(R.id.btn_checkemail_submit);

		layout_checkemail_input_code1 = (RelativeLayout) findViewById(R.id.layout_checkemail_input_code1);
		edt_checkemail_code = (EditText) findViewById(R.id.edt_checkemail_code);
		iv_checkemail_setcode = (ImageView) findViewById(R.id.iv_checkemail_setcode);

		iv_checkemail_back.setOnClickListener(this);
		tv_checkemail_timer.setOnClickListener(this);
		btn_checkemail_submit.setOnClickListener(this);
		iv_checkemail_setcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_checkemail_timer:
			// This is a two-stage button: while the captcha row is not visible, a tap only shows
			// it and starts a captcha download.
			if (layout_checkemail_input_code1.getVisibility() != View.VISIBLE) {
				new CaptchaTask(iv_checkemail_setcode, "http://www.live-app.example/token/captcha", this).execute();
				layout_checkemail_input_code1.setVisibility(View.VISIBLE);
				// Breaking here ends the case early, so no request goes out on the revealing tap.
				break;
			}
			String captcha = edt_checkemail_code.getText().toString();
			try {
				// 组合代发送的Json数据
				jsonObject.put("m", "token.email");
				// The body takes the shape {"m":"token.email","p":{"email":...,"captcha":...}}.
				jsonObject_p.put("email", get_email);
				jsonObject_p.put("captcha", captcha);
				jsonObject.put("p", jsonObject_p);

				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));

				// A new HttpUtils with HttpURLConnHelper's static cookie store is used here, while
				// submit below uses the inherited httpUtils with a PreferencesCookieStore.
				HttpUtils httpUtils_captcha = new HttpUtils();
				httpUtils_captcha.configCookieStore(HttpURLConnHelper.cookieStore);
				httpUtils_captcha.send(HttpRequest.HttpMethod.POST , "http://www.live-app.example/api/v1" , params , new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
						// The map value itself must equal the String "200"; no toString is applied
						// before the comparison.
						if (map.get("code").equals("200")) {
							// Passes 60000 ms as the total and 1000 ms as the step, i.e. 60
							// one-second steps, along with the timer text view.
							TimeCount timer = new TimeCount(60000L, 1000L, tv_checkemail_timer);
							timer.start();
						} else {
							Utils.showToast(context, map.get("error_info").toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Utils.showToast(context, R.string.net_failed);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.iv_checkemail_back:
			finish();
			break;

		case R.id.iv_checkemail_setcode:
			// A tap on the captcha image loads a fresh one, delivered through onImageDownload.
			new CaptchaTask(iv_checkemail_setcode, "http://www.live-app.example/token/captcha", this).execute();
			break;

		case R.id.btn_checkemail_submit:
			String get_token = edt_checkemail_input.getText().toString();
			// An empty token skips the request without a message.
			if (get_token.length() > 0) {
				try {
					// 组合代发送的Json数据
					jsonObject.put("m", "user.bindEmail");
					// The body takes the shape
					// {"m":"user.bindEmail","p":{"email":...,"token":...}}.
					jsonObject_p.put("email", get_email);
					jsonObject_p.put("token", get_token);
					jsonObject.put("p", jsonObject_p);

					params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));

					PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
					httpUtils.configCookieStore(cookieStore);
					httpUtils.send(HttpRequest.HttpMethod.POST , "http://www.live-app.example/api/v1" , params , new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
							if (map.get("code").equals("200")) {
								// The static instance is checked first, since it is null when that
								// screen is not alive.
								if (SendEmailActivity.instance != null) {
									SendEmailActivity.instance.finish();
								}
								// A class literal is never null, so this test and the one below
								// both hold and both broadcasts are sent on every success.
								if (MyTaskActivity.class != null) {
									com.dalnolia.live.tv.utils.AndroidUtils.sendLocalBroadcast(com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_REFRESH_TASK);
								}
								if (UserInfoActivity.class != null) {
									com.dalnolia.live.tv.utils.AndroidUtils.sendLocalBroadcast(com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_BIND_EMAIL_SUC);
								}
								// This screen closes only after the broadcasts have been sent.
								CheckEmailActivity.this.finish();
							} else {
								// Server-side errors show error_info through ToastUtil rather than
								// Utils.
								ToastUtil.showToast(context, map.get("error_info").toString());
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.showToast(context, R.string.net_failed);
						}
					});
				} catch (Exception e) {
					// Exceptions while building or sending are only printed.
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("邮箱发送验证码界面"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("邮箱发送验证码界面");
	}

	@Override
	public void onImageDownload(Bitmap bitmap) {
		// Called by CaptchaTask with the downloaded captcha for either tap path above.
		iv_checkemail_setcode.setImageBitmap(bitmap);
	}
}
