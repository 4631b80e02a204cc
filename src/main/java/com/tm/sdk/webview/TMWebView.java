/*
 * Hosts a single WebView that shows carrier order pages and reports load start, finish and failure
 * to a Listener. The load methods build an order, guide or caller-given URL, check the proxy and
 * network first, and reset the stopped flag. Each page start arms a one-shot timeout timer; when
 * it fires on a page still loading, injected script sends the body HTML back through the local_obj
 * bridge, and an empty body stops loading and reports failure. The timer and stopped flag are
 * shared between the UI thread, the timer thread and the JavaScript bridge thread.
 */
package com.tm.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.PmsInfo;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.EncodeUtil;
import com.tm.sdk.utils.HostUtil;
import com.tm.sdk.utils.NetworkUtil;
import com.tm.sdk.utils.PmsManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 订购页面的WebView容器。
 */
public class TMWebView extends ViewGroup
{

	/**
	 * Timeout timer for the current page load; getTMtimer replaces it and both cancelTimer
	 * overloads clear it, all synchronized on this view.
	 */
	private Timer timer;


    /**
     * 是否为小沃状态
     */
    private boolean xiaowoMode = false;

    /**
     * 是否停止加载
     */
    private boolean stopped = false;

    /**
     * 加载URL超时时间(默认15s)
     */
    private int timeoutMillis = 15 * 1000;
    /**
     * 内容容器
     */
    private WebView webView;

    /**
     * Must be an Activity, because the timeout task and the script bridge cast it to post work to
     * the UI thread; it is also used to start external intents.
     */
    private Context context;

    /**
     * May be null; every callback site checks it, and the network checks are skipped entirely when
     * no listener is set.
     */
    private Listener listener;

    public TMWebView(Context context) {
        super(context);
        // All three constructors funnel into initWebView so the child WebView and its clients are
        // set up the same way.
        initWebView(context);
    }

    public TMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public TMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    /**
     * 创建普通本机订购的请求url(非直订)
     */
    private String buildCpOrderUrl() {
        // Fallback order URL for the non-xiaowo path, e.g. host +
        // "/pms/is/cporder?clientInfo=<encoded>"; if encoding throws, the URL ends at
        // "clientInfo=".
        StringBuilder builder = new StringBuilder(Proxy.getWspxPMSHost()).append("/pms/is/cporder");
        builder.append("?clientInfo=");
        try {
            builder.append(EncodeUtil.encode(Proxy.getWspxClientInfo()));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return builder.toString();
    }

    /**
     * 创建订购引导页的查询参数 appId,cpId,orderType等
     */
    private String buildGuideQuery(int pageType){
        PmsInfo pmsInfo = PmsManager.getPmsInfo();
        // Without PmsInfo the guide page is loaded with no query string at all.
        if(pmsInfo == null) return "";
        String clientInfo = "clientInfo="+EncodeUtil.encode(Proxy.getWspxClientInfo());
        String pageTypeStr = "pageType="+pageType;
        String orderType = "&orderType="+pmsInfo.getOrderType();
        String carrierType = "&carrierType="+pmsInfo.getCarrierType();
        String appId = "&appId="+pmsInfo.getAppId();
        String cpId = "&cpId="+pmsInfo.getCpId();
        String xiaowoOrderStatus = "&xiaowoOrderStatus="+pmsInfo.getXiaowoOrderStatus();

        // For pageType 2 this yields
        // "?clientInfo=...&pageType=2&orderType=...&carrierType=...&appId=...&cpId=...&xiaowoOrderStatus=...".
        String params = "?"+clientInfo+"&"+pageTypeStr+orderType+carrierType+appId+cpId+xiaowoOrderStatus;
        return params;
    }

    /**
     * 构造订购页面url: /pms/is/app/order?type=...&url=加密参数&illegalFlag=...
     */
    private String buildOrderUrl(String url) {
        StringBuilder builder = new StringBuilder();

        // The type flag comes from xiaowoMode, which getTMUrl sets, so getTMUrl must run before
        // this for the flag to match the URL.
        builder.append(Proxy.getWspxPMSHost()).append("/pms/is/app/order?type=")
                .append(xiaowoMode ? "1" : "0")
                .append("&url=");
        try {
            builder.append(EncodeUtil.encode(url));
            builder.append("&illegalFlag=");
            // If PmsInfo is missing the exception is caught and the URL still returns, ending at
            // an empty illegalFlag value.
            builder.append(PmsManager.getPmsInfo().getIllegalFlag());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return builder.toString();
    }

    /**
     * 初始化WebView容器
     *
     * @param context
     */
    private void initWebView(final Context context) {
        this.context = context;
        if (webView == null) {
            webView = new WebView(context);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        /**设置WebView属性，能够执行javaScript脚本**/
        webView.getSettings().setJavaScriptEnabled(true);
        /**5.0+混合内容用兼容模式，不加载http脚本**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /**4.2及以上注册js调用的本地接口**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge name must match window.local_obj in the timeout script; on older APIs it
            // is not registered, so the timeout script has nothing to call.
            webView.addJavascriptInterface(new TMJavaScriptNativeObj(), "local_obj");
        }
        /**添加客户端支持**/
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Suppressed once a timeout has marked the load stopped, so a failed load never
                // also reports finish.
                if (listener != null&&!stopped) listener.onWebViewFinishLoad(TMWebView.this, url);
                cancelTimer();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) listener.onWebViewStartLoad(TMWebView.this, url);
                // Replaces any previous timer, so only the latest page start has a pending
                // timeout.
                final Timer tmTimer = getTMtimer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress below 100 means the page has not finished; the script
                                // pulls the body HTML into showSource to decide whether anything
                                // rendered.
                                if (webView != null && webView.getProgress() < 100) {
                                    webView.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('body')[0].innerHTML);");
                                }
                            }
                        });
                        // Cancelling from inside the task makes this the only run, even though the
                        // task is scheduled with a 1 ms period.
                        cancelTimer(tmTimer);
                    }
                };
                try {
                    // Fires timeoutMillis after the page starts; schedule throws if the timer was
                    // already cancelled, which is caught.
                    tmTimer.schedule(timerTask, timeoutMillis, 1);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty URLs are left to the WebView's default handling.
                if (TextUtils.isEmpty(url)) return false;
                if (listener != null&&!NetworkUtil.isNetworkAvailable(context)) {
                    listener.onWebViewFailLoad(url);
                    return true;
                }
                //处理特殊网址

                if (Proxy.setWspxCallbackUrl(context, url)) return true;

                // http and https fall through to return false so the WebView loads them itself;
                // any other scheme goes to an external app.
                if (url.startsWith("http:")) {
                    /**webview内打开**/
                } else if (url.startsWith("https:")) {

                } else {
                    try {
                        /**启动三方的view**/
                        Uri data = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, data);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component lets the system pick any matching activity.
                        intent.setComponent(null);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // When no app accepts the intent, returning false hands the URL back to
                        // the WebView.
                        return false;
                    }
                }
                return false;
            }
        });
        /**处理下载，调用第三方**/
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Downloads are not handled in-view; the URL is handed to an external app, and
                    // failures are silently ignored.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Methods here run on the WebView's JavaScript bridge thread, not the UI thread, so WebView
     * calls are posted to the Activity.
     */
    final class TMJavaScriptNativeObj {
        @JavascriptInterface
        public void showSource(final String str) {
            try {
                // Only an empty body counts as a failed load; a non-empty body just cancels the
                // timer and lets loading continue.
                if (TextUtils.isEmpty(str) && context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) webView.stopLoading();
                        }
                    });
                    stopped = true;
                    // Reports the url field, which holds the last order URL from loadUrl(), not
                    // the address passed to loadUrl(String).
                    if (listener != null) listener.onWebViewFailLoad(url);
                }
                cancelTimer();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void onDestroy() {
        // Detaches the WebView from this layout before tearing it down.
        removeAllViews();
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.onPause();
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                if (timer != null){
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception e) { } finally {
                // Runs even if the cleanup steps throw, so the WebView is always destroyed and
                // both references cleared; navigation methods then return false or do nothing.
                webView.destroy();
                webView = null;
                timer = null;
            }
        }
    }

    /**
     * Cancels the given timer and clears the field only if it is still current, so a newer timer
     * armed by a later page start is kept.
     */
    private synchronized void cancelTimer(Timer t) {
        t.cancel();
        t.purge();
        if (timer == t) timer = null;
    }

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 网络监测后,加载
     */
    private void loadUrlChecked(String url) {
        // Same offline guard as the other load paths: report failure with the raw URL and skip
        // loading.
        if (listener != null&&!NetworkUtil.isNetworkAvailable(context)) {
            listener.onWebViewFailLoad(url);
            return;
        }
        stopped = false;
        try {
            // Loads the wrapped order page, not the raw URL, which is passed encoded as a
            // parameter.
            webView.loadUrl(buildOrderUrl(url));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean isWspxStarted() {
        if (!Proxy.isWspxStart()) {
            // An empty URL in the failure callback signals that the proxy is not started rather
            // than a page failure.
            if (listener != null) listener.onWebViewFailLoad("");
            return false;
        }
        return true;
    }

    /**
     * 获取链接URL地址
     */
    private String getTMUrl() {
        StringBuilder url = new StringBuilder();
        // Carrier type 1 selects the xiaowo order flow; order URL type 1 then chooses the H5
        // variant.
        if (PmsManager.getPmsInfo().getCarrierType() == 1) {
            xiaowoMode = true;
            String wxUrl;
            if (PmsManager.getOrderUrlType() == 1) {
                wxUrl = PmsManager.getPmsInfo().getXiaowoH5OrderUrl();
            } else {
                wxUrl = PmsManager.getPmsInfo().getXiaowoOrderUrl();
            }

            url.append(wxUrl);
            if (!TextUtils.isEmpty(wxUrl)) {
                try {
                    url.append(wxUrl.indexOf('?') == -1 ? "?" : "&");

                    url.append("clientInfo=");
                    String clientInfo = Proxy.getXiaowoClientInfo();
                    url.append(EncodeUtil.encode(clientInfo));

                    // 添加服务状态
                    url.append("&serviceStatus=");
                    url.append(PmsManager.getPmsInfo().getServiceStatus());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            xiaowoMode = false;
            String wxUrl = PmsManager.getPmsInfo().getCpOrderUrl();
            url.append(wxUrl);
            if (!TextUtils.isEmpty(wxUrl)) {
                try {
                    url.append(wxUrl.indexOf('?') == -1 ? "?" : "&");
                    url.append("clientInfo=");
                    String clientInfo = Proxy.getWspxClientInfo();
                    url.append(EncodeUtil.encode(clientInfo));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            String url2 = url.toString();
            // An empty CP order URL falls back to the fixed cporder path built from the proxy
            // host.
            url = new StringBuilder(TextUtils.isEmpty(url2) ? buildCpOrderUrl() : url2);
        }
        return url.toString();
    }

    /**
     * Cancels the old timer before creating a new one so at most one timeout is pending.
     */
    private synchronized Timer getTMtimer() {
        cancelTimer();
        timer = new Timer();
        return timer;
    }

    /**
     * 关于WebView容器的操作 BEGIN
     */
    public boolean canGoBackOrForward(int steps) {
        if (webView != null) return webView.canGoBackOrForward(steps);
        else return false;
    }

    public boolean canGoForward() {
        if (webView != null) return webView.canGoForward();
        else return false;
    }
    
    public boolean canGoback() {
        if (webView != null) return webView.canGoBack();
        else return false;
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    public void goBackOrForward(int steps) {
        if (webView != null) webView.goBackOrForward(steps);
    }

    public void goForward() {
        if (webView != null) webView.goForward();
    }

    /**
     * 加载订购引导页
     */
    public void loadAction(int pageType) {
        // Guide pages load directly on HostUtil's host, bypassing the network check and order-URL
        // wrapping.
        if (!isWspxStarted()) return;
        String hostName = HostUtil.getHost();
        String result = hostName + "/pms/is/app/orderGuide"+buildGuideQuery(pageType);
        stopped = false;
        if (webView != null)
            webView.loadUrl(result);
    }


    /**
     * 加载订购页面
     */
    public void loadUrl() {
        if (!isWspxStarted()) return;
        // Stores the built URL in the field so later failure callbacks from the timeout and reload
        // can report it.
        url = getTMUrl();
        loadUrlChecked(url);
    }

    /**
     * Last order URL built by loadUrl(); null until that method runs.
     */
    private String url;
    /**
     * 加载指定的url
     */
    public void loadUrl(String url) {
        // Unlike loadUrl(), this loads the caller's URL as-is without wrapping it in the order
        // page.
        if (!isWspxStarted()) return;
        if (listener != null&&!NetworkUtil.isNetworkAvailable(context)) {
            listener.onWebViewFailLoad(url);
            return;
        }
        stopped = false;

        PmsManager.reportEvent(9, 4, 0, url, Proxy.getWspxClientInfo()); //上报加载的原始url

        if (webView != null) webView.loadUrl(url);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Every visible child fills the whole view; l, t, r, b are in parent coordinates,
                // so the size is r - l by b - t.
                child.layout(0, 0, r - l, b - t);
            }
        }
    }

    public void reload() {
        if (!isWspxStarted()) return;
        if (webView != null) {
            // The network check sits inside the null test, so after onDestroy reload does nothing
            // and reports nothing.
            if (listener != null&&!NetworkUtil.isNetworkAvailable(context)) {
                listener.onWebViewFailLoad(url);
                return;
            }
            stopped = false;
            webView.reload();
        }
    }

    /**
     * 关于WebView容器的操作 END
     */

    //加载状态的监听接口。
    public interface Listener {
        /**
         * Called from onPageStarted for every page, including redirects and external-scheme
         * attempts the WebView starts itself.
         */
        void onWebViewStartLoad(TMWebView webView, String url);

        void onWebViewFinishLoad(TMWebView webView, String url);

        /**
         * Receives the URL that failed, or an empty string when the proxy is not started.
         */
        void onWebViewFailLoad(String url);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
