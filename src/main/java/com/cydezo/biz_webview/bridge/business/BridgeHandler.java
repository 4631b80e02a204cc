package com.cydezo.biz_webview.bridge.business;

/**
 * Carries out one bridge request (a toast, a dialog, a login, a share...) that the page asked for;
 * the value usually is a param.BridgeParam holding the Responder that answers the page.
 */
public interface BridgeHandler<T> {
    void handle(T data);
}
