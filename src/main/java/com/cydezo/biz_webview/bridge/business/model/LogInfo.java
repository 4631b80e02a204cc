/*
 * Holds token, uid and sid strings, the same three fields as AppLoginInfo.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class LogInfo {
    public String token;
    public String uid;
    public String sid;
}
