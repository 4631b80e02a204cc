/*
 * A WebViewMessage fixed to TYPE_TEXT (2) that also carries a non-null text; the constructor takes
 * only the code and the text.
 */
package com.cydezo.biz_webview.message;

import android.support.annotation.NonNull;

public class TextMessage extends WebViewMessage {

    public static final int TYPE_TEXT = 2;

    @NonNull
    public String text;

    public TextMessage(int code, @NonNull String text) {
        super(TYPE_TEXT, code);
        this.text = text;
    }
}
