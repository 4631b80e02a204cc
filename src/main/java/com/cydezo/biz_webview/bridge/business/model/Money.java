/*
 * Holds money and type as ints plus a return_url string, with no logic.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class Money {
    public int money;
    public int type;
    public String return_url;
}
