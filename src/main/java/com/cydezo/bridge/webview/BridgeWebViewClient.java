/*
 * Wraps another WebViewClient so that bridge messages can be intercepted. Each URL the shared
 * message filter flags is logged and passed to the bridge, while other URLs and the remaining
 * callbacks go to the wrapped client. When a page finishes, a ready bridge is asked to flush
 * pending work before the wrapped client is told. setBridge must be called before any flagged URL
 * arrives or any page finishes, because both paths use the bridge without a null check.
 */
package com.cydezo.bridge.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.bridge.Bridge;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.common.Logger;
import com.cydezo.bridge.msg.filter.MessageFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Receives every callback this class does not fully consume; it is set once in the
     * constructor.
     */
    private WebViewClient delegate;
    private String tag = "JsBridge";
    private Bridge bridge;
    /**
     * Resolved once, when the client is constructed, from the global bridge configuration's logger
     * provider.
     */
    private Logger logger = BridgeConfig.BridgeConfigHolder.getInstance().getLoggerProvider().get();

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public BridgeWebViewClient(WebViewClient client) {
        this.delegate = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The filter decides which URLs are bridge messages; returning true for them stops the
        // WebView from navigating.
        if (MessageFilter.InstanceHolder.getInstance().shouldBlock(url)) {
            logger.info(tag, "a new message from js: " + url);
            // The raw URL itself is handed over as the message.
            bridge.handleJsMessage(url);
            return true;
        }
        // For normal navigation, the wrapped client decides whether to override.
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, @NonNull WebResourceRequest request) {
        // On Android N and later, the request's URL goes through the string overload, so bridge
        // messages are caught on this path too. On older versions the filter is skipped and the
        // request goes straight to the delegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logger.info(tag, "onPageStarted, url: " + url);
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(@NonNull WebView view, String url) {
        // The base WebViewClient runs first, then the bridge flush, then the wrapped client, so
        // the delegate sees the finished page only after flushPending has returned.
        super.onPageFinished(view, url);
        // flushPending is called only when the bridge reports itself ready; otherwise nothing is
        // flushed on this load.
        if (bridge.isReady()) {
            if (bridge.isReady()) {
                bridge.flushPending();
            }
        }
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView webview, String s) {
        logger.info(tag, "onLoadResource, url: " + s);
        delegate.onLoadResource(webview, s);
    }

    @TargetApi(23)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        delegate.onPageCommitVisible(view, url);
    }

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }

    @TargetApi(21)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        delegate.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(view, event);
    }

    /**
     * A public helper, not a WebViewClient override. A KeyEvent is handed to the delegate's
     * onUnhandledKeyEvent, and the method returns without trying reflection.
     */
    public void handleInputEvent(WebView view, InputEvent event) {
        if (event instanceof KeyEvent) {
            delegate.onUnhandledKeyEvent(view, (KeyEvent) event);
            return;
        }
        try {
            // Non-key input events go to the delegate's hidden handler via reflection.
            Class<?> c = delegate.getClass();
            // getMethod finds only public methods, including inherited ones. If the delegate has
            // no such method, the NoSuchMethodException is caught and the event is dropped.
            Method m = c.getMethod("onUnhandledInputEventInternal", WebView.class, InputEvent.class);
            m.setAccessible(true);
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException.
            // Every reflection failure here is only printed and never rethrown, so the caller gets
            // no signal.
            m.invoke(delegate, view, event);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(view, oldScale, newScale);
    }

    @TargetApi(12)
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(view, realm, account, args);
    }

}
