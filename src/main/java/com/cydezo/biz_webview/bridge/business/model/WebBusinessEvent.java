package com.cydezo.biz_webview.bridge.business.model;

import com.cydezo.biz_webview.bridge.business.param.BridgeParam;

/**
 * A business call that a page inside a web popup made (e.g. share), handed on to the screen that
 * hosts the popup; the request carries the page's data and the Responder that answers it.
 */
public class WebBusinessEvent {
    public BridgeParam request;

    public WebBusinessEvent(BridgeParam request) {
        this.request = request;
    }
}
