/*
 * Mutable holder for a single public String, set at construction.
 */
package com.cydezo.biz_webview.data;

public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
