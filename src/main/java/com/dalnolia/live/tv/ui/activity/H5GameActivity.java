/*
 * Shows a full-screen web page, taken from the "web" extra, in a QMWebView, with a MultiStateView
 * laid over the container to show loading or a reload button. Script in the page calls back
 * through a JsCallListener to do three things: download an APK once storage permission is granted,
 * close the screen, or hand login values back to the caller as the activity result. The lifecycle
 * methods pause and resume the web view and its timers, and log page start and end under a name
 * chosen from the "logger_type" extra.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.logger.LogHelper;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.utils.tracking.PageTracker;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.obrora.webview.JsCallListener;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMWebView;

import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

public class H5GameActivity extends Activity {

	private FrameLayout container;
	private QMWebView webView;

	private MultiStateView stateView;
	/**
	 * The page URL from the "web" extra; the reload listener reads this field, so a reload retries
	 * the same page.
	 */
	private String url = "";

	/**
	 * getInt returns 0 when "logger_type" is absent, and getPageResId maps 0 to the generic page
	 * name.
	 */
	private int loggerType = 0;

	/**
	 * This overload only forwards to super; all setup lives in the single-argument onCreate below.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_h5);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Expects extras to be present: with no extras, the next line throws NullPointerException.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("web");
		loggerType = bundle.getInt("logger_type");
		// bindViews must run first, because initWebView uses webView and stateView.
		bindViews();
		initWebView();
	}

	private void initWebView() {
		webView.setJSCallListener(new JsCallListener() {
			@Override
			@JavascriptInterface
			public void downloadAPK_new(String apkName, String apkUrl) {
				// A null or empty apkUrl does nothing; JavascriptInterface calls arrive on a
				// WebView background thread, so the permission request is moved to the UI thread.
				if (!TextUtils.isEmpty(apkUrl)) {
					ThreadUtils.runOnUiThread(() -> {
						// No permission prompt is started once the activity is finishing.
						if (!isFinishing()) {
							RxPermissions rxPermissions = new RxPermissions(H5GameActivity.this);
							rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
								if (granted) {
									ToastUtils.show(getApplication(), getString(R.string.start_download));
									startService(new Intent(H5GameActivity.this, DownloadGameService.class));
									// The download goes to the app download manager 500 ms after
									// the service is started, posted through the web view's
									// handler.
									webView.postDelayed(() -> FrameApplication.getApp().getDownloadManager().download(apkName, apkUrl), 500);
								} else {
									ToastUtils.show(getApplicationContext(), getString(R.string.permission_denied));
								}
							}, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
						}
					});
				}
			}

			@Override
			public void closeWebView() {
				super.closeWebView();
				finish();
			}

			@Override
			@JavascriptInterface
			public void appLoginInfo(String token, String sid, String uid) {
				// Login values return under the keys "token", "sid" and "uid" with result code
				// 1998, so only a caller using startActivityForResult receives them.
				Intent data = new Intent();
				data.putExtra("token", token);
				data.putExtra("sid", sid);
				data.putExtra("uid", uid);
				setResult(1998, data);
				finish();
			}
		});

		// When offline at start nothing is loaded and the reload button shows; tapping it runs the
		// listener set in bindViews.
		if (NetworkUtils.isConnected()){
			webView.loadUrl(url);
		} else {
			stateView.setShowReload(true);
		}

		webView.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onSucces() {
				stateView.setShowLoading(false);
			}

			@Override
			public void onError() {
				stateView.setShowReload(true);
			}
		});
		PageTracker.getInstance().track();
	}

	private void bindViews() {
		container = (FrameLayout) findViewById(R.id.lay_container);

		webView = (QMWebView) findViewById(R.id.wv_my_adsweb);
		stateView = MultiStateView.attach(container);
		stateView.setShowLoading(true);
		// Reload always retries the URL taken from the intent, not the page currently shown.
		stateView.setOnClickReloadListener(() -> webView.loadUrl(url));
	}

	@Override
	protected void onPause() {
		if (webView != null) {
			webView.onPause();
			// pauseTimers is process-wide in WebView, so JS timers in every WebView stop until
			// resumeTimers.
			webView.pauseTimers();
		}
		trackPageExit();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}
		trackPageEnter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Views are detached from the container before the web view is destroyed.
		if (container != null) {
			container.removeAllViews();
		}
		if (webView != null) {
			webView.onPause();
			webView.destroy();
		}
		FrameApplication.getApp().unregisterComponentCallbacks(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first; only with no history left does the key reach the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			// With no page to go back to, back closes the screen.
			finish();
		}
	}

	private void trackPageEnter() {
		LogHelper.onPageStart(getString(getPageResId()),"");
	}

	private void trackPageExit() {
		LogHelper.onPageEnd(getString(getPageResId()));
	}

	/**
	 * Example: loggerType 7 gives page_h5_game_center; any other value, including the default 0,
	 * gives page_h5.
	 */
	private int getPageResId() {
		int id = R.string.page_h5;
		switch (loggerType) {
			case 7 ://游戏中心id
				id = R.string.page_h5_game_center;
				break;
		}
		return id;
	}
}
