/*
 * Wraps one int code; the empty constructor leaves it at zero.
 */
package com.cydezo.biz_webview.bridge.business.status;

/**
 * 状态码返回
 */
public class StatusCode {
    public int code;

    public StatusCode() {
    }

    public StatusCode(int code) {
        this.code = code;
    }
}
