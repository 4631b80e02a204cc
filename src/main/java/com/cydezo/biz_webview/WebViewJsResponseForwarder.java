/*
 * A bridge MessageHandler bound to one web view. Each message's data and its responder go
 * unchanged to the view's event dispatch, which can answer the page through the responder.
 */
package com.cydezo.biz_webview;

import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

/**
 * Passes bridge messages on to {@link BaseQMX5WebView#dispatchEvent}.
 */

public final class WebViewJsResponseForwarder implements MessageHandler {

    private final BaseQMX5WebView webView;

    WebViewJsResponseForwarder(BaseQMX5WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void handle(Object data, Responder responder) {
        webView.dispatchEvent(data, responder);
    }
}
