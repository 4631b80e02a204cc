/*
 * A stateless long-click listener shared through one static instance, whose consumed-or-not result
 * comes from QMBaseWebview.canDisplay.
 */
package com.cydezo.biz_webview;

import android.view.View;

public final class QMBaseWebViewLongClickListener implements View.OnLongClickListener {

    static final View.OnLongClickListener instance = new QMBaseWebViewLongClickListener();

    private QMBaseWebViewLongClickListener() {
    }

    @Override
    public boolean onLongClick(View v) {
        return QMBaseWebview.canDisplay(v);
    }
}
