/*
 * Runs the sign-in screen with three login paths. Account and password go through a verification
 * step and then the LoginPresenter. Third-party buttons hand off to LoginUtil, which reports back
 * through AuthCallback. Separately, a handset app or web page can return a session id and token to
 * onActivityResult, where they are checked with fetchAuthCheck, turned into LoginData and may
 * first divert to mobile binding. Success is announced with the BROAD_ACTION_LOGIN broadcast, and
 * onReciver handles that action by recording login state in preferences and finishing. The loading
 * overlay and the login button's clickability are shared: a submit disables the button, and the
 * failure, completion and verification-close paths enable it again.
 */
package com.dalnolia.live.tv.ui.activity;

import com.cydezo.module.h5.VerAdsWebActivity;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.activity.BaseCommActivity;
import com.base.host.ActivityHost;
import com.sylarix.FrameApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.log.EventLogger;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.LoginPresenter;
import com.dalnolia.live.tv.view.LoginView;
import com.cydezo.lib.util.DeviceCapability;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.RequestCodeUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.umeng.analytics.MobclickAgent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.HttpCallback;
import com.cydezo.module.login.auth.LoginUtil;
import com.cydezo.module.login.auth.ResponseCallback;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;
import com.dalnolia.live.tv.model.AuthCheckData;
import com.dalnolia.live.tv.model.LoginData;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.ui.activities.VerifyMobileActivity;
import la.ixlevel.live.utils.ToastUtils;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.GeetestUtils;
import com.cydezo.lib.util.log.Logger;

import rx.android.schedulers.AndroidSchedulers;
import com.cydezo.module.login.activity.PcJumpAppDialogActivity;

/**
 * 登录页
 */
public class LoginActivity extends BaseCommActivity<LoginPresenter> implements  TextWatcher,
        CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, ActivityHost, LoginView {
	/**
	 * Message code sent to the activity handler when the handset-app authorization or a
	 * third-party login fails.
	 */
	private static final int MSG_LOGIN_FAILED = 0x4001;
	private final String LOG_TAG = "loginactivity.class";
	/**
	 * Intent extra name. When the launching intent carries a non-empty value under it, a login
	 * broadcast sets RESULT_LOGIN_AUTH as this screen's result.
	 */
	private static final String AUTH_KEY = ":AUTH_KEY";
	/**
	 * Preference key set to true when the login broadcast arrives.
	 */
	private static final String LOGIN_STATE = ":LOGIN_STATE";
	private static final String UID_KEY = "uid";
	/**
	 * Extra names read from the intent returned to onActivityResult by the handset app or the web
	 * login page.
	 */
	private static final String SID_KEY = "sid";
	private static final String TOKEN_KEY = "token";
	/**
	 * Result code returned to the caller only when the screen was opened with an AUTH_KEY extra.
	 */
	private static final int RESULT_LOGIN_AUTH = 0x5A1;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetView;
	private TextView showPasswordView;
	/**
	 * Created on each login submit by attaching to loadFrame and null until the first submit,
	 * which is why every reset path checks it for null.
	 */
	private MultiStateView loadingView;
	private FrameLayout loadFrame;

	/**
	 * True while the password is shown as plain text. It starts false, matching the masked field.
	 */
	private boolean passwordVisible = false;

	/**
	 * Opens the screen without extras, so hasAuthKey is false and a login broadcast finishes it
	 * without RESULT_LOGIN_AUTH.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, LoginActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_new;
	}

	@TargetApi(23)
	@Override
	protected void initAllWidget() {
		findViewById(R.id.txt_btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.iv_login_register)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_user_name_title)).setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.edt_login_username);
		usernameEdit.setFocusable(true);
		((RelativeLayout) findViewById(R.id.layout_password)).setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.edt_login_psw);
		loginButton = (Button) findViewById(R.id.btn_login_login);
		loginButton.setOnClickListener(this);
		forgetView = (TextView) findViewById(R.id.tv_login_forget);
		forgetView.setOnClickListener(this);
		showPasswordView = (TextView) findViewById(R.id.tv_login_show);
		showPasswordView.setOnClickListener(this);
		loadFrame = (FrameLayout) findViewById(R.id.load_frame);
		findViewById(R.id.iv_qq_login).setOnClickListener(this);
		findViewById(R.id.iv_wb_login).setOnClickListener(this);
		findViewById(R.id.iv_wx_login).setOnClickListener(this);
		findViewById(R.id.iv_sy_login).setOnClickListener(this);
		// Both fields report editor actions, but only the password field's Done action is acted on
		// in onEditorAction.
		usernameEdit.setOnEditorActionListener(this);
		passwordEdit.setOnEditorActionListener(this);
		// Text changes in the password field drive the visibility of the show/hide toggle.
		passwordEdit.addTextChangedListener(this);
		// Resets this stored long to 0 every time the screen's widgets are set up.
		PreferenceUtil.getInstance("com.dalnolia.live.tv")
				.putLong("MainTabsPresenter.auchCheck", 0L);

	}


	@Override
	public boolean isPageLogEnabled() {
		return true;
	}

	@Override
	public LogEventModel getLogEventModel() {
		LogEventModel model = new LogEventModel();
		model.url = getString(R.string.url_login);
		return model;
	}

	@Override
	public void onReciver(String action, Intent intent) {
		super.onReciver(action, intent);
		// Registration finished elsewhere: the screen sets result 0x02 and finishes. The checks
		// below still run for the same action, so the follow broadcast can also fire.
		if (action.equals("BROAD_ACTION_REGISTER_SUC")) {
			setResult(0x02);
			finish();
		}
		if (action.equals("BROAD_ACTION_SET_PASSWORD_SUC")) {
			toast(getString(R.string.set_password_to_login), 0);
		}
		// Sent when the verification step closes without a login. It undoes the loading state set
		// by the login click and shows the network-failure text, with the ERROR extra added on a
		// new line when present.
		if (action.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
			if (loadingView != null) {
				loadingView.setTransparentLoading(false);
			}
			loginButton.setClickable(true);
			String errorMsg = intent.getStringExtra("ERROR");
			String showMsg = getString(R.string.net_failed);
			if (!TextUtils.isEmpty(errorMsg)) {
				showMsg += "\n" + errorMsg;
			}
			toast(showMsg, 0x01);
		}

		// Tells the follow flow that login succeeded, but only when the presenter's flag asks for
		// it.
		if ((action.equals("BROAD_ACTION_LOGIN") || action
				.equals("BROAD_ACTION_REGISTER_SUC"))
				&& getPresenter().mIsShowFollowJump) {
			BroadcastSender.send("BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS");
		}
        if (action.equals("BROAD_ACTION_LOGIN")) {
            PreferenceUtil.getInstance("com.dalnolia.live.tv").putBoolean(LOGIN_STATE, true);
            PreferenceUtil.getInstance("com.dalnolia.live.tv").putBoolean(":LOGIN_SUCCESS", true);
			// The auth result is set before finish so the caller receives it.
			if (hasAuthKey()) {
				setLoginSuccessResult();
			}
            finish();
        }
	}

	private void setLoginSuccessResult() {
		setResult(RESULT_LOGIN_AUTH);
	}

	/**
	 * Asks the handset app, by explicit package and type, to authorize. Its reply comes back
	 * through onActivityResult, which reads sid and token when the result code is 1331.
	 */
	private void startSyAuth() {
		Intent sySwitchI = new Intent();
		sySwitchI.setAction("android.intent.action.VIEW");
		sySwitchI.setType("authSyLiveAuth/");
		sySwitchI.setPackage("com.caixiang.sylive");
		sySwitchI.putExtra("qmJumpSy", true);
		startActivityForResult(sySwitchI, 2000);
	}

	/**
	 * True only when the launching intent has a non-empty AUTH_KEY string extra. A missing extra
	 * reads as null, which counts as empty.
	 */
	private boolean hasAuthKey() {
		Intent intent = getIntent();
		String key = intent.getStringExtra(AUTH_KEY);
		return !TextUtils.isEmpty(key);
	}

	@Override
	protected void clickView(View view) {
		// One blank Intent is shared by the branches that open another screen. The handset-app
		// branch passes it to openSyWebLogin.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.txt_btn_back:
			// The keyboard is hidden from whichever field holds focus before the screen closes or
			// moves on.
			if (usernameEdit.hasFocus()) {
				KeyboardUtil.hideKeyboard(usernameEdit);
			}
			if (passwordEdit.hasFocus()) {
				KeyboardUtil.hideKeyboard(passwordEdit);
			}
			finish();
			break;
		case R.id.iv_login_register:
			if (usernameEdit.hasFocus()) {
				KeyboardUtil.hideKeyboard(usernameEdit);
			}
			if (passwordEdit.hasFocus()) {
				KeyboardUtil.hideKeyboard(passwordEdit);
			}
			intent.setClass(getActivity(), NewPhoneRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.txt_user_name_title:
			usernameEdit.setFocusable(true);
			usernameEdit.requestFocus();
			KeyboardUtil.showKeyboard(usernameEdit);
			break;
		case R.id.layout_password:
			passwordEdit.setFocusable(true);
			passwordEdit.requestFocus();
			KeyboardUtil.showKeyboard(passwordEdit);
			break;
		case R.id.tv_login_show:
			// Switches between plain and masked text and flips the label and flag together, so the
			// next tap reverses it.
			if (!passwordVisible) {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				showPasswordView.setText("显示");
				passwordVisible = true;
			} else {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				showPasswordView.setText("隐藏");
				passwordVisible = false;
			}
			// Keeps the cursor at the end of the text after the transformation changes.
			passwordEdit.setSelection(passwordEdit.length());
			break;
		case R.id.btn_login_login:
            // Without a connection, only a toast is shown and nothing is logged or sent.
            if (!checkNetworkAvailable()) {
                return;
            }
            LogEventModel model = new LogEventModel();
            model.c = "center";
            model.evtvalue = "login";
            model.evtname = "登录";
            EventLogger.getInstance().logClick(model);
            String name = usernameEdit.getText().toString();
            String psw = passwordEdit.getText().toString();
            // Both fields must contain text before the verification step starts.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
                toast(getString(R.string.name_psw_login));
                return;
            }
            // Shows a transparent loading overlay and disables the button so a second tap cannot
            // start another attempt. onLoginFailed, onLoginComplete or the verification-close
            // broadcast re-enables it.
            loadingView = MultiStateView.attach(loadFrame);
            loadingView.setTransparentLoading(true);
            loginButton.setClickable(false);
            // Login continues through the presenter after the verification step rather than being
            // called directly here.
            GeetestUtils.openGT(presenter);
			break;
		case R.id.tv_login_forget:
			intent.setClass(getActivity(), NewFindBackActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_qq_login:
            if (!checkNetworkAvailable()) {
                return;
            }
            // Each third-party button checks the network, and for some the client app, before
            // LoginUtil starts the flow. AuthCallback receives the outcome.
            if (!DeviceCapability.isQQInstalled()) {
                ToastUtils.show("请安装QQ客户端");
                return;
            }
			LoginUtil.getInstance().loginQq(this, null, null, new AuthCallback());
			break;
		case R.id.iv_wb_login:
            if (!checkNetworkAvailable()) {
                return;
            }
			LoginUtil.getInstance().loginSina(this, null, null, new AuthCallback());
			break;
		case R.id.iv_wx_login:
            if (!checkNetworkAvailable()) {
                return;
            }
            if (!AndroidUtils.isWeixinInstalled(this)) {
                ToastUtils.show(this, "请安装微信客户端");
                return;
            }
			LoginUtil.getInstance().loginWeixin(this, null, null, new AuthCallback());
			break;
		// Falls back to the web page when the handset app is missing or older than the required
		// version, and otherwise hands off to the app.
		case R.id.iv_sy_login:
			if(!checkNetworkAvailable()){
				return;
			}
			if(!isSyAppInstalled()){
				Toast.makeText(this, "未安装手印应用，即将跳转网页登录", Toast.LENGTH_SHORT).show();
				openSyWebLogin(intent);
				return;
			}
			if(!isSyVersionSupported()){
				Toast.makeText(this, "手印版本过低，为您开启网页授权登陆", Toast.LENGTH_SHORT).show();
				openSyWebLogin(intent);
				return;
			}
			startSyAuth();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the web login page in VerAdsWebActivity with request code 1999. onActivityResult reads
	 * sid and token when the result code is 1998.
	 */
	private void openSyWebLogin(Intent intent) {
		intent.putExtra("title", "手印网页登录");

		intent.putExtra("web", "http://website.example/html/app/sytvLogin/sytvLogin.html");
		intent.putExtra("shareable", false);
		intent.setClass(this, VerAdsWebActivity.class);
		startActivityForResult(intent, 1999);
	}

	/**
	 * Compares the installed version name, part by part, with 2.4.4 and returns true only if it is
	 * strictly newer. For example, "2.5.0" matches 2, then 5 > 4 gives true, and "2.3.9" gives
	 * false at the second part.
	 */
	private boolean isSyVersionSupported() {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo("com.caixiang.sylive", PackageManager.GET_ACTIVITIES);
            String[] parts = pi.versionName.split("\\.");
            int[] required = {2, 4, 4};
            for (int i = 0; i < required.length; i++) {
                // Keeps only the leading digits of each part, so "10-beta" reads as 10. Missing or
                // non-numeric parts count as 0, so "3" is compared as 3.0.0 and gives true.
                String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
                int part = digits.isEmpty() ? 0 : Integer.parseInt(digits);
                if (part != required[i]) {
                    return part > required[i];
                }
            }
            // Every part equal, as with exactly "2.4.4", counts as not supported.
            return false;
		} catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

	/**
	 * Installed means the package manager can resolve the package. A lookup failure is printed and
	 * treated as not installed.
	 */
	private boolean isSyAppInstalled() {
		try {
			getPackageManager().getPackageInfo("com.caixiang.sylive",PackageManager.GET_ACTIVITIES);
            return true;
		} catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
	}
	/**
	 * Shows the reload hint and returns false when there is no connection. Callers stop on false.
	 */
	private boolean checkNetworkAvailable() {
		if (!NetworkUtils.isConnected(getApplicationContext())) {
			toast(getString(R.string.reload_data_text));
			return false;
		}
		return true;
	}

	@Override
	public String getUsername() {
		// Gives an empty string if the widgets are not built yet and trims surrounding spaces
		// otherwise.
		return usernameEdit == null ? "" : usernameEdit.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		return passwordEdit.getText().toString().trim();
	}

	@Override
	public void onLoginFailed(String msg) {
		toast(msg, 0);
		if (loadingView != null) {
			loadingView.setTransparentLoading(false);
		}
		loginButton.setClickable(true);
		loadFrame.setVisibility(View.GONE);
	}

	@Override
	public void onLoginComplete() {
		if (loadingView != null) {
			loadingView.setTransparentLoading(false);
		}
		loginButton.setClickable(true);
		loadFrame.setVisibility(View.GONE);
	}

	@Override
	public boolean isAutoLogin() {
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String sid = "";
			String token = "";
			if (resultCode == 1331) {
				sid = data.getStringExtra(SID_KEY);
				token = data.getStringExtra(TOKEN_KEY);
			}else if(resultCode == 1998) {
				sid = data.getStringExtra(SID_KEY);
				token = data.getStringExtra(TOKEN_KEY);
			}
			// Only a reply with both sid and token non-empty starts the server check. Any other
			// reply is still forwarded to LoginUtil below.
			if ((sid != null) && (sid.length() > 0) && (token != null) && (token.length() > 0)) {
				UserInfoCache.setSession(sid);
				UserInfoCache.setToken(token);
				final String sidStr = sid;
				// The session and token are stored first so the auth-check request runs with them.
				// The response is handled on the main thread.
				ApiClient.getInstance().fetchAuthCheck().observeOn(AndroidSchedulers.mainThread()).subscribe((GeneralResponse<AuthCheckData> response) -> {
					response.assertSuccessful();
					int code = response.getCode();
					// Code 2001 means authorization was refused and nothing is saved beyond the
					// session and token already set.
					if (code == 2001) {
						Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
					} else {
						LoginData loginData = buildLoginData(sidStr, response);
						UserInfoCache.saveLoginData(loginData);
						// Login completes here only when no mobile binding is needed. Otherwise
						// checkBindMobile has opened the binding screen and this screen stays
						// open.
						if(checkBindMobile(loginData)) {
							UserInfoCache.login(loginData);
							recordLoginTrack(response);
							Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
							getActivity().setResult(0x02);
							BroadcastSender.send("BROAD_ACTION_LOGIN");
							finish();
						}
					}
				}, e -> {
					Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
					// Any error, including the exception thrown by assertSuccessful, shows the
					// failure toast and posts MSG_LOGIN_FAILED.
					getHandler().sendEmptyMessage(MSG_LOGIN_FAILED);
				});
			}
			// Forwarded whenever data is non-null so LoginUtil sees results for the logins it
			// started.
			LoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	@NonNull
	private LoginData buildLoginData(String sid, GeneralResponse<AuthCheckData> response) {
		AuthCheckData dataInner = response.getData();
		LoginData loginData = new LoginData();
		loginData.sid = sid;
		loginData.token = dataInner.token;
		loginData.userInfo = dataInner.userInfo;
		return loginData;
	}

	private void recordLoginTrack(GeneralResponse<AuthCheckData> response) {
		// After a login, the socket connection and the messaging login restart, and the uid is
		// reported to analytics. An analytics failure is logged and does not stop the login.
		SocketConnectionManager.getInstance().relink();
		NimLoginManager.getInstance().autoLogin();
		try {
			MobclickAgent.onProfileSignIn("SHOUYIN", Integer.toString(response.getData().userInfo.uid));
		} catch (Throwable e) {
			Logger.exception("loginactivity.class", e);
		}
	}

	/**
	 * 第三方登录回调
	 */
	private final class AuthCallback implements ResponseCallback<GeneralResponse<LoginData>> {
		@Override
		public void onSuccess(@Nonnull GeneralResponse<LoginData> loginDataGeneralResponse) {
            getActivity().setResult(0x02);
            BroadcastSender.send("BROAD_ACTION_LOGIN");
            finish();
            // The flag defaults to true, so each uid is asked once. It is cleared only after a
            // successful reward response, so a failed request is tried again on the next
            // third-party login.
            if (PreferenceUtil.getInstance().getBoolean("frist_register_reward" + UserCache.getUid(), true)) {
                ApiClient.getInstance().getRegisterReward().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.isSuccessful()) {
                        //奖励
                        Intent intent = new Intent(FrameApplication.getApp(), PcJumpAppDialogActivity.class);
                        // The new-task flag is needed because the dialog activity is started from
                        // the application context, not from this finishing activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FrameApplication.getApp().startActivity(intent);
                        PreferenceUtil.getInstance().putBoolean("frist_register_reward" + UserCache.getUid(), false);
                    }
                }, e -> {
                    Log.d("loginreward", "1:" + e.toString());
                });
            }
		}

		@Override
		public void onError(@Nullable Throwable throwable) {
			// Only posts MSG_LOGIN_FAILED. The loading state set by the login button is not part
			// of this path.
			getHandler().sendEmptyMessage(MSG_LOGIN_FAILED);
		}
	}



	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.edt_login_psw:
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				loginButton.performClick();
				return false;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (count > 0) {
			showPasswordView.setVisibility(View.VISIBLE);
		} else {
			showPasswordView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The toggle is hidden once the password field becomes empty.
		if (s.length() <= 0) {
			showPasswordView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false and opens mobile binding when the account needs it. Binding is needed when the
	 * bind switch is on, no mobile is bound, and either skipping is off or this uid has not been
	 * prompted yet. For example, with skipSwitch true and the "Dirty_" flag already set, the
	 * result is true and login goes on.
	 */
	private boolean checkBindMobile(final LoginData loginData) {
		if (loginData.bindSwitch && !UserInfoCache.isMobileBound(loginData.userInfo) && (!loginData.skipSwitch ||
				!PreferenceUtil.getInstance("com.dalnolia.live.tv").getBoolean("Dirty_" + loginData.userInfo.uid, false))) {
			// A finishing or destroyed screen gets no binding screen, and login is not completed
			// either.
			if (isActivityDestroyed()) {
				return false;
			}
			// The binding screen gets mode 1 when skipping is allowed and 2 when it is not. The
			// uid is then marked as prompted, which allows a later skip only when skipSwitch is
			// on.
			runOnUiThread(() -> {
				startActivityForResult(VerifyMobileActivity.createIntentWithTitle(this, 1,
						loginData.skipSwitch ? 1 : 2,
						getString(R.string.bind_mobile)), RequestCodeUtil.generate());
				PreferenceUtil.getInstance("com.dalnolia.live.tv").putBoolean("Dirty_" + loginData.userInfo.uid, true);
			});
			return false;
		}
		return true;
	}

	/**
	 * Treats a finishing activity as gone on every API level. isDestroyed is only called on API 17
	 * and above, where it exists.
	 */
	private boolean isActivityDestroyed() {
		if (isFinishing()) {
			Logger.e(LOG_TAG, ", [isActivityDestroyed], activity is destroyed ...");
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
			Logger.e(LOG_TAG, ", activity is destroyed ...");
			Logger.e(LOG_TAG, ", [isActivityDestroyed], activity is destroyed ...");
			return true;
		}
		return false;
	}
}
