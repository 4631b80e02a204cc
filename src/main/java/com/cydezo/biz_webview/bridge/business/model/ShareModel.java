/*
 * Holds share request fields; ShareUtil reads type, title, desc, link and imgUrl, but not channel
 * or no.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class ShareModel {
    public String type;
    public String channel;
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
    public String no;
}
