/*
 * A WebView base class that configures its settings, keeps web-style links inside the view and
 * hands other schemes to matching apps, and records load errors for a UrlCallback listener. The
 * overridden loadUrl registers a login receiver, clears history, syncs cookies and appends a
 * timestamp and fixed query parameters before loading; loadUrlRaw and loadUrlDirect bypass all of
 * that. Cookies are synced again on each login broadcast. onResume loads the wake-up script for
 * queued messages addressed to this view's id. Subclasses hook in through onUrlChanged,
 * onPageLoaded and shouldAppendTimestamp.
 */
package com.cydezo.biz_webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.report.UserAgentUtils;
import com.cydezo.biz_webview.message.WebViewMessage;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.util.PreferencesCookieStore;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

@Deprecated
public abstract class QMBaseWebview extends WebView implements BroadcastListener {
    private static final String TAG = "QMBaseWebview";

    final String blankUrl = "about:blank";

    protected WebSettings settings;
    /** 监听登录广播 */
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Notified from onPageFinished: onCompleted when the network is up, otherwise onUrlChanged
     * with the last error text.
     */
    UrlCallback loadListener;

    /**
     * Holds the last error text from any of the three error callbacks; it is only ever
     * overwritten, never reset, so a later offline finish may report an earlier page's error.
     */
    private String errorDescription = "";
    private boolean hasError = false;

    public QMBaseWebview(Context context) {
        super(context);
        // In a layout editor preview the settings and clients are skipped, leaving a plain
        // WebView.
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public QMBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public QMBaseWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QMBaseWebview(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()) {
            return;
        }
        initSettings(context);
    }

    public void initSettings(final Context context) {
        settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages loaded from file URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDisplayZoomControls(false);// 不需要的缩放控件
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        String userAgent = UserAgentUtils.getUserAgent(context);
        settings.setUserAgentString(userAgent);

        // Remote debugging follows a stored preference that defaults to whether the app is
        // debuggable; this static call affects every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(PreferenceHelper
                    .getInstance().getBoolean("enable_web_view_debug", AppEnv.isDebuggableApp(getContext())));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources, such as images, load inside
            // secure pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The subclass hook runs for every navigation before the decision below, including
                // navigations later handed to another app.
                onUrlChanged(url);
                // Web-style schemes stay in this WebView; returning false lets it load normally.
                if (EXTERNAL_URL_PATTERN.matcher(url.toLowerCase(Locale.ROOT)).matches()) {
                    return false;
                }

                // Anything else, such as intent: or market: links, is treated as an intent URI; if
                // it cannot be parsed or no activity resolves it, false lets the WebView attempt
                // the load itself.
                final Intent intent;

                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException ex) {
                    return false;
                }

                if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                    return false;
                }

                // Adding BROWSABLE and clearing the component, on both the intent and its
                // selector, limits the launch to activities that accept browser links rather than
                // a component named in the page's URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);

                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }

                try {
                    getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Each loaded resource clears the error flag, so the flag reflects only errors
                // reported after the latest resource load began.
                hasError = false;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageLoaded runs only when a listener is set, so subclasses relying on it need
                // setOnLoadListener first.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (loadListener != null) {
                        loadListener.onCompleted();
                        onPageLoaded();
                    }
                } else {
                    if (loadListener != null) {
                        // Offline finishes pass the last error text, possibly empty, through the
                        // URL-change callback instead of onCompleted.
                        loadListener.onUrlChanged(errorDescription);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hasError = true;
                // Keeps the server's reason phrase, such as Not Found for a 404; the platform
                // calls this method only from API 23 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && errorResponse != null && errorResponse.getReasonPhrase() != null) {
                    errorDescription = errorResponse.getReasonPhrase();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasError = true;
                // Description text is read only from API 23 on; older devices report through the
                // legacy overload below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && error != null && error.getDescription() != null) {
                    errorDescription = error.getDescription().toString();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
                if (description != null) {
                    errorDescription = description;
                }
                // Only failures on URLs starting with http are replaced by a blank page; other
                // schemes keep the error page.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                    loadBlankPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时不继续加载
            }

        });
        setWebChromeClient(new ProgressChromeClient());
        setDownloadListener(new QMBaseWebViewDownloadListener(this));
        initLongClick();
    }

    /**
     * Opens url as an intent URI with the same BROWSABLE and component handling as
     * shouldOverrideUrlLoading; intents that cannot be parsed, resolved or started are dropped
     * without notice.
     */
    final void launchIntentUrl(String url, String contentDescription, String mimetype, String unusedCookies, long contentLength) {
        final Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            return;
        }
        if (getContext().getPackageManager().resolveActivity(intent, 0)
                == null) {
            return;
        }
        // Try to launch the intent
        Intent selector = null;
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);

        selector = intent.getSelector();
        if (selector != null) {
            selector.addCategory(Intent.CATEGORY_BROWSABLE);
            selector.setComponent(null);
        }

        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No applications can handle it.
        }
    }

    @Override
    public void loadUrl(String url) {
        // Registered on the first load after creation or detach, and unregistered in onDetachedFromWindow.
        if (broadcastReceiver == null) {
            broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
            broadcastReceiver.addAction("BROAD_ACTION_LOGIN");
            broadcastReceiver.register();
        }


        try {
            // History is cleared before every load made through this method, so back navigation
            // cannot return to earlier pages.
            clearHistory();
            // 同步 Cookie 信息给 App 和 H5
            PreferencesCookieStore.syncCookies(this);
            // 是否拼接时间戳参数
            if (shouldAppendTimestamp()) {
                url = url.contains("?") ? url + "&" : url + "?";
                url = url + "_t=" + System.currentTimeMillis();
            }

            // Uri.Builder encodes the four fixed parameters and appends them after any existing
            // query, including _t.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("from", "fennevel");
            builder.appendQueryParameter("appName", "qmlive");
            builder.appendQueryParameter("appVersion", String.valueOf(AppUtilsAliases.getAppVersion()));
            builder.appendQueryParameter("platform", "android");

            // An exception anywhere in this block leaves url as far as it got, for example with _t
            // but without the fixed parameters, and the load still proceeds.
            url = builder.build().toString();

        } catch (Exception e) {

        }

        try {
            // Load exceptions are swallowed, so callers get no signal that the load did not start.
            super.loadUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * 提供无特殊逻辑的加载
     *
     * @param url the url to be loaded.
     */
    public void loadUrlRaw(String url) {
        // Skips receiver registration, history clearing, cookie sync and all added parameters.
        super.loadUrl(url);
    }

    /**
     * 提供不拼接确定参数的加载 URL
     *
     * @param url the url to be loaded.
     */
    public void loadUrlDirect(String url) {
        // Behaves like loadUrlRaw; onResume uses it to run the wake-up script.
        super.loadUrl(url);
    }

    private void initLongClick() {
        // Uses a shared static listener instance, so every such view has the same long-click
        // handler.
        setOnLongClickListener(QMBaseWebViewLongClickListener.instance);
    }

    /**
     * 设置加载监听器
     *
     * @param listener the load listener
     */
    public void setOnLoadListener(UrlCallback listener) {
        this.loadListener = listener;
    }

    public void loadBlankPage() {
        loadUrl(blankUrl);
    }

    /**
     * 是否允许对地址拼接伪参数 _t = 时间戳
     *
     * @return if allow appending timestamp.
     */
    public boolean shouldAppendTimestamp() {
        // Subclasses return false to load URLs without the _t parameter; the fixed query
        // parameters are still added.
        return true;
    }

    static final boolean canDisplay(View view) {
        return true;
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (TextUtils.equals(action, "BROAD_ACTION_LOGIN")) {
            // A login broadcast triggers a fresh cookie sync into this view.
            PreferencesCookieStore.syncCookies(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isInEditMode()) {
            return;
        }

        MessageQueue messageQueue = MessageQueue.getInstance();
        // 检查是是否有跳转的 URL
        if (messageQueue.hasMessages()) {
            // Picks messages by this view's id and type 1; each match loads the wake-up script and
            // is removed through the iterator, which avoids a ConcurrentModificationException
            // during the loop.
            for (Iterator<WebViewMessage> iterator = messageQueue.getMessages().iterator(); iterator.hasNext(); ) {
                final WebViewMessage message2 = iterator.next();
                if (message2.code == this.getId() && message2.type == 1) {
                    // 唤醒事件
                    this.loadUrlDirect(WebViewLogicHelper.getWakeUpScript());
                    // 移除当前事件
                    iterator.remove();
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
        if (broadcastReceiver != null) {
            // Nulling the receiver lets the next loadUrl register a fresh one after the view is
            // attached again.
            broadcastReceiver.unregister();
            broadcastReceiver = null;
        }
    }

    /**
     * Stops page activity before destroy, which must come last because the WebView cannot be used
     * afterwards; pauseTimers pauses timers for every WebView in the process, not only this one.
     */
    public void destroyWebView() {
        onPause();
        pauseTimers();
        removeAllViews();
        setTag(null);
        clearHistory();
        destroy();
    }

    public void onPageLoaded() {

    }

    public void onUrlChanged(String url) {

    }

    private static final Pattern EXTERNAL_URL_PATTERN = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):)(.*)");

    public static class ProgressChromeClient extends WebChromeClient {
        private static final String TAG = "QMBaseWebview$a";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress is logged only in debuggable builds.
            if (!AppEnv.isDebuggable()) {
                return;
            }
            Logger.log(TAG, (Object) (", [onProgressChanged], newProgress: " + newProgress));
        }
    }

}
