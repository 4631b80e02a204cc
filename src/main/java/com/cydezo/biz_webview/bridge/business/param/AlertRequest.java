/*
 * Extends BridgeParam with a Context alongside the inherited data and callback.
 */
package com.cydezo.biz_webview.bridge.business.param;

import android.content.Context;

public class AlertRequest<T> extends BridgeParam<T> {
    public Context context;
}
