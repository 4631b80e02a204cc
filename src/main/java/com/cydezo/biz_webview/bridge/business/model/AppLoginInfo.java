/*
 * Holds token, uid and sid as public strings, kept through code shrinking by @Keep.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class AppLoginInfo {
    public String token;
    public String uid;
    public String sid;
}
