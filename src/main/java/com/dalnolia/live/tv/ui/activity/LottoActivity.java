/*
 * Shows a web page from the web and title extras in a QMWebView, with a loading and reload
 * overlay, a JavaScript bridge and page analytics. onCreate reads the extras and builds the views.
 * It then sets up the bridge, loads the page if the network is up, and installs a WebViewClient.
 * That client keeps web schemes in the view, sends other URLs to apps, tracks load errors and
 * refreshes the title and overlay. Back actions step through web history before closing. Resume
 * and pause report view and leave events, and a finishing pause or onDestroy releases the bridge
 * and the WebView.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Launched with web and title string extras.
 */
@Route(
        path = "/cash/activity/lotto"
)
public class LottoActivity extends BaseActivity {
    static public ChangeQuickRedirect changeQuickRedirect;
    /**
     * URLs with these schemes stay in the WebView, and (?i) ignores case. For example, an https
     * URL matches, while a tel: or intent: URL does not and is offered to other apps.
     */
    private static final Pattern schemePattern = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):)(.*)");
    private String webUrl;
    private ImageView backButton;
    private TextView titleView;
    private MultiStateView stateView;
    private String pageTitle;
    private FrameLayout container;
    private JsBridgeHandler jsBridge;
    private QMWebView webView;
    /**
     * Not changed anywhere in this class, so back steps through web history whenever canGoBack is
     * true.
     */
    private boolean webBackEnabled = true;
    private String errorDescription = "";
    /**
     * Set by the error callbacks and cleared by onLoadResource; errorDescription keeps the latest
     * reason text from a callback that supplied one.
     */
    private boolean hasError = false;
    final String blankUrl = "about:blank";

    public LottoActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 118, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mine_lotto);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, webUrl and pageTitle stay null.
        if (bundle != null) {
            this.webUrl = bundle.getString("web");
            this.pageTitle = bundle.getString("title");
        }

        // initViews must come first, because initWebView uses webView and stateView, which
        // initViews looks up.
        this.initViews();
        this.initWebView();
    }

    /**
     * Bridge message closeWebView replies with code 200 before finishing, so the page's call is
     * answered before the activity closes.
     */
    @HandlerRegister("closeWebView")
    public void handleCloseWebView(Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 119, new Class[]{Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        envelope.callback.respond(null, 200, null);
        this.finish();
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field so that a finishing onPause or onDestroy can release it.
        this.jsBridge = new JsBridgeHandler(this.webView.getBridgeInterface(), this);
        // With no network the URL is not requested and the reload button shows; pressing it calls
        // reloadUrl.
        if (NetworkUtils.isNetworkAvailable()) {
            this.webView.loadUrl(this.webUrl);
        } else {
            this.stateView.setShowReload(true);
        }

        this.webView.setWebViewClient(new WebViewClient() {
            static public ChangeQuickRedirect changeQuickRedirect;

            // Returning false lets the WebView load the URL itself; true means the URL was handed
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 131, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean)proxyResult.result).booleanValue();
                } else if (LottoActivity.schemePattern.matcher(url.toLowerCase()).matches()) {
                    return false;
                } else {
                    Intent intent;
                    try {
                        // A URL that fails to parse as an intent is left to the WebView.
                        intent = Intent.parseUri(url, 1);
                    } catch (URISyntaxException parseError) {
                        return false;
                    }

                    // If no installed activity resolves the intent, the WebView keeps the URL.
                    if (LottoActivity.this.getPackageManager().resolveActivity(intent, 0) == null) {
                        return false;
                    } else {
                        // Adding BROWSABLE and clearing the component limits the launch to
                        // activities that accept links from a browser, not a component named
                        // inside the URL. The selector, which can also choose the target, is
                        // treated the same way.
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        Intent selector = intent.getSelector();
                        if (selector != null) {
                            selector.addCategory("android.intent.category.BROWSABLE");
                            selector.setComponent(null);
                        }

                        // A launch that still finds no activity falls back to the WebView.
                        try {
                            LottoActivity.this.startActivity(intent);
                            return true;
                        } catch (ActivityNotFoundException notFound) {
                            return false;
                        }
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 132, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each resource load clears hasError, so it only reflects an error reported after
                // the latest resource started.
                LottoActivity.this.hasError = false;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 133, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // The page's own title replaces the title from the extras.
                LottoActivity.this.titleView.setText(view.getTitle());
                // The overlay hides only if the network is up when the page finishes; otherwise
                // the reload button stays.
                if (NetworkUtils.isNetworkAvailable()) {
                    LottoActivity.this.stateView.setShowReload(false);
                } else {
                    LottoActivity.this.stateView.setShowReload(true);
                }

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 134, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedHttpError(view, request, errorResponse);
                LottoActivity.this.hasError = true;
                // The reason phrase is read only on Lollipop and later; older devices keep the
                // previous errorDescription.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && errorResponse != null && errorResponse.getReasonPhrase() != null) {
                    LottoActivity.this.errorDescription = errorResponse.getReasonPhrase();
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 135, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                LottoActivity.this.hasError = true;
                // The description is read only above Lollipop MR1, that is API 23 and up.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && error != null && error.getDescription() != null) {
                    LottoActivity.this.errorDescription = error.getDescription().toString();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 136, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                LottoActivity.this.hasError = true;
                if (description != null) {
                    LottoActivity.this.errorDescription = description;
                }

                // Failed http or https loads are replaced with about:blank. For example, a failing
                // https URL loads blank, while an empty or file: URL is left as is.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                    LottoActivity.this.loadBlank();
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 137, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Do not load pages with an invalid certificate
                handler.cancel();
            }
        });
        // The shared MessageQueue singleton is cleared after the client is installed.
        MessageQueue.getInstance().clear();
    }

    /**
     * Called from the four-argument onReceivedError after an http failure.
     */
    public void loadBlank() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webView.loadUrl("about:blank");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.backButton = (ImageView)this.findViewById(R.id.iv_btn_back);
        this.titleView = (TextView)this.findViewById(R.id.txt_title);
        this.container = (FrameLayout)this.findViewById(R.id.lay_container);
        this.webView = (QMWebView)this.findViewById(R.id.wv_my_adsweb);
        this.titleView.setText(this.pageTitle);
        this.container = (FrameLayout)this.findViewById(R.id.lay_container);
        this.stateView = MultiStateView.attachTo(this.container);
        this.stateView.setShowLoading(true);
        // Reload requests the original webUrl, not the page currently shown.
        this.stateView.setOnClickReloadListener(this::reloadUrl);
        this.backButton.setOnClickListener(this::onBackClick);
    }

    final void reloadUrl() {
        this.webView.loadUrl(this.webUrl);
    }

    final void onBackClick(View v) {
        // Same rule as onBackPressed: go back in web history if possible, else finish.
        if (this.webBackEnabled && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.finish();
        }

    }

    /**
     * Consuming the back key here while history remains skips super.onKeyDown, so onBackPressed
     * does not also run for that press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 123, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && this.webBackEnabled && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no history left, back closes the activity.
        if (this.webBackEnabled && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.finish();
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leave is reported before pausing, mirroring the view report in onResume.
        this.reportPageLeave();
        // Pauses this WebView and, through pauseTimers, the JavaScript timers of all WebViews in
        // the process.
        if (this.webView != null) {
            this.webView.onPause();
            this.webView.pauseTimers();
        }

        super.onPause();
        // Teardown runs here when finishing and nulls the fields, so the null checks in onDestroy
        // skip a second release or destroy.
        if (this.isFinishing()) {
            if (this.jsBridge != null) {
                this.jsBridge.release();
                this.jsBridge = null;
            }

            if (this.container != null) {
                // Children are removed from the container before the WebView is destroyed.
                this.container.removeAllViews();
            }

            if (this.webView != null) {
                this.webView.onPause();
                this.webView.destroy();
                this.webView = null;
            }
        }

    }

    /**
     * Repeats the teardown for the case where no finishing onPause did it; unlike the other
     * lifecycle methods here, it has no PatchProxy check.
     */
    @Override
    public void onDestroy() {
        if (this.jsBridge != null) {
            this.jsBridge.release();
            this.jsBridge = null;
        }

        if (this.container != null) {
            this.container.removeAllViews();
        }

        if (this.webView != null) {
            // Destroyed without the extra onPause call that the finishing path in onPause makes.
            this.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The view is reported after super.onResume and before the WebView resumes.
        this.reportPageView();
        if (this.webView != null) {
            this.webView.onResume();
            this.webView.resumeTimers();
        }

    }

    private void reportPageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogEventModel model = new LogEventModel();
        model.c = "page";
        model.a = "view";
        // url is the fixed prefix plus pageTitle; a null title appends the text null.
        model.url = "m.livestream.example/act/" + this.pageTitle;
        model.v1 = "web";
        model.v2 = this.pageTitle;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    private void reportPageLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leave events carry only category, action and v1, with no url or title.
        LogEventModel model = new LogEventModel();
        model.c = "page";
        model.a = "leave";
        model.v1 = "web";
        AnalyticsClient.getInstance().trackEvent(model);
    }
}
