/*
 * WebView subclass set up for the claw machine H5 page: JavaScript and DOM storage on, file URLs
 * barred from cross access, every navigation kept inside the view, SSL errors cancelled and page
 * events logged. onPageStarted records each page's URL in pageUrl. The JsBridge exposed as sylive
 * answers session and payment calls only when that URL's host matches the production or beta
 * payment URL. Bridge calls arrive off the main thread, so replies switch to the UI thread and go
 * back to the page by loading javascript: URLs that call qm_native2Js_ functions.
 */
package com.lanvenix.widget.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydezo.lib.util.log.LogUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.pay.PaymentManager;
import com.cydezo.lib.util.ThreadUtils;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.widget.Callback;

/**
 * 功能描述：抓娃娃容器
 */

public class ClawWebView extends WebView {

    private WebSettings settings;

    /**
     * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on
     * the JavaScript bridge thread.
     */
    private volatile String pageUrl;

    public ClawWebView(Context context) {
        super(context);
        // In a layout editor preview the settings, clients and bridge are not set up.
        if (isInEditMode()) {
            return;
        }
        setupWebView(context);
    }

    public ClawWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        setupWebView(context);
    }

    public ClawWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }
        setupWebView(context);
    }

    private void setupWebView(Context context) {
        // 初始化webSettings
        settings = getSettings();
        // With setDisplayZoomControls(false) below, pinch zoom works without showing buttons.
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        // 根据html的viewport meta属性来决定缩放
        settings.setUseWideViewPort(true);
        // 设置全屏显示
        settings.setLoadWithOverviewMode(true);
        // file协议页面中的JS不能访问其他file内容
        settings.setAllowFileAccessFromFileURLs(false);
        // 当WebView时file协议时是否能访问其他来源的内容:http,data,file
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 不显示屏幕上的缩放控件
        settings.setDisplayZoomControls(false);
        // 启用JS脚本
        settings.setJavaScriptEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // From Lollipop the default blocks mixed http content on https pages; compatibility mode
        // lets some of it load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置WebViewClient
        setWebViewClient(new WebViewClient() {
            // 链接都在当前WebView内加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("ClawWebView", "shouldOverrideUrlLoading:" + url);
                // Every URL is loaded in this view and true is returned, so no other app is asked
                // to open it.
                loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated on every page start, including in-view navigations, so bridge checks use
                // the latest started page.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
                LogUtil.log("ClawWebView", "onPageStarted:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.log("ClawWebView", "onPageFinished:" + url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtil.log("ClawWebView", "onLoadResource:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.log("ClawWebView", "onReceivedError  errorCode:" + errorCode + "  description:" + description + " failingUrl:" + failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.log("ClawWebView", "onReceivedHttpError:" + request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load, so a page with a certificate error is not shown.
                sslErrorHandler.cancel();
                LogUtil.log("ClawWebView", "onReceivedSslError:" + sslError.getUrl());
            }
        });

        // 设置WebChromeClient
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String s, int i, String s1) {
                super.onConsoleMessage(s, i, s1);
                LogUtil.log("ClawWebView", "onConsoleMessage:" + s);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("ClawWebView", "onJsAlert url:" + url + "  message" + message);
                return super.onJsAlert(view, url, message, result);
            }
        });
        // The page calls these methods as sylive.getLoginSid() and so on; only methods marked
        // @JavascriptInterface are visible to it.
        addJavascriptInterface(new JsBridge(), "sylive");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean isClawPage() {
        // Reads the volatile field once so both checks use the same value; an empty URL or one
        // without a host fails the check.
        String url = pageUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.equalsIgnoreCase(hostOf(PaymentManager.productionUrl))
                || host.equalsIgnoreCase(hostOf(PaymentManager.betaUrl));
    }

    private static String hostOf(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    /**
     * Each bridge method returns silently unless the current page passes isClawPage.
     */
    public class JsBridge {

        @JavascriptInterface
        public void getLoginSid() {
            if (!isClawPage()) {
                return;
            }
            // Switches to the UI thread before reading the session and touching the view.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String session = UserInfoCache.getSession();
                    // With no session the login route is opened for result with request code 1;
                    // getContext() must be an Activity for the cast.
                    if (TextUtils.isEmpty(session)) {
                        ARouter.getInstance().build("/login/on")
                                .navigation((Activity) getContext(), 1);
                    } else {
                        // The session is embedded in single quotes inside the JavaScript call
                        // string.
                        String script = "javascript:qm_native2Js_getLoginSid('" + session + "')";
                        loadUrl(script);
                    }
                }
            });

        }

        @JavascriptInterface
        public void getAliPay(String payData) {
            if (!isClawPage() || PaymentManager.getPayChannel() == null) {
                return;
            }
            // The payment callback result is posted to the UI thread and passed to the page as a
            // string. For example, 1 becomes qm_native2Js_getAliPay('1'), and a null result
            // becomes 'null'.
            PaymentManager.getPayChannel().pay("aliPay", (Activity) getContext(), payData, new Callback<Integer>() {
                @Override
                public void onCall(final Integer result) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String script = "javascript:qm_native2Js_getAliPay('" + String.valueOf(result) + "')";
                            loadUrl(script);
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        public void getWxPay(String payData) {
            if (!isClawPage() || PaymentManager.getPayChannel() == null) {
                return;
            }
            // Same flow as getAliPay, with the wechatPay channel and the getWxPay JavaScript
            // callback.
            PaymentManager.getPayChannel().pay("wechatPay", (Activity) getContext(), payData, new Callback<Integer>() {
                @Override
                public void onCall(final Integer result) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String script = "javascript:qm_native2Js_getWxPay('" + String.valueOf(result) + "')";
                            loadUrl(script);
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        public void onCallNativePay() {
            if (!isClawPage()) {
                return;
            }
            ThreadUtils.runOnUiThread(() -> {
                // The pay channel is checked on the UI thread when initialization runs, rather
                // than before posting.
                if (PaymentManager.getPayChannel() != null) {
                    PaymentManager.getPayChannel().initialize(getContext());
                }
            });
        }
    }
}
