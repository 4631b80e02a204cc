/*
 * Plain message with a public integer type tag and code. TYPE_BASE (1) is the type BridgeRegistry
 * uses for login messages.
 */
package com.cydezo.biz_webview.message;

public class WebViewMessage {

    public static final int TYPE_BASE = 1;

    public int type;
    public int code;

    public WebViewMessage() {
    }

    public WebViewMessage(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
