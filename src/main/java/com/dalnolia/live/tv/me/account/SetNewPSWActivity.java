/*
 * Last step of password recovery. The "from_where" intent extra picks the API method and the
 * parameter key: "mobile" uses register.findPasswdByMobile with get_phone_num, and "email" uses
 * register.findPasswdByEmail with user_input_email. Submit posts that identifier with the token
 * and both password entries, using a PreferencesCookieStore. On code "200" it finishes the earlier
 * recovery screens through their static instance fields, shows a toast and closes.
 */
package com.dalnolia.live.tv.me.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.me.myInfo.BlindPhoneActivity;
import com.dalnolia.live.tv.me.myInfo.SendEmailActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;

public class SetNewPSWActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_set_psw_back;
	private Button btn_set_psw_submit;
	private EditText edt_set_psw_input_psw,edt_set_psw_input_psw_again,edt_set_psw_input_token;

	/**
	 * url holds the API method name placed under "m", not an address; type is the key under which
	 * getNum is sent.
	 */
	private String from_where,url,type,getNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_new_psw);
		from_where = getIntent().getStringExtra("from_where");
		// from_where must be present, since equals is called on it. Any value other than "mobile"
		// or "email" leaves url, type and getNum null.
		if(from_where.equals("mobile")){
			getNum = getIntent().getStringExtra("get_phone_num");
			url = "register.findPasswdByMobile";
			type = "mobile";
		}else if(from_where.equals("email")){
			getNum = getIntent().getStringExtra("user_input_email");
			url = "register.findPasswdByEmail";
			type = "email";
		}
		
		iv_set_psw_back = (ImageView) this.findViewById(R.id.iv_set_psw_back);
		edt_set_psw_input_psw = (EditText) this.findViewById(R.id.edt_set_psw_input_psw);
		edt_set_psw_input_psw_again = (EditText) this.findViewById(R.id.edt_set_psw_input_psw_again);
		edt_set_psw_input_token = (EditText) this.findViewById(R.id.edt_set_psw_input_token);
		btn_set_psw_submit = (Button) this.findViewById(R.id.btn_set_psw_submit);

		iv_set_psw_back.setOnClickListener(this);
		btn_set_psw_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_set_psw_back:
			finish();
			break;
		case R.id.btn_set_psw_submit:
			String psw = edt_set_psw_input_psw.getText().toString();
			String psw_again = edt_set_psw_input_psw_again.getText().toString();
			String token = edt_set_psw_input_token.getText().toString();
			// Passwords are not compared or checked for emptiness here; both go out as password
			// and repassword, and the server's reply decides.
			try{
				jsonObject.put("m", url);
				jsonObject_p.put(type, getNum);
				jsonObject_p.put("token", token);
				jsonObject_p.put("password", psw);
				jsonObject_p.put("repassword", psw_again);
				jsonObject.put("p", jsonObject_p);
				// Cookies held in the preferences-backed store are attached to this request.
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
				httpUtils.configCookieStore(cookieStore);
				params.setBodyEntity(new StringEntity(jsonObject.toString(),"utf-8"));
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.live-site.example/api/v1",params,new RequestCallBack<String>(){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
						// Here the raw Object is compared with "200", so it matches only when the
						// parsed code is the String "200".
						if(map.get("code").equals("200")){
							// The email path closes SendEmailActivity and FindBackActivity, and
							// the mobile path closes FindBackActivity and BlindPhoneActivity.
							// Their static instance fields must refer to those still-open screens.
							if(type.equals("email")){
								SendEmailActivity.instance.finish();
								FindBackActivity.instance.finish();
							}else if(type.equals("mobile")){
								FindBackActivity.instance.finish();
								BlindPhoneActivity.instance.finish();
							}
							// The toast is shown before this screen finishes, so the user sees it
							// on the screen underneath.
							Utils.showToast(context, "密码修改成功，请重新登录");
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
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("设置新密码界面"); //统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置新密码界面"); 
	}

}
