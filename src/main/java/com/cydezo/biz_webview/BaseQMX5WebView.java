/*
 * Wraps the X5 WebView with app-specific settings, a JavaScript bridge, navigation interception
 * and URL decoration, tied to the hosting activity's lifecycle. Construction runs initSettings,
 * which configures settings and the user agent, creates the NativeBridge, registers handlers
 * through the bridgeInterface Dispatcher and installs a client that the setWebViewClient override
 * wraps around that bridge. Page loads go through loadUrl: javascript: URLs are wrapped in
 * try/catch, and other URLs lazily register a login/logout receiver, sync cookies and gain a
 * timestamp plus identity query parameters. Resume drains wake-up messages for this view's id and
 * queued URL tasks. Detaching cancels subscriptions, unregisters the receiver and clears bridge
 * handlers, and a finishing activity's pause destroys the view.
 */
package com.cydezo.biz_webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Process;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.game.DownloadGameService;
import com.cydezo.biz_webview.bridge.business.BridgeMethodRegistry;
import com.cydezo.biz_webview.bridge.business.JsBridgeHandlers;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.biz_webview.bridge.business.model.Download;
import com.cydezo.biz_webview.message.WebViewMessage;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.message.TextMessage;
import com.cydezo.biz_webview.util.PreferencesCookieStore;
import com.cydezo.bridge.NativeBridge;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import io.reactivex.disposables.CompositeDisposable;
import la.ixlevel.live.callback.UserInfoCache;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class BaseQMX5WebView extends WebView implements BroadcastListener, WebViewLifeCycle {


    /**
     * Reset to false by every onLoadResource, so it only reflects errors reported since the latest
     * resource load.
     */
    private boolean hasError = false; // 页面加载出错时置为 true
    /**
     * Only overwritten when an error callback supplies text, so it can still hold an earlier
     * failure's text. onPageFinished hands it to onLoadListener.onUrlChanged when the network is
     * unavailable.
     */
    private String errorMessage = ""; // 保存webview出错的错误信息
    protected WebSettings settings;

    WebViewAction googleAdsShowListener;

    private static final String TAG = "webview";
    private static final String JAVASCRIPT_PREFIX = "javascript:";
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):)(.*)");

    /**
     * Assigned in initSettings before registerBridgeHandlers and setWebViewClient, both of which
     * rely on it being set.
     */
    private NativeBridge bridge;

    /**
     * Created by the first non-javascript loadUrl and released on detach; a later loadUrl
     * registers a fresh one.
     */
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Filled by addPendingTask and drained in onResume. Only TextMessage entries of type 2 are run
     * and removed; any other entry stays in the list.
     */
    private List<WebViewMessage> pendingTasks = new LinkedList<>();

    /**
     * Any page or resource URL containing this string clears the back history in onLoadResource
     * and onPageFinished.
     */
    final String blankUrl = "about:blank";

    /**
     * Optional; receives onPageStarted2 for each page start.
     */
    private PageLoadListener pageLoadListener;
    /**
     * Gets onCompleted after a page finishes with the network up, or onUrlChanged(errorMessage)
     * when it is down.
     */
    UrlCallback onLoadListener;

    // 订阅集合, 在 onDetachedFromWindow 时一并取消
    private CompositeDisposable disposables = new CompositeDisposable();

    public BaseQMX5WebView(Context context) {
        super(context);
        // In a layout editor all setup is skipped, so settings and bridge stay null.
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public BaseQMX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public BaseQMX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    /**
     * The map and privateBrowsing arguments go unchanged to the X5 superclass constructor; setup
     * afterwards matches the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseQMX5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> map, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, map, privateBrowsing);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public BaseQMX5WebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public void initSettings(Context context) {

        // Order matters: the bridge must exist before registerBridgeHandlers fills its registry,
        // and before setWebViewClient passes it to the wrapper client.
        settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //支持内容重新布局
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // File URLs may not read other file URLs or any other origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The system UA is escaped to printable ASCII and tagged with the app version; see
        // buildUserAgent.
        String userAgentString = buildUserAgent(settings);
        settings.setUserAgentString(userAgentString);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The stored preference wins; with no stored value, debugging follows whether the
                // app is debuggable. Any exception is swallowed so the rest of setup still runs.
                boolean enableWebViewDebug = PreferenceHelper.getInstance().getBoolean("enable_web_view_debug", AppEnv.isDebuggableApp(getContext()));
                WebView.setWebContentsDebuggingEnabled(enableWebViewDebug);
            } catch (Exception e) {
                // ignore
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the platform constant, letting an HTTPS page load some HTTP subresources.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A null extension is treated as running on the system core, as drawChild also does.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        // The bridge reports back through a callback that holds this view.
        bridge = new NativeBridge(new WebViewBridgeCallback(this));
        registerBridgeHandlers();

        setWebViewClient(webViewClient);
        setWebChromeClient(new LoggingChromeClient());
        setDownloadListener(new WebViewDownloadListener(this));

        setupLongClickListener();
        // This observer registration is what delivers onResumed and onPaused; with any other
        // context, none is added here.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * 给桥接使用的
     */
    final void loadBridgeUrl(String url) {
        // Goes through the overridden loadUrl, so javascript: URLs get wrapped and other URLs get
        // the extra query parameters.
        loadUrl(url);
        Logger.info("Sam", "Bridge load url: " + url);
    }

    final void startIntentUrl(String url, String userAgent, String contentDisposition, String mimeType,
                              long contentLength) {
        Intent intent;
        try {
            // Parses an intent: style URI. When the URI can't be parsed or no activity resolves
            // it, the method returns silently and nothing is started.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            // Can't be parsed.
            return;
        }
        if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
            return;
        }
        // Adding BROWSABLE and dropping any explicit component, on both the intent and its
        // selector, leaves the choice to activities that accept browsable launches.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
            selector.addCategory(Intent.CATEGORY_BROWSABLE);
            selector.setComponent(null);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app was able to handle the intent.
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client, including webViewClient from initSettings, is wrapped with the bridge
        // value current at call time.
        JsBridgeWebViewClient clientWrapper = new JsBridgeWebViewClient(client);
        clientWrapper.setBridge(bridge);
        super.setWebViewClient(clientWrapper);
    }

    /**
     * 注册一些Bridge的方法
     */
    public void registerBridgeHandlers() {

        // Registration order is argument types, then the shared service handlers, then handlers
        // built for this context, then the four forwarders below.
        registerBusinessHandlers();

        registerServiceHandlers();

        registerSystemHandlers();

        // One response forwarder serves both login names, and one request forwarder below serves
        // both download names.
        final WebViewJsResponseForwarder responseForwarder = new WebViewJsResponseForwarder(this);
        bridgeInterface.registerHandler("invokeNativeLoginEvent", responseForwarder);
        bridgeInterface.registerHandler("popLogin", responseForwarder);

        final WebViewJsRequestForwarder requestForwarder = new WebViewJsRequestForwarder(this);
        bridgeInterface.registerHandler("downloadFile", requestForwarder);
        bridgeInterface.registerHandler("downloadAPK_new", requestForwarder);
    }

    final void dispatchEvent(Object data, Responder responder) {
        // The data argument is not read; the payload is this view's id. When no emitter is set,
        // nothing happens and the responder is never called.
        if (JsBridgeHandlers.InstanceHolder.getInstance().getIntegerEmitter() != null) {
            BridgeParam param = new BridgeParam<>();
            param.data = getId();
            param.callback = responder;
            JsBridgeHandlers.InstanceHolder.getInstance().getIntegerEmitter().handle(param);
        }
    }


    final void handleDownload(Object data, Responder responder) {
        // Null data, data that is not a Download, and a Download with an empty url all get code
        // 300. Only a valid Download reaches the permission request.
        if (data == null) {
            responder.respond(null, 300, null);
            return;
        } else {
            boolean validData = data instanceof Download;
            if (validData) {
                Download download = (Download) data;
                if (TextUtils.isEmpty(download.url)) {
                    responder.respond(null, 300, "url is empty!");
                    return;
                }

                // Requires the context to be a FragmentActivity, since the cast throws otherwise.
                // The subscription is kept in disposables, so detaching cancels a pending
                // permission request.
                disposables.add(new RxPermissions(((FragmentActivity)getContext())).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new DownloadPermissionConsumer(this, download, responder),
                                new ThrowableErrorConsumer(responder)));
            } else {
                responder.respond(null, 300, null);
                return;
            }
        }
    }


    final void onDownloadPermission(Download download, Responder responder, Boolean granted) throws Exception {
        // When granted, the JS side gets 200 at once, before the 500 ms delayed runnable runs. A
        // denial answers 500 with "permission denied".
        if (granted) {
            ToastUtils.show(getContext(), "开始下载");
            getContext().startService(new Intent(getContext(), DownloadGameService.class));
            ThreadUtils.postDelayed2(new DownloadRunnable(download), 500L);
            responder.respond(null, 200, null);
            return;
        } else {
            ToastUtils.show(getContext(), "需要权限，请在设置－>全部应用中打开");
            responder.respond(null, 500, "permission denied");
            return;
        }
    }

    /**
     * Hands title and url to the download service's static controller.
     */
    static final void startDownloadService(Download download) {
        DownloadGameService.getController().downloadApk(download.title, download.url);
    }

    /**
     * Prints the trace and answers 500 with no message.
     */
    static final void onDownloadError(Responder responder, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        responder.respond(null, 500, null);
    }

    private void registerBusinessHandlers() {
        // Argument types from the shared JsBridgeHandlers instance let the bridge map payloads by
        // name.
        bridgeInterface.registerTypes(JsBridgeHandlers.InstanceHolder.getInstance().argTypes);
    }

    private void registerServiceHandlers() {
        bridgeInterface.registerHandlers(JsBridgeHandlers.InstanceHolder.getInstance().getHandlers());
    }

    private void registerSystemHandlers() {
        // Built per call from this view's context, unlike the shared service handlers.
        bridgeInterface.registerHandlers(BridgeMethodRegistry.createHandlers(getContext()));
    }

    /**
     * A facade whose every method delegates to bridge. After reset, the registry stays empty until
     * handlers are registered again.
     */
    private Dispatcher bridgeInterface = new Dispatcher() {

        @Override
        public void invokeWithResponder(String handlerName, @Nullable Object data,
                                        @Nullable Responder responder) {
            // Native-to-JS call; the responder, if any, receives the JS reply.
            bridge.send(handlerName, data, responder);
        }

        @Override
        public void invoke(String handlerName, @Nullable Object data) {
            bridge.send(handlerName, data);
        }

        @Override
        public boolean registerHandler(@NonNull String handlerName, @NonNull MessageHandler handler) {
            return bridge.getHandlerRegistry().register(handlerName, handler);
        }

        @Override
        public void registerHandlers(Map<String, MessageHandler> handlers) {
            bridge.getHandlerRegistry().registerAll(handlers);
        }

        @Override
        public void dispatch(@NonNull String handlerName) {
            // Hands a message arriving from JS to the bridge for routing to a registered handler.
            bridge.handleJsMessage(handlerName);
        }

        @Override
        public void reset() {
            bridge.getHandlerRegistry().clear();
        }

        @Override
        public void registerTypes(@NonNull Map<String, Type> types) {
            bridge.registerTypes(types);
        }

        @Override
        public void registerType(@NonNull String type, @NonNull Type typeToken) {
            bridge.registerType(type, typeToken);
        }

    };

    public Dispatcher getBridgeInterface() {
        return this.bridgeInterface;
    }

    /**
     * Installed in initSettings through setWebViewClient, so it always runs inside the bridge
     * wrapper.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Runs for every URL before any decision, including URLs later handed to another app.
            onUrlChanged(url);
            // Web and inline schemes return false, letting the view load them itself.
            if (URL_PATTERN.matcher(url.toLowerCase(Locale.ROOT)).matches()) {
                return false;
            }

            // Uses the original, non-lowercased URL; a matching gads-cta URL is consumed.
            if (handleGadsCta(url)) {
                return true;
            }

            Intent intent;
            try {
                // Any other scheme is parsed as an intent URI. Returning false on failure lets the
                // view try the URL itself.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                return false;
            }
            if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            // Forces a browsable, implicit launch on both the intent and its selector.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            // True tells the view not to load the URL, because another app took it.
            return true;
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            // Runs for every subresource too, so a later resource load clears an error recorded
            // earlier in the page.
            if (s.contains(blankUrl)) {
                webView.clearHistory();
            }
            hasError = false;
            super.onLoadResource(webView, s);

            Logger.debug(TAG, "onLoadResource, url: " + s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Logger.debug(TAG, "onPageStarted, url: " + s);
            super.onPageStarted(webView, s, bitmap);
            if(pageLoadListener != null){
                pageLoadListener.onPageStarted2(webView, s, bitmap);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (url.contains(blankUrl)) {
                view.clearHistory();
            }
            super.onPageFinished(view, url);
            // onLoadFinished runs only when a listener is set and the network is available.
            if (NetworkUtils.isNetworkAvailable()) {
                if (onLoadListener != null) {
                    onLoadListener.onCompleted();

                    BaseQMX5WebView.this.onLoadFinished();
                }
            } else {
                if (onLoadListener != null) {
                    onLoadListener.onUrlChanged(errorMessage);
                }

            }
            Logger.debug(TAG, "onPageFinished, url: " + url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            hasError = true;
            // The reason phrase is only read on API 21+ and only when one is present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && errorResponse != null && errorResponse.getReasonPhrase() != null) {
                errorMessage = errorResponse.getReasonPhrase();
            }
            Logger.debug(TAG, "onReceivedHttpError, url: " + request.getUrl() + ", & error: " + errorResponse.getReasonPhrase());
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            hasError = true;
            // Requires API 23 or later, one level above LOLLIPOP_MR1.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && error != null && error.getDescription() != null) {
                errorMessage = error.getDescription().toString();
            }
            Logger.debug(TAG, "onReceivedError, code: " + error.getErrorCode() + ", desc: " + error.getDescription());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
            if (description != null) {
                errorMessage = description;
            }

            if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                loadBlankPage();
            }

            Logger.debug(TAG, "onReceivedError, code: " + errorCode + ", desc: " + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; no certificate error is passed through.
            handler.cancel();
            Logger.debug(TAG, "onReceivedError");
        }
    };

    public boolean handleGadsCta(String url) {
        try {
            if ("gads-cta".equals(Uri.parse(url).getScheme())) {
                String tmpInfo = url.split("gads-cta://")[1];
                // "ready" 时通知广告展示监听, 否则打开解码后的地址
                if ("ready".equals(tmpInfo)) {
                    if (googleAdsShowListener != null) {
                        googleAdsShowListener.perform();
                    }
                } else {
                    try {
                        tmpInfo = URLDecoder.decode(tmpInfo, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "")
                            .withString("web", tmpInfo).withBoolean("shareable", false).navigation();
                }
                // Any gads-cta URL is consumed, even with a null listener.
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        // Exceptions also end here. For example, "gads-cta:x" has no "//", so the split yields one
        // element, indexing [1] throws, and the method returns false.
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // JavaScript URLs skip the receiver, cookie sync and query parameters.
        if (url.startsWith(JAVASCRIPT_PREFIX)) {
            loadJsInTryCatch(url);
            return;
        }

        // Listens for login and logout so cookies follow the user's session.
        if (broadcastReceiver == null) {
            broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);

            broadcastReceiver.addAction("BROAD_ACTION_LOGIN");
            broadcastReceiver.addAction("BROAD_ACTION_LOGINOUT");

            broadcastReceiver.register();
        }

        try {
            // History is cleared on every decorated load. Stored cookies are then synced before
            // the request goes out.
            clearHistory();
            PreferencesCookieStore.syncCookies(this);

            if (shouldAppendTimestamp()) {
                url = url.contains("?") ? url + "&" : url + "?";
                url += "_t=" + System.currentTimeMillis();
            }

            // 加自定义字段
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            uriBuilder.appendQueryParameter("from", "brightcast");
            uriBuilder.appendQueryParameter("appName", "brightcastapp");
            uriBuilder.appendQueryParameter("appVersion", String.valueOf(AppUtilsAliases.getAppVersion()));
            uriBuilder.appendQueryParameter("platform", "android");
            uriBuilder.appendQueryParameter("uid", String.valueOf(UserInfoCache.isLoggedIn() ? UserInfoCache.getUid() : -1));
            uriBuilder.appendQueryParameter("device", com.cydezo.lib.util.DeviceUtils.getDeviceId());
            url = uriBuilder.build().toString();
        } catch (Exception e) {
        }

        try {
            // A load failure is swallowed, so callers get no signal.
            super.loadUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * Subclass hook; the default adds the _t parameter to every decorated load.
     */
    public boolean shouldAppendTimestamp () {
        return true;
    }

    public void loadUrlWithoutChecks(String url){
        // Goes straight to the X5 load, with no javascript wrapping, cookie sync or query
        // parameters.
        super.loadUrl(url);
    }

    @Deprecated
    public void loadUrlLegacy(String url) {
        super.loadUrl(url);
    }

    public void loadJsInTryCatch(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith(JAVASCRIPT_PREFIX)) {
            // replaceFirst treats the prefix as a regex, which here has no special characters. For
            // example, "javascript:foo()" becomes
            // "javascript:try{foo()}catch(error){console.log(error);}". An empty body loads
            // nothing.
            String js = url.replaceFirst(JAVASCRIPT_PREFIX, "");
            if (TextUtils.isEmpty(js)) {
                return;
            }
            String bizWrapString = String.format("javascript:try{%s}catch(error){console.log(error);}", js);
            Logger.info("Sam", "loadJsInTryCatch: " + bizWrapString);
            super.loadUrl(bizWrapString);
        }
    }

    public void jsInvokeInTryCatch(String methodName, String params) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        // With methodName "onLogin" and params "ok", this loads
        // javascript:(function(){try{window.onLogin("ok")}catch(error){console.log(error)}})(). A
        // null params becomes an empty string.
        String bizWrapString = String.format("javascript:(function(){try{window.%s(\"%s\")}catch(error){console.log(error)}})()", methodName, params == null ? "" : params);
        Logger.info("Sam", "jsInvokeInTryCatch: " + bizWrapString);
        super.loadUrl(bizWrapString);
    }

    public void jsInvoke(String methodName, String params) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        // Unlike jsInvokeInTryCatch, a missing window function is skipped by the in check, but
        // errors thrown inside the function are not caught.
        String bizWrapString = String.format("javascript:(function(){if('%s' in window)" +
                "{window.%s(\"%s\");}})()", methodName, methodName, params == null ? "" : params);
        Logger.info("Sam", "jsInvoke: " + bizWrapString);
        super.loadUrl(bizWrapString);
    }

    private void setupLongClickListener() {
        // Uses one shared static listener for all instances.
        this.setOnLongClickListener(WebViewLongClickListener.instance);
    }

    public void setOnLoadListener(UrlCallback callback) {
        onLoadListener = callback;
    }

    public void setOnGoogleAdsShowListener(WebViewAction action) {
        this.googleAdsShowListener = action;
    }

    /**
     * 加载空白页
     */
    public void loadBlankPage() {
        // Calls the superclass directly, so about:blank gets no query parameters or history
        // clearing from loadUrl.
        super.loadUrl(blankUrl);
    }

    /**
     * Progress is logged only in debuggable builds. Console messages and window creation keep the
     * default behaviour.
     */
    public static class LoggingChromeClient extends WebChromeClient {

        private static final String TAG = "BaseQMX5WebView$b";

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

            if (!AppEnv.isDebuggable()) {
                return;
            }

            Logger.debug(TAG, ", [onProgressChanged], newProgress: " + i);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
            return super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {

        // Login copies stored cookies into the view. Logout removes every cookie from the cookie
        // manager, not only this site's.
        if (TextUtils.equals(action, "BROAD_ACTION_LOGIN")) {
            PreferencesCookieStore.syncCookies(this);
        } else if (TextUtils.equals(action, "BROAD_ACTION_LOGINOUT")) {
            // onLogOut
            clearCookies();
        }
    }

    public void clearCookies() {
        // The sync manager instance is created before the cookie manager is used.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInEditMode()) {
            return;
        }

        // The queue is shared across views. Only type 1 messages whose code equals this view's id
        // are consumed, and each one loads the wake-up script once through the direct load.
        MessageQueue messageQueue = MessageQueue.getInstance();
        if (messageQueue.hasMessages()) {
            Iterator<WebViewMessage> iterator = messageQueue.getMessages().iterator();
            while (iterator.hasNext()) {
                WebViewMessage msg = iterator.next();
                if (msg.code == getId() && msg.type == 1) {
                    loadUrlLegacy(WebViewLogicHelper.getWakeUpScript());
                    iterator.remove();
                }
            }
        }

        // Queued URLs go through loadUrl, so they get cookie sync and query parameters.
        // Non-TextMessage or non-type-2 entries remain for later resumes.
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            Iterator<WebViewMessage> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                WebViewMessage msg = iterator.next();
                if (msg.type == 2) {
                    if (msg instanceof TextMessage) {
                        TextMessage urlMessage = (TextMessage) msg;
                        loadUrl(urlMessage.text);
                        Logger.info("Sam", " a LoadUrlTask executed, url: " + urlMessage.text);
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 顶底清理
        disposables.dispose(); // 取消所有订阅
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister(); // 反注册广播
            broadcastReceiver = null;
        }
        // Clears every registered handler. JS calls then find no handler until
        // registerBridgeHandlers runs again.
        getBridgeInterface().reset(); // 重置 Bridge
    }

    public void destroyWebView() {
        try {
            // The lifecycle observer is removed first, so no further onResumed or onPaused reaches
            // a destroyed view. Any exception during teardown is swallowed.
            if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).getLifecycle().removeObserver(this);
            }
            pendingTasks.clear();
            removeAllViews();
            setTag(null);
            clearHistory();
            destroy();
        } catch (Exception e) {
        }
    }

    /**
     * 在系统 UA 后追加应用标识, 非可打印 ASCII 字符会被转义
     */
    public static String buildUserAgent(@NonNull WebSettings setting) {
        String originalUA = setting.getUserAgentString();
        StringBuilder sb = new StringBuilder();
        int length = originalUA.length();
        for (int i = 0; i < length; i++) {
            char c = originalUA.charAt(i);
            if (c > 0x1F && c < 0x7F) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append(" Brightcast/" + AppUtilsAliases.getAppVersion());
        return sb.toString();
    }

    static final boolean shouldDrawChild(View view) {
        return true;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is always drawn first; the overlay goes on top of it.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // 可调试包下绘制进程和内核信息
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        // Only debuggable apps get the overlay.
        if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            canvas.save();
            Paint paint = new Paint();
            // Semi-transparent red (alpha 0x7f), with 24 px text drawn at x 10 on rows 50, 100,
            // 150 and 200.
            paint.setColor(0x7fff0000);
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            // A non-null X5 extension shows the X5 core version; otherwise the row reads "Sys
            // Core".
            if (getX5WebViewExtension() != null) {
                canvas.drawText(getContext().getPackageName() + "-pid:" + Process.myPid(), 10, 50, paint);
                canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(getContext()), 10, 100, paint);
            } else {
                canvas.drawText(getContext().getPackageName() + "-pid:" + Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }
        return ret;
    }

    public interface PageLoadListener {
        /**
         * Called from webViewClient.onPageStarted after the superclass handler.
         */
        void onPageStarted2(WebView view, String url, Bitmap favicon);
    }

    @Override
    public void onResumed() {
        // Lifecycle callback from the FragmentActivity observer registered in initSettings. Timers
        // are resumed before the queued messages and tasks run in onResume.
        resumeTimers();
        onResume();
    }

    @Override
    public void onPaused() {
        // Pauses timers, then destroys the view if the hosting Activity is finishing. Non-Activity
        // contexts return early.
        pauseTimers();
        onPause();
        if (getContext() == null) {
            return;
        }

        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            destroyWebView();
        }
    }
    public void setPageLoadListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    public void addPendingTask(WebViewMessage message) {
        // Null messages are ignored. Accepted tasks wait until the next onResume.
        if (pendingTasks == null || message == null) {
            return;
        }
        pendingTasks.add(message);
    }

    /**
     * Subclass hook, called for each URL seen by shouldOverrideUrlLoading before any decision.
     */
    public void onUrlChanged(String url) {
    }

    /**
     * Subclass hook, called after onLoadListener.onCompleted only when a listener is set and the
     * network is available.
     */
    public void onLoadFinished() {
    }
}
