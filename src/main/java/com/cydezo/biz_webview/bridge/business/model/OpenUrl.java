/*
 * Holds a url with its title, an int type, two category and title pairs, and an int defaultColumn.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class OpenUrl {

    public String url;
    public String title;
    public int type;
    public String category1;
    public String title1;
    public String category2;
    public String title2;
    public int defaultColumn;
}
