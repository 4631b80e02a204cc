/*
 * Integer status constants with no behaviour; readers inline the values at compile time.
 */
package com.cydezo.biz_webview.bridge.business;

public class StatusCode2 {
    public static final int STATUS_600 = 600;
    public static final int STATUS_701 = 701;
    public static final int STATUS_702 = 702;
    public static final int STATUS_801 = 801;
    public static final int STATUS_802 = 802;
    public static final int STATUS_900 = 900;
}
