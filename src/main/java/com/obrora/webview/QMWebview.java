package com.obrora.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view of the older pages whose bridge is a {@link JSCallListener}.
 */
public class QMWebview extends QMBaseWebview {

    public QMWebview(Context context) {
        super(context);
    }

    public QMWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setJSCallListener(JSCallListener listener) {
        listener.bindInterface(this);
    }
}
