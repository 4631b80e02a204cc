/*
 * Holds an orderId string, an int reasonId and a reason string.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class PostAppeal {
    public String orderId;
    public int reasonId;
    public String reason;
}
