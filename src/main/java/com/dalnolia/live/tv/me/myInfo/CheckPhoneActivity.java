/*
 * Shows the screen where the user types the SMS code sent to the phone number passed in the
 * "get_phone_num" intent extra, then binds that number to the account. initView wires the views,
 * fetches a captcha image and starts the resend countdown. Tapping the timer text calls
 * sendTokenAgain, which posts a "token.sms" request with the typed captcha. The submit button
 * posts "user.bindMobile". Both requests fill the inherited jsonObject, jsonObject_p and params
 * before sending, and report a non-"200" code through the server's "error_info" text.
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
import com.dalnolia.live.tv.compment.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import com.dalnolia.live.tv.ui.activity.MyTaskActivity;
import com.cydezo.module.userpage.activity.UserInfoActivity;

/**
 * 用户绑定手机后，发送验证码的界面
 */
public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener ,CaptchaTask.OnImageDownloadListener {
    private ImageView iv_checkphone_back;
    private TextView tv_checkphone_tip, tv_checkphone_timer;
    private EditText edt_checkphone_input,edt_checkphone_input_code;
    private Button btn_checkphone_submit;
    private ImageView iv_checkphone_setcode;
    /**
     * Sent as "mobile" in both the resend and bind requests, and shown in the tip text.
     */
    private String get_phone_num;
    /**
     * Countdown tied to tv_checkphone_timer. It starts once in initView, restarts after each
     * successful resend and is cancelled in onDestroy.
     */
    private TimeCount timer;

    /**
     * Row holding the captcha input and image; sendTokenAgain makes it visible before posting.
     */
    private RelativeLayout layout_checkphone_input_code1;

    private BlindPhoneActivity blindPhoneActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_phone);

        initView();

        blindPhoneActivity = new BlindPhoneActivity();
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated
     * activity_check_phone layout.
     */
    private void initView() {
        iv_checkphone_back = (ImageView) findViewById(R.id.iv_checkphone_back);
        tv_checkphone_tip = (TextView) findViewById(R.id.tv_checkphone_tip);
        edt_checkphone_input = (EditText) findViewById(R.id.edt_checkphone_input);
        tv_checkphone_timer = (TextView) findViewById(R.id.tv_checkphone_timer);
        btn_checkphone_submit = (Button) findViewById(R.id.btn_checkphone_submit);

        layout_checkphone_input_code1 = (RelativeLayout) findViewById(R.id.layout_checkphone_input_code1);
        edt_checkphone_input_code = (EditText) findViewById(R.id.edt_checkphone_input_code);
        iv_checkphone_setcode = (ImageView) findViewById(R.id.iv_checkphone_setcode);
        // CaptchaTask gets this activity as its listener, so the downloaded bitmap comes back
        // through onImageDownload.
        new CaptchaTask(iv_checkphone_setcode,
                "http://www.streamhub.example/token/captcha", this).execute();

        iv_checkphone_back.setOnClickListener(this);
        btn_checkphone_submit.setOnClickListener(this);
        tv_checkphone_timer.setOnClickListener(this);
        iv_checkphone_setcode.setOnClickListener(this);

        // With no extra, this is null and the tip reads "向您null发送验证码，请查收".
        get_phone_num = getIntent().getStringExtra("get_phone_num");

        tv_checkphone_tip.setText("向您" + get_phone_num + "发送验证码，请查收");
        // Started at once because the code has already been sent when this screen opens. The
        // arguments are 60000 and 1000 with the timer label as the view it drives.
        timer = new TimeCount(60000, 1000,tv_checkphone_timer);
        timer.start();
    }

    /**
     * Reads the captcha typed so far and sends it with the phone number. A success restarts the
     * countdown; a failure leaves the timer as it is and shows the server's message.
     */
    private void sendTokenAgain() {
        final String captcha=edt_checkphone_input_code.getText().toString();
        try {
            jsonObject.put("m", "token.sms");
            jsonObject_p.put("mobile",get_phone_num);
            jsonObject_p.put("captcha", captcha);
            jsonObject.put("p", jsonObject_p);

            layout_checkphone_input_code1.setVisibility(View.VISIBLE);

            params.setBodyEntity(new StringEntity(jsonObject.toString(),
                    "utf-8"));
            HttpUtils httpUtils_send = new HttpUtils();
            // Uses its own HttpUtils with HttpURLConnHelper.cookieStore rather than the inherited
            // httpUtils, so this request carries that store's cookies.
            httpUtils_send.configCookieStore(HttpURLConnHelper.cookieStore);
            httpUtils_send.send(HttpRequest.HttpMethod.POST, "http://www.streamhub.example/api/v1", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 解析json
                            Map<String, Object> map = JsonTo
                                    .jsonCaptchaToString(responseInfo.result);
                            String code=map.get("code").toString();
                            // "code" is compared after toString, so a numeric 200 and the string
                            // "200" both count as success.
                            if(code.equals("200")){
                                timer.start();
                            }else{
                                Utils.showToast(
                                        context,
                                        map.get("error_info").toString());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Utils.showToast(context, R.string.net_failed);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_checkphone_back:
			finish();
			break;
        case R.id.tv_checkphone_timer:
            sendTokenAgain();
            break;
		// Tapping the captcha image fetches a fresh one through the same listener path as
		// initView.
		case R.id.iv_checkphone_setcode:
            new CaptchaTask(iv_checkphone_setcode, "http://www.streamhub.example/token/captcha", this).execute();
        	break;
		case R.id.btn_checkphone_submit:
			String input_token = edt_checkphone_input.getText().toString();
			// An empty code never reaches the server; the user gets the tip_input_code toast
			// instead.
			if (input_token.length() > 0) {
				try {
					jsonObject.put("m", "user.bindMobile");
					jsonObject_p.put("mobile", get_phone_num);
					jsonObject_p.put("token", input_token);
					jsonObject.put("p", jsonObject_p);

					params.setBodyEntity(new StringEntity(jsonObject.toString(),
							"utf_8"));

					// The bind request uses a PreferencesCookieStore built on the activity, not
					// the helper store used by the resend request.
					final PreferencesCookieStore cookieStore = new PreferencesCookieStore(
							activity);
					httpUtils.configCookieStore(cookieStore);
					httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamhub.example/api/v1", params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// 解析json
									Map<String, Object> map = JsonTo
											.jsonCaptchaToString(responseInfo.result);
									String code = map.get("code").toString();
									if (code.equals("200")) {
										// On success this closes the earlier BlindPhoneActivity
										// through its static instance and broadcasts both the
										// bind-success and task-refresh actions, so listeners
										// update before this screen finishes.
										BlindPhoneActivity.instance.finish();
										com.dalnolia.live.tv.utils.AndroidUtils.sendLocalBroadcast(com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_BIND_PHONE_SUC);
										com.dalnolia.live.tv.utils.AndroidUtils.sendLocalBroadcast(com.dalnolia.live.tv.boradcast.BroadCofig.BROAD_ACTION_REFRESH_TASK);
										CheckPhoneActivity.this.finish();
									} else {
										Utils.showToast(
												context,
												map.get("error_info").toString());
									}
								}

								@Override
								public void onFailure(HttpException e, String s) {
									Utils.showToast(context, R.string.net_failed);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.showToast(context, R.string.tip_input_code);
			}
			break;
		default:
			break;
		}
	}

    @Override
    public void onImageDownload(Bitmap bitmap) {
        iv_checkphone_setcode.setImageBitmap(bitmap);
    }

	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("手机发送验证码界面"); //统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd("手机发送验证码界面"); 
	}

	@Override
	protected void onDestroy() {
		// Null-checked because onDestroy can run even if initView never created the timer;
		// cancelling stops the countdown from outliving the activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
