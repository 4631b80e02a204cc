/*
 * Wraps a WebViewClient so that a JavaScript bridge can take over navigation to message urls while
 * the wrapped client keeps its behaviour. A url that the shared MessageFilter claims, and that
 * decodes to text carrying a port, goes to the Bridge and is stopped. Other navigation requests,
 * and the page, error, SSL, auth and input callbacks, go to the delegate. When a page finishes and
 * the bridge reports ready, pending bridge messages are flushed before the delegate is told.
 * setBridge must be called before pages load, because the bridge is used with no null check.
 */
package com.cydezo.biz_webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.InputEvent;
import android.view.KeyEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.Bridge;
import com.cydezo.bridge.common.Logger;
import com.cydezo.bridge.msg.filter.MessageFilter;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

/**
 * Intercepts bridge message urls and forwards every other callback to the wrapped client.
 */

public class JsBridgeWebViewClient extends WebViewClient {
    /**
     * Prefix on this client's log lines so they can be picked out of the bridge log.
     */
    private static final String GATEWAY_TAG = "--GATEWAY--";
    /**
     * Starts null and is set only through setBridge; shouldOverrideUrlLoading and onPageFinished
     * dereference it.
     */
    private Bridge bridge;
    /**
     * Receives each callback this client does not consume itself, including every url the bridge
     * check declines.
     */
    private WebViewClient delegate;
    private Logger logger;

    public JsBridgeWebViewClient(WebViewClient delegate) {
        // The logger comes from the global bridge configuration singleton at construction time and
        // is not replaced afterwards.
        logger = BridgeConfig.BridgeConfigHolder.getInstance().getLoggerProvider().get();
        this.delegate = delegate;
    }

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Logged for every request, including those later passed on to the delegate.
        logger.debug("JsBridge", GATEWAY_TAG + "a new url request: " + url);
        // A url the filter claims is consumed only if it decodes to non-empty text with a port (the
        // callback id every bridge message carries). Otherwise it falls through to the delegate as
        // an ordinary navigation.
        if (MessageFilter.InstanceHolder.getInstance().shouldBlock(url)) {
            // Stays null if UTF-8 decoding throws, and the emptiness check below then sends the
            // url to the delegate.
            String decodedUrl = null;
            try {
                decodedUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (!TextUtils.isEmpty(decodedUrl) && Uri.parse(decodedUrl).getPort() != -1) {
                logger.debug("JsBridge", GATEWAY_TAG + "url after decoded: " + decodedUrl);
                bridge.handleJsMessage(decodedUrl);
                // Returning true stops the web view from loading the message url.
                return true;
            }
        }
        return delegate.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, @NonNull WebResourceRequest request) {
        // The request-based variant reuses the string overload, so both callback forms go through
        // the same bridge check.
        return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        logger.info("JsBridge", GATEWAY_TAG + "onPageStarted, url: " + url);
        delegate.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(@NonNull WebView webView, String url) {
        // Flushing is skipped while the bridge is not ready.
        if (bridge.isReady() && bridge.isReady()) {
            bridge.flushPending();
        }
        // The delegate runs only after the flush, so pending messages are sent before its
        // page-finished logic.
        delegate.onPageFinished(webView, url);
    }


    @Override
    public void onLoadResource(WebView webView, String url) {
        delegate.onLoadResource(webView, url);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Resource interception is left to the delegate; this client never substitutes a response.
        return delegate.shouldInterceptRequest(webView, url);
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                      WebResourceRequest request) {
        return delegate.shouldInterceptRequest(webView, request);
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        delegate.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(webView, request, error);
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(webView, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        delegate.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Whether to proceed or cancel through the SSL error handler is decided wholly by the
        // delegate.
        delegate.onReceivedSslError(webView, handler, error);
    }

    @TargetApi(21)
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
        delegate.onReceivedClientCertRequest(webView, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        // The delegate's answer alone decides whether the web view handles the key.
        return delegate.shouldOverrideKeyEvent(webView, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        delegate.onUnhandledKeyEvent(webView, event);
    }

    /**
     * Key events map onto the delegate's onUnhandledKeyEvent. Other input events are sent by
     * reflection to a public method onUnhandledInputEventInternal(WebView, InputEvent) on the
     * delegate's runtime class. If the method is missing or inaccessible, or throws, the exception
     * is only printed and the event is dropped.
     */
    public void dispatchUnhandledInputEvent(WebView webView, InputEvent event) {
        if (event instanceof KeyEvent) {
            this.delegate.onUnhandledKeyEvent(webView, (KeyEvent) event);
        } else {
            try {
                Method method = this.delegate.getClass().getMethod("onUnhandledInputEventInternal", new Class[]{WebView.class, InputEvent.class});
                method.setAccessible(true);
                method.invoke(this.delegate, new Object[]{webView, event});
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        delegate.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    @TargetApi(12)
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        // Login requests go straight through, like the other pass-through callbacks.
        delegate.onReceivedLoginRequest(webView, realm, account, args);
    }
}
