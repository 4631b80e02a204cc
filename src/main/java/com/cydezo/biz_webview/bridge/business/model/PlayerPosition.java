/*
 * Holds top, left, width and height as plain ints; no unit is fixed here.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class PlayerPosition {
    public int top;
    public int left;
    public int width;
    public int height;
}
