/*
 * Collects an email address and a captcha answer, then POSTs them as a "token.email" request. A
 * "200" code in the reply opens a Dialog_email fragment that carries the email, the title and the
 * isShow flag. Any other code shows the server's error text. CaptchaTask fetches the captcha image
 * when the screen is built and again each time the image is tapped, and hands the bitmap back
 * through onImageDownload. The request body is built in the inherited jsonObject, jsonObject_p and
 * params fields, which are filled afresh on each send.
 */
package com.dalnolia.live.tv.me.myInfo;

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
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Acts as the click listener for its own buttons and as the receiver for captcha images, so clicks
 * and downloaded bitmaps are both handled here.
 */
public class SendEmailActivity extends BaseActivity implements View.OnClickListener,CaptchaTask.OnImageDownloadListener {

	/**
	 * Assigned in onCreate and cleared in onDestroy, so it points at the most recently created
	 * instance of this screen while that instance is alive.
	 */
	public static SendEmailActivity instance = null;
	private ImageView iv_sendemail_back,iv_sendemail_setcode;
	private EditText edt_sendemail_input;
	private EditText edt_sendemail_code;
	private Button iv_blindphone_login;
	private Button btn_sendemail_send;
	private TextView tv_sendemail_title;
	/**
	 * Read from the "title" intent extra, shown in the header and passed on to the dialog.
	 */
	private String title;
	private Dialog_email dialog_email;
	/**
	 * Read from the "isShow" intent extra, false when absent; it decides whether
	 * iv_blindphone_login is shown and is passed on to the dialog.
	 */
	private boolean isShow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_email);
		instance = this;
		initView();
	}

	private void initView(){
		title = getIntent().getStringExtra("title");
		isShow = getIntent().getBooleanExtra("isShow",false);
		iv_sendemail_back = (ImageView) findViewById(R.id.iv_sendemail_back);
		edt_sendemail_input = (EditText) findViewById(R.id.edt_sendemail_input);
		btn_sendemail_send = (Button) findViewById(R.id.btn_sendemail_send);
		tv_sendemail_title = (TextView) findViewById(R.id.tv_sendemail_title);
		iv_blindphone_login = (Button) findViewById(R.id.iv_blindphone_login);
		edt_sendemail_code = (EditText) findViewById(R.id.edt_sendemail_code);
		iv_sendemail_setcode = (ImageView) findViewById(R.id.iv_sendemail_setcode);
		// The first captcha request starts during setup, and its bitmap arrives later through
		// onImageDownload.
		new CaptchaTask(iv_sendemail_setcode,
				"https://www.stream-site.example/token/captcha",SendEmailActivity.this).
				execute();
		tv_sendemail_title.setText(title);
		if(isShow){
			iv_blindphone_login.setVisibility(View.VISIBLE);
		}else{
			iv_blindphone_login.setVisibility(View.GONE);
		}
		iv_sendemail_back.setOnClickListener(this);
		btn_sendemail_send.setOnClickListener(this);
		iv_blindphone_login.setOnClickListener(this);
		iv_sendemail_setcode.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_blindphone_login:
			// Finishes the FindBackActivity screen held in its static instance as well as this
			// one, so the user leaves both screens together.
			FindBackActivity.instance.finish();
			finish();
			break;

		case R.id.iv_sendemail_back:
			finish();
			break;
		case R.id.iv_sendemail_setcode:
			// Requests a new captcha; the old image stays on screen until the new bitmap arrives.
			new CaptchaTask(iv_sendemail_setcode,
					"https://www.stream-site.example/token/captcha",SendEmailActivity.this).
					execute();
			break;
		case R.id.btn_sendemail_send:
			final String user_input_email = edt_sendemail_input.getText().toString();
			final String user_input_code = edt_sendemail_code.getText().toString();
			try{
				// Only the email is checked for emptiness, so an empty captcha is still sent as
				// "". An empty email shows a hint toast and sends nothing.
				if (user_input_email.length()>0){
					// "m" names the request and "p" holds the nested email and captcha; put
					// overwrites the keys, so repeated sends replace the earlier values.
					jsonObject.put("m", "token.email");
					jsonObject_p.put("email", user_input_email);
					jsonObject_p.put("captcha", user_input_code);
					jsonObject.put("p", jsonObject_p);
					params.setBodyEntity(new StringEntity(
							jsonObject.toString(), "utf-8"));
					httpUtils.configCookieStore(HttpURLConnHelper.cookieStore);
					httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.stream-site.example/api/v1", params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> stringResponseInfo) {
							// The code is compared as the string "200", so the reply is read as
							// text rather than as a number.
							Map<String,Object> map = JsonTo.jsonCaptchaToString(stringResponseInfo.result);
							if (map.get("code").equals("200")){
								// A new dialog is built for each success, carrying the email,
								// isShow and title in its arguments.
								dialog_email = new Dialog_email();
								Bundle bundle = new Bundle();
								bundle.putString("input_email", user_input_email);
								bundle.putBoolean("isShow",isShow);
								bundle.putString("title",title);
								dialog_email.setArguments(bundle);
								dialog_email.show(SendEmailActivity.this.getSupportFragmentManager(), "dialog_email");
							}else{
								Utils.showToast(context,map.get("error_info").toString());
							}
						}
						@Override
						public void onFailure(HttpException e, String s) {
							Utils.showToast(context,R.string.net_failed);
						}
					});
				}else{
					Utils.showToast(context,R.string.hint_send__email);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onImageDownload(Bitmap bitmap) {
		iv_sendemail_setcode.setImageBitmap(bitmap);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name, so analytics time each
		// visible stretch of this screen.
		MobclickAgent.onPageStart("邮箱验证界面");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("邮箱验证界面");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points at this object, so a newer instance
		// that replaced it stays reachable.
		if (instance == this) {
			instance = null;
		}
	}
}
