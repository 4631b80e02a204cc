/*
 * Lets bridge code run scripts in a BaseQMX5WebView by forwarding each script passed to evaluate
 * to that view's loadBridgeUrl.
 */
package com.cydezo.biz_webview;

import com.cydezo.bridge.script.ScriptEvaluator;

/**
 * 回调类，将脚本交给 BaseQMX5WebView 加载
 */

public final class WebViewBridgeCallback implements ScriptEvaluator {
    private final BaseQMX5WebView webView;

    WebViewBridgeCallback(BaseQMX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void evaluate(String script) {
        webView.loadBridgeUrl(script);
    }
}
