/*
 * Holds anchorNo and anchorName strings and a boxed anchorID that stays null until set.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class NobleDescNavigation {
    public String anchorNo = null;
    public String anchorName = null;
    public Integer anchorID;
}
