/*
 * A stateless long-click listener shared through one static instance; whether the long press is
 * consumed is decided by BaseX5WebView.shouldDrawView.
 */
package com.cydezo.biz_webview;

import android.view.View;

/**
 * <pre>
 * desc   : H5 长按后的回调
 * </pre>
 */

public final class X5WebViewLongClickListener implements View.OnLongClickListener {

    static final View.OnLongClickListener instance = new X5WebViewLongClickListener();

    private X5WebViewLongClickListener() {
    }

    @Override
    public boolean onLongClick(View v) {
        return BaseX5WebView.shouldDrawView(v);
    }
}
