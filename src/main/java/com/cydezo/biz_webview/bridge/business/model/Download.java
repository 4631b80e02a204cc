/*
 * Carries a url and a title; the two-argument constructor sets both, while the empty constructor
 * leaves them null.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class Download {

    public Download(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public Download() {
    }

    /**
     * 下载路径
     */
    public String url;

    /**
     * 标题
     */
    public String title;
}
