package com.cydezo.biz_webview.message;

public class Message2 {

    public static final int TYPE_BASE = 1;

    public int type;
    public int code;

    public Message2() {
    }

    public Message2(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
