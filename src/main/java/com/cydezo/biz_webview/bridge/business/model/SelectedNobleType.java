/*
 * Holds a single int selectItem, which is zero until set.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class SelectedNobleType {
    public int selectItem;
}
