/*
 * Receives the response of an HTTP request as one string.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

public interface IHttpCallback {
    void onRequestComplete(String response);
}
