/*
 * Subclasses the X5 WebView to set up settings, URL routing, error tracking, debug overlays and
 * lifecycle handling in one reusable view. Each constructor runs initWebView, which configures
 * settings, the user agent, the client, the download listener and long-click blocking, and
 * registers the view with a FragmentActivity host's lifecycle. Loaded URLs go through the inner
 * WebViewClient: common web schemes load in place, gads-cta links trigger the ads listener or an
 * in-app web page, and other schemes become Intents for external apps. Error callbacks share
 * errorMessage and pageErrored, and onPageFinished reports results through loadListener. Nearly
 * every method first asks PatchProxy with quickRedirect and, when the result isSupported, uses
 * that instead of its own body.
 */
package com.cydezo.biz_webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class BaseX5WebView extends WebView implements WebViewLifeCycle {

    /**
     * Passed to every PatchProxy.proxy call in the outer class; while the returned result says
     * isSupported, the method skips its own body, and non-void methods return the result's value.
     */
    public static ChangeQuickRedirect quickRedirect;

    protected WebSettings webSettings;

    /**
     * Explicit initialization for xml
     */
    public BaseX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the setup is skipped, so nothing below depends on a live
        // WebView core there; the same guard appears in every constructor.
        if (isInEditMode()) {
            return;
        }
        initWebView(context);
    }

    public BaseX5WebView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initWebView(context);
    }

    public BaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initWebView(context);
    }

    /**
     * Forwards the JavaScript interface map and private-browsing flag to the parent constructor,
     * then runs the same setup as the others.
     */
    @RequiresApi(api = 21)
    public BaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        if (isInEditMode()) {
            return;
        }
        initWebView(context);
    }

    public BaseX5WebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        if (isInEditMode()) {
            return;
        }
        initWebView(context);
    }

    /**
     * Must run once per instance before any page loads, since it installs webViewClient and the
     * download listener that the rest of the class relies on.
     */
    public void initWebView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 5879, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        webSettings = getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // File URLs may not read other file URLs or any other origin, even though JavaScript and
        // DOM storage are turned on below.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        String userAgent = buildUserAgent(webSettings);
        webSettings.setUserAgentString(userAgent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The preference overrides the default, which follows whether the app is debuggable;
            // this is a static call, so it applies to web contents debugging as a whole, not just
            // this view.
            WebView.setWebContentsDebuggingEnabled(PreferenceHelper.getInstance().getBoolean("enable_web_view_debug", AppEnv.isDebuggableApp(getContext())));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform android.webkit constant is passed to the X5 settings object, allowing
            // some mixed HTTP content on HTTPS pages.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The extension is fetched twice; it may be null, in which case the scrollbar setting is
        // skipped.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        setWebViewClient(webViewClient);
        setWebChromeClient(new WebChromeClient());
        // Downloads are not fetched; the download URL is handed to openIntentUrl, which tries to
        // open it in an external app.
        setDownloadListener(this::openIntentUrl);
        disableLongClick();
        // Only FragmentActivity hosts register this view as a lifecycle observer; destroyWebView
        // removes it again.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }


    /**
     * Matched against the lower-cased URL, so the "(?i)" flag adds nothing there.
     */
    private static final Pattern urlSchemePattern = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):)(.*)");

    /**
     * Shared client that classifies each navigation and records load errors into errorMessage and
     * pageErrored for the outer view.
     */
    WebViewClient webViewClient = new WebViewClient() {
        // Plays the same role as quickRedirect, but for the client's own methods.
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 5894, new Class[]{WebView.class, String.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Called for every URL before it is classified, so subclasses see web, gads-cta and
            // external URLs alike.
            onUrlOverride(url);
            if (urlSchemePattern.matcher(url.toLowerCase(Locale.ROOT)).matches()) {
                return false;
            } else if (handleGadsCta(url)) {
                return true;
            } else {
                // Hand non-web schemes to a matching external app
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException ignored) {
                    return false;
                }
                // If no installed activity can handle the Intent, the WebView is left to deal with
                // the URL instead.
                if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                    return false;
                }
                // Adding BROWSABLE and clearing the component, on the Intent and on any selector,
                // stops the URL from naming an explicit component, so only activities that accept
                // browsable Intents can receive it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }
                try {
                    getContext().startActivity(intent);
                    // Returning true tells the WebView the URL was handled externally and must not
                    // be loaded.
                    return true;
                } catch (ActivityNotFoundException ignored) {
                    return false;
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 5895, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            // Each loaded resource clears the error flag, so it reflects errors reported after the
            // latest resource started.
            pageErrored = false;
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 5896, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // Completion is reported only while the network is reachable; offline, the last
            // recorded errorMessage is passed to onUrlChanged instead. onPageReady runs only when
            // a listener is set.
            if (NetworkUtils.isNetworkAvailable()) {
                if (loadListener != null) {
                    loadListener.onCompleted();
                    onPageReady();
                }
            } else {
                if (loadListener != null) {
                    loadListener.onUrlChanged(errorMessage);
                }
            }
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, patchRedirect, false, 5897, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported) {
                return;
            }
            super.onReceivedHttpError(view, request, errorResponse);
            pageErrored = true;
            // The reason phrase is kept only on Lollipop or later and only when present, so an
            // earlier message survives otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && errorResponse != null && errorResponse.getReasonPhrase() != null) {
                errorMessage = errorResponse.getReasonPhrase();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (PatchProxy.proxy(new Object[]{view, request, error}, this, patchRedirect, false, 5898, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, void.class).isSupported) {
                return;
            }
            super.onReceivedError(view, request, error);
            pageErrored = true;
            // The description is taken only above Lollipop MR1, that is on API 23 or later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && error != null && error.getDescription() != null) {
                errorMessage = error.getDescription().toString();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 5899, new Class[]{WebView.class, int.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageErrored = true;
            if (description != null) {
                errorMessage = description;
            }
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                loadBlankPage();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, patchRedirect, false, 5900, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported) {
                return;
            }
            // Every SSL error cancels the load; no certificate is ever accepted here.
            handler.cancel();
        }
    };

    /**
     * Used as the download listener: only the URL is used, and the user agent, content
     * disposition, MIME type and length are ignored. It applies the same parse, resolve and
     * browsable rules as shouldOverrideUrlLoading and gives up quietly at each failing step.
     */
    final void openIntentUrl(String url, String userAgent,
                             String contentDisposition, String mimeType,
                             long contentLength) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return;
        }
        if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
            return;
        }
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

        }
    }


    public boolean handleGadsCta(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 5880, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // "gads-cta://ready" signals the ad is shown, any other target opens in the common web page
            if ("gads-cta".equals(Uri.parse(url).getScheme())) {
                String target = url.split("gads-cta://")[1];
                if ("ready".equals(target)) {
                    if (googleAdsListener != null) {
                        googleAdsListener.perform();
                    }
                } else {
                    try {
                        // A decoding failure keeps the raw target and still opens it.
                        target = URLDecoder.decode(target, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens the target in the routed common web page with an empty title and
                    // sharing disabled.
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "").withString("web", target)
                            .withBoolean("shareable", false).navigation();
                }
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Hook for subclasses; it is empty here and its result does not affect routing.
     */
    public void onUrlOverride(String url) {

    }


    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 5881, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Exceptions from the core during loading are swallowed, so callers, including
        // loadBlankPage, never see them.
        try {
            super.loadUrl(url);
        } catch (Exception ignored) {
        }
    }

    private void disableLongClick() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5882, new Class[0], void.class).isSupported) {
            return;
        }
        // shouldDrawView returns true, which marks every long click as consumed, so the WebView's
        // own long-press handling never starts.
        setOnLongClickListener(BaseX5WebView::shouldDrawView);
    }

    /**
     * Both listeners are optional; every use checks for null first.
     */
    UrlCallback loadListener;
    WebViewAction googleAdsListener;

    public void setOnLoadListener(UrlCallback listener) {
        loadListener = listener;
    }

    public void setOnGoogleAdsShowListener(WebViewAction listener) {
        googleAdsListener = listener;
    }

    /**
     * Loaded through the overridden loadUrl, so errors while clearing the page are also swallowed.
     */
    final String blankUrl = "about:blank";

    public void loadBlankPage() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5883, new Class[0], void.class).isSupported) {
            return;
        }
        loadUrl(blankUrl);
    }

    // Consumes every long click
    static final boolean shouldDrawView(View v) {
        return true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5884, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // The edit-mode check comes after super.onResume() and has nothing after it.
        if (isInEditMode()) {
            return;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5885, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5886, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Removes the lifecycle observer first, so no more lifecycle calls arrive, then clears child
     * views, tag and history before destroy(). After this the view must not be used, and any
     * exception during teardown is ignored.
     */
    public void destroyWebView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5887, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).getLifecycle().removeObserver(this);
            }
            this.removeAllViews();
            setTag(null);
            this.clearHistory();
            this.destroy();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shared with webViewClient: errorMessage keeps the latest non-null error text, and
     * pageErrored is set by the error callbacks and cleared by onLoadResource.
     */
    private String errorMessage = "";
    private boolean pageErrored = false;


    // Escapes non-printable characters of the default user agent as \\uXXXX
    public static String buildUserAgent(@NonNull WebSettings settings) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{settings}, null, quickRedirect, true, 5888, new Class[]{WebSettings.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userAgent = settings.getUserAgentString();
        StringBuilder sb = new StringBuilder();
        int len = userAgent.length();
        for (int i = 0; i < len; i++) {
            char c = userAgent.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Hook for subclasses, called after loadListener.onCompleted() when a page finishes while the
     * network is reachable.
     */
    public void onPageReady() {
    }


    // Draws a core/device info overlay in debuggable builds
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, child, new Long(drawingTime)}, this, quickRedirect, false, 5889, new Class[]{Canvas.class, View.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The overlay is drawn only when the application info carries FLAG_DEBUGGABLE; release
        // builds draw children unchanged.
        if (getContext().getApplicationInfo() != null && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            canvas.save();
            Paint paint = new Paint();
            // ARGB with half alpha, so the red text stays see-through over page content.
            paint.setColor(0x7fff0000);
            paint.setTextSize(24.f);
            paint.setAntiAlias(true);
            if (getX5WebViewExtension() != null) {
                canvas.drawText(getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText(
                        "X5  Core:" + QbSdk.getTbsVersion(getContext()), 10,
                        100, paint);
            } else {
                canvas.drawText(getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }
        return ret;
    }


    /**
     * WebViewLifeCycle callback that resumes the view and its timers together.
     */
    @Override
    public void onResumed() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5890, new Class[0], void.class).isSupported) {
            return;
        }
        this.onResume();
        resumeTimers();
    }

    @Override
    public void onPaused() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5891, new Class[0], void.class).isSupported) {
            return;
        }
        // Pauses the view and its timers; the rest only tears the view down when its host is an
        // Activity.
        this.onPause();
        pauseTimers();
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
        // A finishing Activity is not coming back, so the view is destroyed here rather than left
        // paused.
        if (activity.isFinishing()) {
            destroyWebView();
        }
    }
}
