/*
 * Bridge object that a WebView exposes to page script under the name jsActionDelegate.
 * bindInterface keeps the view in mWebView and registers this object. Methods marked
 * @JavascriptInterface are callable from the page, while on API 17 and later unmarked ones such as
 * openUrl and toast are not. The class is abstract, so each page subclasses it (here often
 * anonymously with no overrides) and overrides only the calls it handles. The defaults answer
 * queries from app state, show toasts or start activities through mWebView's context; many do
 * nothing.
 */
package com.obrora.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.guangyu.gamesdk.util.Device;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UmengTagUtils;

import org.json.JSONObject;

public abstract class JSCallListener implements JavaScriptCallListener {

	/**
	 * Script reaches this object as window.jsActionDelegate, for example
	 * window.jsActionDelegate.isLogin().
	 */
	public static final String JS_OBJ = "jsActionDelegate";
	/**
	 * Set only by bindInterface; while it is null, the methods that start activities do nothing.
	 */
	WebView mWebView;

	@SuppressLint("JavascriptInterface")
	public void bindInterface(WebView webview) {
		mWebView = webview;
		// Registration applies to pages loaded after this call, so it must come before loadUrl.
		webview.addJavascriptInterface(this, JS_OBJ);
	}

	@SuppressLint("JavascriptInterface")
	public void removeInterface(WebView webview) {
		// Leaves mWebView set; only the script name is removed.
		webview.removeJavascriptInterface(JS_OBJ);
	}

	@Override
	@JavascriptInterface
	public void closeWebView() {

	}

	@Override
	@JavascriptInterface
	public void downloadAPK_new(String ver, String address) {

	}

	@Override
	@JavascriptInterface
	public void showAlertWithString(String message) {
		// Uses the application context, so it works whichever view is bound.
		ToastUtil.showToast(FrameApplication.getApp(), message);
	}

	@Override
	@JavascriptInterface
	public void reportSuccess() {

	}

	@Override
	@JavascriptInterface
	public void barrageListCellDidTouch(String barrageInfo) {

	}

	@Override
	@JavascriptInterface
	public void showCookies() {

	}

	@Override
	@JavascriptInterface
	public void buyGuard(String object) {

	}

	@Override
	@JavascriptInterface
	public String deviceString() {
		LogUtils.debug("js_deviceString()");
		// getHttpParam reuses this value for its device field.
		return Device.getDeviceId(FrameApplication.getApp());
	}

	@Override
	@JavascriptInterface
	public String umengDeviceString() {
		LogUtils.debug("js_umengDeviceString()");
		return UmengTagUtils.getDeviceToken();
	}

	@Override
	@JavascriptInterface
	public String appUserInfo() {
		// Returns {} when logged out, the user fields as JSON when logged in, and an empty string
		// if building the JSON throws.
		LogUtils.debug("appUserInfo()");
		String result = "{}";
		if (FrameApplication.getApp().getIsLogin()) {
			UserInfoModel model = UserInfoModel.getInstanse();
			JSONObject object = new JSONObject();
			try {
				object.put("id", model.id);
				object.put("nick", model.nick);
				object.put("avatar", model.avatar);
				object.put("email", model.email);
				object.put("mobile", model.mobile);
				object.put("money", model.money);
				object.put("coin", model.coin);
				object.put("rank", model.rank);
				object.put("score", model.score);
				result = object.toString();

			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
		}
		return result;
	}

	@Override
	@JavascriptInterface
	public void jumpToPageWithActionURLString(final String actionURLString) {
		// Runs 200 ms later on the UI thread through postDelayed, because script calls arrive on a
		// background thread. Only URIs with the scheme checked below are opened, as a VIEW intent
		// limited to this app's package, and the host activity then finishes. Exceptions are
		// swallowed; a context that is not an Activity fails only at the finish step.
		if (mWebView != null && mWebView.getContext() != null) {
			mWebView.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						Uri uri = Uri.parse(actionURLString);
						if (!"fennevel".equalsIgnoreCase(uri.getScheme())) {
							return;
						}
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.setPackage(mWebView.getContext().getPackageName());
						mWebView.getContext().startActivity(it);
						((Activity) mWebView.getContext()).finish();
					} catch (Exception e) {
					}
				}
			}, 200);
		}

	}

	@Override
	@JavascriptInterface
	public String currentRoomID() {
		return LoggerManager.getRoomId();
	}

	@Override
	@JavascriptInterface
	public int isLogin() {
		// Returns 1 when logged in, otherwise 0.
		return FrameApplication.getApp().getIsLogin() ? 1 : 0;
	}

	@Override
	@JavascriptInterface
	public void invokeNativeLoginEvent() {
		// Starts the login URI as an implicit VIEW intent. Any Throwable, such as no matching
		// activity, is printed and ignored.
		try {
			Uri uri = Uri.parse("fennevel://mobile.app/login");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (mWebView != null) {
				mWebView.getContext().startActivity(intent);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/*
	 * The calls below belong to particular pages; a page's listener overrides the ones it offers,
	 * and the rest do nothing.
	 */

	@Override
	public void shareApp(String urlString) {
	}

	@Override
	public void downloadFile(String string) {
	}

	@Override
	public void alert(String string) {
		// alert, showAlert and toast all reuse the toast in showAlertWithString.
		showAlertWithString(string);
	}

	@Override
	@JavascriptInterface
	public void roomClose() {
	}

	@Override
	@JavascriptInterface
	public void bindPhoneWithType(String string) {
	}

	@Override
	@JavascriptInterface
	public void qmliveClosePage() {
	}

	@Override
	public void shareTo() {
	}

	@Override
	@JavascriptInterface
	public void roomExpand() {
	}

	@Override
	@JavascriptInterface
	public void shareApp(String pictureUrl, String type, String title, String content, String shareUrl) {
	}

	@Override
	public void openUrl(String urlString) {
		// Unlike jumpToPageWithActionURLString, any URI is accepted here, without a delay or a
		// package limit.
		try {
			if (mWebView != null) {
				mWebView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void jumpToPageWithActionURLString(String string, String string2) {
		// The second argument is dropped.
		jumpToPageWithActionURLString(string);
	}

	@Override
	public void followNotification(String notification) {
	}

	@Override
	@JavascriptInterface
	public int isAnchor() {
		// Returns 1 only when the user model's isAnchor field is exactly the string "1".
		return "1".equals(UserInfoModel.getInstanse().isAnchor) ? 1 : 0;
	}

	/**
	 * The common request parameters, as JSON.
	 */
	@Override
	@JavascriptInterface
	public String getHttpParam() {
		// If a put throws, the fields added before it are still returned.
		JSONObject object = new JSONObject();
		try {
			object.put(LoggerManager.KEY_PLATFOM, LoggerManager.VALUE_PLATFOM);
			object.put(LoggerManager.KEY_UID, LoggerManager.getUid());
			object.put(LoggerManager.KEY_ROOM_ID, LoggerManager.getRoomId());
			object.put(LoggerManager.KEY_NET, LoggerManager.getNetStatus());
			object.put(LoggerManager.KEY_DEVICE, deviceString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	@JavascriptInterface
	public void onCallNativePay() {
	}

	@Override
	@JavascriptInterface
	public void postAppeal(String jsonString) {
	}

	/**
	 * Empty where the page is not in a room.
	 */
	@Override
	@JavascriptInterface
	public String getCategoryID() {
		return "";
	}

	@Override
	public void showAlert(String showString) {
		showAlertWithString(showString);
	}

	@Override
	@JavascriptInterface
	public void _webview_getNobleType(int id) {
	}

	@Override
	@JavascriptInterface
	public void execute(String format, String args) {
	}

	@Override
	public void toast(String string) {
		showAlertWithString(string);
	}

	@Override
	@JavascriptInterface
	public void appLoginInfo(String verifycation, String payload, String version) {
	}

	@Override
	@JavascriptInterface
	public void zyShareToType(String str) {
	}

	@Override
	@JavascriptInterface
	public void execute(String format, String args, String jsonParam) {
	}
}
