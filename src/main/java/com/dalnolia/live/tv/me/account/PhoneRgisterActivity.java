/*
 * Phone-number sign-up screen. On creation it loads a captcha image into an ImageView through
 * CaptchaTask, which reports back through onImageDownload; tapping the image fetches a new one.
 * The reget-code click sends the phone number and typed captcha to the API method "token.sms" and,
 * on code "200", starts a 60-second TimeCount on the reget text. The register click posts mobile,
 * nickname, password and SMS token to "register.mobile"; on success it sets MeFragment.isChecked,
 * copies the HTTP client's cookies into a PreferencesCookieStore and closes. Both requests fill
 * the inherited jsonObject/jsonObject_p builders, with "m" naming the API method and "p" holding
 * its arguments.
 */
package com.dalnolia.live.tv.me.account;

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
import com.dalnolia.live.tv.compment.TimeCount;
import com.dalnolia.live.tv.compment.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.fragment.MeFragment;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhoneRgisterActivity extends BaseActivity implements View.OnClickListener,CaptchaTask.OnImageDownloadListener{
	private ImageView iv_phone_register_back,iv_phoneregister_setcode;
	private Button iv_phone_register_register,btn_phoregister_register;
	private EditText edt_phoregister_input_phonenum,edt_phoregister_input_code1,edt_phoregister_input_code2,edt_phoregister_nickname,edt_phoregister_input_psw;
	private TextView tv_phoregister_reget_code,tv_phoregister_send_tip;

	/**
	 * Inputs are copied into fields, so onSuccess reads input_num when the response arrives and
	 * shows whatever number the latest click stored.
	 */
	private String input_num,input_code1,input_code2,input_nickname,input_psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_rgister);

		initView();
	}

	private void initView(){
		iv_phone_register_back = (ImageView) this.findViewById(R.id.iv_phone_register_back);
		iv_phone_register_register = (Button) this.findViewById(R.id.iv_phone_register_register);

		edt_phoregister_input_phonenum = (EditText) this.findViewById(R.id.edt_phoregister_input_phonenum);
		edt_phoregister_input_code1 = (EditText) this.findViewById(R.id.edt_phoregister_input_code1);
		edt_phoregister_input_code2 = (EditText) this.findViewById(R.id.edt_phoregister_input_code2);

		tv_phoregister_reget_code = (TextView) this.findViewById(R.id.tv_phoregister_reget_code);
		edt_phoregister_nickname = (EditText) this.findViewById(R.id.edt_phoregister_nickname);
		edt_phoregister_input_psw = (EditText) this.findViewById(R.id.edt_phoregister_input_psw);
		btn_phoregister_register = (Button) this.findViewById(R.id.btn_phoregister_register);
		iv_phoneregister_setcode = (ImageView) this.findViewById(R.id.iv_phoneregister_setcode);
		tv_phoregister_send_tip = (TextView) this.findViewById(R.id.tv_phoregister_send_tip);

		iv_phone_register_back.setOnClickListener(this);
		iv_phone_register_register.setOnClickListener(this);

		tv_phoregister_reget_code.setOnClickListener(this);
		btn_phoregister_register.setOnClickListener(this);
		iv_phoneregister_setcode.setOnClickListener(this);

		// The captcha is requested as soon as the screen is built, so an image is in place before
		// the user types the code; the bitmap arrives later through onImageDownload.
		new CaptchaTask(iv_phoneregister_setcode, "http://www.live-site.example/token/captcha",this).execute();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_phone_register_back://返回
			finish();
			break;
		case R.id.iv_phone_register_register:
			finish();
			break;
		case R.id.iv_phoneregister_setcode://获取验证码
			// Each tap starts a new CaptchaTask, whose result replaces the image currently shown.
			new CaptchaTask(iv_phoneregister_setcode, "http://www.live-site.example/token/captcha",this).execute();
			break;
		case R.id.tv_phoregister_reget_code://短信再获取
			input_num = edt_phoregister_input_phonenum.getText().toString();
			input_code1 = edt_phoregister_input_code1.getText().toString();
			if(input_num.length()>0){//首先判断是不是填入了手机号，手机号的验证由服务器端来完成
				if(input_code1.length()>0){//其次判断是不是填入了验证码，验证码的验证由服务器端来完成
					try{
						jsonObject.put("m", "token.sms");
						jsonObject_p.put("mobile", input_num);
						jsonObject_p.put("captcha", input_code1);
						jsonObject.put("p", jsonObject_p);
						params.setBodyEntity(new StringEntity(jsonObject.toString(),"utf-8"));
						// The SMS request goes out with HttpURLConnHelper.cookieStore, so any
						// cookies held there are sent with it; the register branch below does not
						// set the store again.
						httpUtils.configCookieStore(HttpURLConnHelper.cookieStore);
						httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.live-site.example/api/v1",params,new RequestCallBack<String>(){

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
								// The code is compared as the string "200" after toString, so a
								// parsed number 200 also matches; any other code shows the
								// server's error_info in the tip view.
								if(map.get("code").toString().equals("200")){
									// 60000 ms in total with a 1000 ms step gives 60 ticks, driven
									// on the reget text view.
									TimeCount timer = new TimeCount(60000,1000, tv_phoregister_reget_code);
									timer.start();
									tv_phoregister_send_tip.setText("向您"+input_num+"发送验证码，请查收");
								}else{
									tv_phoregister_send_tip.setText(map.get("error_info").toString());
								}
							}

							@Override
							public void onFailure(HttpException e, String s) {
								// On a network failure only a toast appears; the tip text and the
								// countdown are left unchanged.
								Utils.showToast(context, R.string.net_failed);
							}});
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Utils.showToast(context, R.string.tip_input_code);
				}
			}else{
				Utils.showToast(context, R.string.tip_input_num);
			}
			break;
		case R.id.btn_phoregister_register://注册
			input_num = edt_phoregister_input_phonenum.getText().toString();
			input_code1 = edt_phoregister_input_code1.getText().toString();
			input_code2 = edt_phoregister_input_code2.getText().toString();
			input_nickname = edt_phoregister_nickname.getText().toString();
			input_psw = edt_phoregister_input_psw.getText().toString();
			// All five fields must be non-empty; if any is empty the click does nothing and shows
			// no toast, unlike the SMS branch.
			if(input_num.length()>0&&input_code1.length()>0&&input_code2.length()>0&&input_nickname.length()>0&&input_psw.length()>0){
				try{
					jsonObject.put("m", "register.mobile");
					jsonObject_p.put("mobile", input_num);
					jsonObject_p.put("nick", input_nickname);
					jsonObject_p.put("password", input_psw);
					// The SMS code is sent under the key "token"; the image captcha in input_code1
					// is checked for non-empty but not added here.
					jsonObject_p.put("token", input_code2);
					jsonObject.put("p", jsonObject_p);
					params.setBodyEntity(new StringEntity(jsonObject.toString(),"utf-8"));
					httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.live-site.example/api/v1",params,new RequestCallBack<String>(){
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The event is logged for every successful HTTP response, before the
							// server code is checked.
							MobclickAgent.onEvent(context, "Register");//友盟统计日志

							Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
							if(map.get("code").toString().equals("200")){
								MeFragment.isChecked = true;

								// After a good sign-up, every cookie in the client's own store is
								// added to a new PreferencesCookieStore built on this context.
								DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils.getHttpClient();
								httpClient.getCookieStore();
								List<Cookie> cookies = httpClient.getCookieStore().getCookies();
								PreferencesCookieStore cookieStore = new PreferencesCookieStore(context);
								for (Cookie cookie : cookies) {
									cookieStore.addCookie(cookie);
								}

								finish();
							}else{
								Utils.showToast(context, map.get("error_info").toString());
							}
						}
						@Override
						public void onFailure(HttpException e, String s) {
							Utils.showToast(context, R.string.net_failed);
						}});
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onImageDownload(Bitmap bitmap) {
		// CaptchaTask calls this with the downloaded image.
		iv_phoneregister_setcode.setImageBitmap(bitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This page name must match the onPageEnd call in onPause for the pair to be counted as
		// one visit.
		MobclickAgent.onPageStart("注册界面"); //统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册界面"); 
	}
}
