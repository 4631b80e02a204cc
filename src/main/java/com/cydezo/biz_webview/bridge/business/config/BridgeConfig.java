/*
 * Pairs a url string with an Android Context; the no-argument constructor leaves both fields null.
 */
package com.cydezo.biz_webview.bridge.business.config;

import android.content.Context;

public class BridgeConfig {
    public String url;
    public Context context;

    public BridgeConfig(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public BridgeConfig() {
    }
}
