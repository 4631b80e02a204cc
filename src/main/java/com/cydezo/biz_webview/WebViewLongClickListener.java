/*
 * A stateless long-click listener shared through one static instance, whose consumed-or-not result
 * comes from BaseQMX5WebView.shouldDrawChild.
 */
package com.cydezo.biz_webview;

import android.view.View;

public final class WebViewLongClickListener implements View.OnLongClickListener {

    static final View.OnLongClickListener instance = new WebViewLongClickListener();

    private WebViewLongClickListener() {
    }

    @Override
    public boolean onLongClick(View v) {
        return BaseQMX5WebView.shouldDrawChild(v);
    }
}
