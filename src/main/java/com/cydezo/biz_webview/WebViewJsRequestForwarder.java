/*
 * A bridge MessageHandler bound to one web view. Each incoming message's data and responder are
 * passed to the view unchanged, so the view can reply to the page through that responder.
 */
package com.cydezo.biz_webview;

import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

/**
 * Passes bridge messages on to {@link BaseQMX5WebView#handleDownload}.
 */

public final class WebViewJsRequestForwarder implements MessageHandler {
    private final BaseQMX5WebView webView;

    WebViewJsRequestForwarder(BaseQMX5WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void handle(Object data, Responder responder) {
        webView.handleDownload(data, responder);
    }
}
