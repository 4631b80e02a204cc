/*
 * Declares the native methods a web page can call through the WebView bridge. They cover sharing,
 * downloads, alerts, page navigation, login and user info, payment, reporting, and room actions.
 * Methods marked @JavascriptInterface are the ones flagged for script access. Every method carries
 * @Keep so shrinking keeps its name for the bridge. Several names are overloaded by argument
 * count, so a call is bound by how many arguments the script passes.
 */
package com.obrora.webview;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

/**
 * Silences the lint check on exposing an interface to JavaScript.
 */
@SuppressLint("JavascriptInterface")
public interface JavaScriptCallListener {
    @Keep
    void shareApp(String urlString);

    @Keep
    void downloadFile(String string);

    @Keep
    void alert(String string);

    @JavascriptInterface
    @Keep
    void roomClose();

    @JavascriptInterface
    @Keep
    void bindPhoneWithType(String string);

    @JavascriptInterface
    @Keep
    void qmliveClosePage();

    @Keep
    void shareTo();

    @JavascriptInterface
    @Keep
    void roomExpand();

    @JavascriptInterface
    @Keep
    void downloadAPK_new(final String downloadUrl, final String apptype);

    /**
     * Five-argument overload of shareApp, separate from the one-argument form above.
     */
    @JavascriptInterface
    @Keep
    void shareApp(final String pictureUrl, final String type, final String title, final String content, final String shareUrl);

    @Keep
    void openUrl(String urlString);

    @JavascriptInterface
    @Keep
    void jumpToPageWithActionURLString(String urlString);

    @JavascriptInterface
    @Keep
    void jumpToPageWithActionURLString(final String string, final String string2);

    @Keep
    void followNotification(final String notification);

    /**
     * Returns an int rather than a boolean, as isLogin does.
     */
    @JavascriptInterface
    @Keep
    int isAnchor();

    @JavascriptInterface
    @Keep
    /**
     * 获取设备参数
     */
    String deviceString();

    @JavascriptInterface
    @Keep
    /**
     * 获取用户信息
     */
    String appUserInfo();

    @JavascriptInterface
    @Keep
    String getHttpParam();

    @JavascriptInterface
    @Keep
    void onCallNativePay();

    @JavascriptInterface
    @Keep
    int isLogin();

    @JavascriptInterface
    @Keep
    void postAppeal(String jsonString);

    @JavascriptInterface
    @Keep
    String getCategoryID();

    @JavascriptInterface
    @Keep
    /**
     * 获取房间id
     */
    String currentRoomID();

    @Keep
    void showAlert(final String showString);

    @JavascriptInterface
    @Keep
    void showAlertWithString(final String showString);

    @JavascriptInterface
    @Keep
    void _webview_getNobleType(final int id);

    @JavascriptInterface
    @Keep
    /**
     * app指令
     */
    void execute(String format, String args);

    @Keep
    void closeWebView();

    @Keep
    void toast(String string);

    @JavascriptInterface
    @Keep
    String umengDeviceString();

    @JavascriptInterface
    @Keep
    void invokeNativeLoginEvent();

    //登录参数传递
    @JavascriptInterface
    @Keep
    void appLoginInfo(final String verifycation, final String payload, String version);

    //分享
    @JavascriptInterface
    @Keep
    void zyShareToType(final String str);

    /**
     * Three-argument form of execute that adds a JSON parameter.
     */
    @JavascriptInterface
    @Keep
    void execute(String format, String args, String jsonParam);

    /**
     * Bridge calls of the room and report pages.
     */
    @JavascriptInterface
    @Keep
    void reportSuccess();

    @JavascriptInterface
    @Keep
    void barrageListCellDidTouch(String barrageInfo);

    @JavascriptInterface
    @Keep
    void showCookies();

    @JavascriptInterface
    @Keep
    void buyGuard(String object);
}
