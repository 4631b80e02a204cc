/*
 * Completes binding a new email or phone number. The from_where extra picks which one, and sets
 * the request method (user.bindEmail or user.bindMobile) and the two key names used for the typed
 * and the passed-in values. On send, those values, the password and the token are posted with a
 * cookie store built from preferences. On a 200 code the previous screen is closed through its
 * static instance, and local broadcasts announce the binding and ask for a task refresh.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import com.dalnolia.live.tv.ui.activity.MyTaskActivity;
import com.cydezo.module.userpage.activity.UserInfoActivity;

/**
 * @info 更换邮箱/手机
 */
public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_changeemail_back;
	private TextView tv_changeemail_title, tv_changeemail_timer;
	private EditText edt_changeemail_newnum, edt_changeemail_newpsw,
			edt_changeemail_input_code, edt_changeemail_token;
	private RelativeLayout layout_changeemail_input_code;
	private ImageView iv_changeemail_setcode;
	private Button btn_changeemail_send;
	private String title;
	private String get_num, get_from;// get_from里面记录从何处跳转过来的，email或mobile
	private String url, type, nowtype; // type用于传参数时候，区别发送的是邮箱或手机号；url 用于区别是发送绑定邮箱还是绑定手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_email);
		// initView must run first, because the branch below sets hints and text on the views it
		// looks up.
		initView();
		// 获取从上一个界面传递过来的标题
		title = getIntent().getStringExtra("title");
		// 获取从什么地方跳转过来的，mobile，还是email
		get_from = getIntent().getStringExtra("from_where");

		/**
		 * 根据来源获取从上个页面传递而来的邮箱或手机号，并设置相应的提示与请求参数
		 */
		if (get_from.equals("email")) {
			// 获取传递过来的邮箱
			get_num = getIntent().getStringExtra("user_input_email");
			// 设置相关hint
			edt_changeemail_newnum.setHint(R.string.hint_change_email);
			tv_changeemail_timer.setText(R.string.resend_email);
			// 设置用于判定的条件
			url = "user.bindEmail";
			// For example, from_where "email" gives the keys nowemail and email, so the body
			// becomes
			// {"m":"user.bindEmail","p":{"nowemail":typed,"password":...,"email":passed,"token":...}}.
			type = "email";
			nowtype = "nowemail";
		} else {
			// 获取传递过来的手机号
			get_num = getIntent().getStringExtra("get_phone_num");
			// 设置相关hint
			edt_changeemail_newnum.setHint(R.string.hint_change_mobile);
			// Every from_where other than "email" lands here, so the phone branch is the default.
			tv_changeemail_timer.setText(R.string.get_code);
			// 设置用于判定的条件
			url = "user.bindMobile";
			type = "mobile";
			nowtype = "nowmobile";
		}
		// 设置标题
		tv_changeemail_title.setText(title);
	}

	// 初始化控件
	private void initView() {
		iv_changeemail_back = (ImageView) findViewById(R.id.iv_changeemail_back);
		tv_changeemail_title = (TextView) findViewById(R.id.tv_changeemail_title);

		edt_changeemail_newnum = (EditText) findViewById(R.id.edt_changeemail_newnum);
		edt_changeemail_newpsw = (EditText) findViewById(R.id.edt_changeemail_newpsw);
		edt_changeemail_token = (EditText) findViewById(R.id.edt_changeemail_token);

		tv_changeemail_timer = (TextView) findViewById(R.id.tv_changeemail_timer);

		layout_changeemail_input_code = (RelativeLayout) findViewById(R.id.layout_changeemail_input_code);
		edt_changeemail_input_code = (EditText) findViewById(R.id.edt_changeemail_input_code);
		iv_changeemail_setcode = (ImageView) findViewById(R.id.iv_changeemail_setcode);
		btn_changeemail_send = (Button) findViewById(R.id.btn_changeemail_send);

		iv_changeemail_back.setOnClickListener(this);
		tv_changeemail_timer.setOnClickListener(this);
		iv_changeemail_setcode.setOnClickListener(this);
		btn_changeemail_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_changeemail_back:
			finish();
			break;

		case R.id.btn_changeemail_send:
			// Holds the newly typed email or phone, depending on the branch chosen in onCreate,
			// and is sent under the nowtype key.
			String nowmobile = edt_changeemail_newnum.getText().toString().trim();
			String password = edt_changeemail_newpsw.getText().toString().trim();
			String token = edt_changeemail_token.getText().toString().trim();
			try {
				// 组合代发送的Json数据
				jsonObject.put("m", url);
				// jsonObject_p gets nowtype and type keys, e.g. nowmobile and mobile in the phone
				// case, alongside password and token.
				jsonObject_p.put(nowtype, nowmobile);
				jsonObject_p.put("password", password);
				jsonObject_p.put(type, get_num);
				jsonObject_p.put("token", token);
				jsonObject.put("p", jsonObject_p);

				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));

				// The cookie store is built from preferences on each send, unlike the static
				// HttpURLConnHelper store used in BlindPhoneActivity.
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
				httpUtils.configCookieStore(cookieStore);
				httpUtils.send(HttpRequest.HttpMethod.POST , "http://www.live-app.example/api/v1" , params , new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Map<String, Object> map = JsonTo.jsonCaptchaToString(responseInfo.result);
						// Compared after toString, so a numeric or text 200 both count as success.
						if (map.get("code").toString().equals("200")) {
							// 关闭上一级展示邮箱/手机界面
							if (get_from.equals("email")) {
								// Closes the screen that came before: SendEmailActivity for email,
								// BlindPhoneActivity for phone.
								SendEmailActivity.instance.finish();
							} else {
								BlindPhoneActivity.instance.finish();
							}
							// 提醒上一级显示邮箱/手机
							com.dalnolia.live.tv.utils.AndroidUtils.sendLocalBroadcast(get_from.equals("email")
									? com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_BIND_EMAIL_SUC : com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_BIND_PHONE_SUC);
							// Besides the bind-success broadcast chosen by get_from, a
							// task-refresh broadcast is sent on every success.
							com.dalnolia.live.tv.utils.AndroidUtils.sendLocalBroadcast(com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_REFRESH_TASK);
						} else {
							// Failures reported by the server show their error_info text; network
							// failures below show a fixed message.
							Utils.showToast(context, map.get("error_info").toString());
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
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("更改账号界面"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("更改账号界面");
	}
}
