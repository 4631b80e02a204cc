/*
 * Holds user string fields, each initialised to an empty string, so a freshly built instance has
 * no null fields.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class AppUserInfo {
    public String id = "";
    public String uid = "";
    public String nick = "";
    public String avatar = "";
    public String mobile = "";
    public String score = "";
    public String sid = "";
    public String token = "";
}
