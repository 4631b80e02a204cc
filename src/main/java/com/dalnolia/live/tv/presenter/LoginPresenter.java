/*
 * Handles two login paths and routes every network step through handler messages. For account
 * login, onVerifySuccess takes the captcha result, posts name, password and device token as JSON
 * on a background AsyncTask, and saves the returned cookies on success. For third-party login,
 * doOauthVerify sets mType and starts OAuth; mListener stores the openid and access token and asks
 * the server whether that account exists. An existing account goes on to HttpTool's login, and a
 * new one is sent to ModifyNicknameActivity with the credentials. Background failures place text
 * in error_code and post ERROR_CODE so the view shows it on the handler's thread.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.HttpTool;
import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.msg.ThirdLoginReqMsg;
import com.dalnolia.live.tv.msg.ThirdUserIsExistReqMsg;
import com.dalnolia.live.tv.msg.ThirdUserIsExistResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.ModifyNicknameActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.view.IGTVerify;
import com.dalnolia.live.tv.view.ILoginView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseCommPresenter<ILoginView> implements IGTVerify {

	private static final int REQ_LOGIN_MSG = 0x1001;
	private static final int RES_LOGIN_MSG = 0x1002;

	private static final int REQ_THIRD_USER_IS_EXIST = 0x1003;
	private static final int RES_THIRD_USER_IS_EXIST = 0x1004;

	private static final int REQ_THIRD_LOGIN = 0x1005;
	private static final int RES_THIRD_LOGIN = 0x1006;
	/**
	 * Its handler case reads error_code, so that field must be set before this message is posted.
	 */
	private static final int ERROR_CODE = 0x4001;
	private static final String NETWORK_ERROR = "500";
	private static final String LOGIN_ERROR = "400";
	private UMShareAPI mShareAPI;
	private String mIsCerToLogin;
	private String challenge;
	private String validate;
	private String seccode;
	private Map<String, Object> map;
	/**
	 * Written on the AsyncTask thread and read later in handMsg.
	 */
	private String error_code;
	private String mOpenid;// 账号openid
	private String mAccessToken;// 授权码
	private int mType;// 第三方平台标志：2=QQ 3=新浪微博 4=微信

	public boolean mIsShowFollowJump;

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("login");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("login");
	}

	@Override
	public void onDestory() {
		super.onDestory();
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case REQ_THIRD_USER_IS_EXIST: {
			ThirdUserIsExistReqMsg req = new ThirdUserIsExistReqMsg(mType, mOpenid, mAccessToken);
			ThirdUserIsExistResMsg res = new ThirdUserIsExistResMsg(RES_THIRD_USER_IS_EXIST);
			sendHttpPostJson(req, res);
			break;
		}
		// A null result or a failed result ends the flow here without telling the view anything.
		case RES_THIRD_USER_IS_EXIST: {
			if (msg.obj != null) {
				ThirdUserIsExistResMsg res = (ThirdUserIsExistResMsg)msg.obj;
				if (res.isSuc()) {
					// The server's boolean decides the path: true posts REQ_THIRD_LOGIN, and false
					// passes the openid, token and platform type to the nickname screen to create
					// the account.
					if (res.getData()) {//已有账号
						getHandler().sendEmptyMessage(REQ_THIRD_LOGIN);
					} else {//无账号
						getActivity().finish();
						LogUtils.debug("login_mOpenid:"+mOpenid + "_mType:"+mType);
						Intent intent =
								new Intent(getActivity(), ModifyNicknameActivity.class);
						intent.putExtra("intent_third_login_accesstoken", mAccessToken);
						intent.putExtra("intent_third_login_openid", mOpenid);
						intent.putExtra("intent_third_login_type", mType);
						getActivity().startActivity(intent);
					}
				}
			}
			break;
		}
		case REQ_THIRD_LOGIN: {
			LogUtils.debug("case REQ_THIRD_LOGIN");
			ThirdLoginReqMsg req = new ThirdLoginReqMsg(mType, mOpenid, mAccessToken);
			// The view is passed in, so HttpTool reports the outcome to it and this presenter is
			// not called back.
			HttpTool.requestLoginRigister(req, iView, true);
			break;
		}
		case ERROR_CODE:
			iView.sendCodeError(error_code);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData(Bundle saveInstnce) {
		// Must run before doOauthVerify, getPlatformInfo or onActivityResult, all of which use
		// mShareAPI.
		mShareAPI = UMShareAPI.get(getActivity());
		putBroadFilter("BROAD_ACTION_REGISTER_SUC");
		putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
		putBroadFilter("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
		putBroadFilter("BROAD_ACTION_LOGIN");
		// The four actions are added first and then registered in one commit.
		commitBroadCast();
		CustomProgressDialog dialog=new CustomProgressDialog(getActivity(), R.style.Translucent_NoTitle);
		// Stored in the social library's static Config so its auth flow can show this progress
		// dialog.
		Config.dialog = dialog;
	}
	
	@Override
	public void firstShow() {
		super.firstShow();
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			mIsCerToLogin = intent.getStringExtra("intent_cer_to_login");
			mIsShowFollowJump = intent.getBooleanExtra("is_showactivity_followjump", false);
		}
	}

	@Override
	public Context getContext() {
		return iView.getActivity();
	}

	@Override
	public void finishi() {
		iView.clearResource();
	}

	@Override
	public void onVerifySuccess(final JSONObject resJson) {

		HashMap<String, String> successMap = new HashMap<String, String>();
		successMap.put("申请主播", "登录成功");
		MobclickAgent.onEvent(getActivity(), "8_broadcast",successMap);

		try {


			challenge = resJson.getString("geetest_challenge");
			validate = resJson.getString("geetest_validate");
			seccode = resJson.getString("geetest_seccode");

			// The HTTP call runs off the main thread, and results reach the UI only through
			// handler messages or view calls.
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {


				@Override
				protected Void doInBackground(Void... params) {
					BufferedReader br = null;
					DefaultHttpClient httpClient = null;
					try {
						httpClient = new DefaultHttpClient();
						String requestUrl = Urls.m_login;
						HttpPost httpRequest = new HttpPost(requestUrl);
						JSONObject json = new JSONObject();
						try {
							// Body shape: {"v": app version, "os": "1", "p": {challenge, validate,
							// seccode, name, password, device}}.
							json.put("v", Utils.version);
							json.put("os", "1");
							// Called before getDeviceToken below so a token is available to read.
							UmengTagUtils.setDeviceToken();
							JSONObject json1 = new JSONObject();
							json1.put("challenge", challenge);
							json1.put("validate", validate);
							json1.put("seccode", seccode);
							json1.put("name", iView.getName());
							json1.put("password", iView.getPassWord());
							json1.put("device", UmengTagUtils.getDeviceToken());
							json.put("p", json1);
							// Only the first stored cookie is sent; an empty store throws
							// IndexOutOfBoundsException, which the outer catch reports as a
							// network failure.
							HttpCookie cookie = Utils.getCookieManager().getCookieStore().getCookies().get(0);
							httpRequest.setEntity(new StringEntity(json.toString()));
							httpRequest.addHeader(new BasicHeader("cookie", cookie.getName() + "=" + cookie.getValue()));
							HttpResponse httpResponse = httpClient.execute(httpRequest);
							int statusCode = httpResponse.getStatusLine().getStatusCode();
							// Any status other than 200, such as 500, is shown as a wrong name or
							// password rather than a network error.
							if(statusCode != 200) {

								error_code = iView.getActivity().getString(R.string.name_psw_error);
								getHandler().sendEmptyMessage(ERROR_CODE);
								return null;
							}
							MobclickAgent.onEvent(iView.getActivity(), "Login_user");
							br = new BufferedReader(
									new InputStreamReader(httpResponse.getEntity().getContent(), "utf-8"));
							StringBuffer sb = new StringBuffer();
							String str = "";
							while ((str = br.readLine()) != null) {
								sb.append(str);
							}

							map = JsonTo.jsonCaptchaToString(sb.toString());
							// The code is compared as the string "200". On success, the client's
							// cookies are shared with HttpURLConnHelper, saved to the preferences
							// store and pushed to HttpTool, so later requests carry the session.
							if(map.get("code").equals("200")) {
								HttpURLConnHelper.cookieStore = httpClient.getCookieStore();
								List<Cookie> cookies1 = httpClient.getCookieStore().getCookies();
								PreferencesCookieStore cookieStore = new PreferencesCookieStore(iView.getActivity());
								for (Cookie cookie3 : cookies1) {
									cookieStore.addCookie(cookie3);
								}
								HttpTool.refreshCookie(cookieStore);

								FrameApplication.getApp().setIsLogin(true);
								iView.getActivity().setResult(2);
								iView.sendBroadcastFilter("BROAD_ACTION_LOGIN");
								iView.clearResource();
							} else {
								// Otherwise the server's own error_info text is shown.
								error_code = map.get("error_info").toString();
								getHandler().sendEmptyMessage(ERROR_CODE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							error_code = iView.getActivity().getString(R.string.net_failed);
							getHandler().sendEmptyMessage(ERROR_CODE);
						}

					} catch (Exception e) {
						error_code = iView.getActivity().getString(R.string.net_failed);
						getHandler().sendEmptyMessage(ERROR_CODE);
					} finally {
						try {
							if (br != null) {
								br.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
							error_code = iView.getActivity().getString(R.string.net_failed);
							getHandler().sendEmptyMessage(ERROR_CODE);
						}
						if (httpClient != null) {
							httpClient.getConnectionManager().shutdown();
						}
					}
					return null;
				}


				@Override
				protected void onPostExecute(Void aVoid) {
					super.onPostExecute(aVoid);
				}
			};
			task.execute();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private UMAuthListener mListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			LogUtils.debug("--onComplete");
			if (map != null) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					LogUtils.debug("key:" + entry.getKey());
				}
			}
			// For type 3 the account id is under "uid"; every other platform uses "openid". Both
			// ids and the token are set before the existence check is posted.
			if (mType == 3) {
				mOpenid = map.get("uid");
			} else {
				mOpenid = map.get("openid");
			}
			mAccessToken = map.get("access_token");
			getHandler().sendEmptyMessage(REQ_THIRD_USER_IS_EXIST);
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			LogUtils.debug("--onError");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			LogUtils.debug("--onCancel");
		}
	};

	public void doOauthVerify(SHARE_MEDIA share_media) {
		// Any other platform leaves mType at its previous value, or 0 if it was never set.
		switch (share_media) {
			case QQ:
				mType = 2;
				break;
			case SINA:
				mType = 3;
				break;
			case WEIXIN:
				mType = 4;
				break;
		}
		mShareAPI.doOauthVerify(getActivity(), share_media, mListener);
	}

	/**
	 * Skips OAuth and enters the same existence check with the given values.
	 */
	public void testThirdAuth(int type, String openId, String accessToken) {
		this.mType = type;
		this.mOpenid = openId;
		this.mAccessToken = accessToken;
		getHandler().sendEmptyMessage(REQ_THIRD_USER_IS_EXIST);
	}

	private void getPlatformInfo(SHARE_MEDIA share_media) {
		mShareAPI.getPlatformInfo(getActivity(), share_media, mListener);
	}

	/**
	 * The activity must forward its results here, or the library never calls mListener after
	 * authorization.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
}
