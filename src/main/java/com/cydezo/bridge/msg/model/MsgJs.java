/*
 * Common marker type for the request and response models that JsMessageParser builds from
 * JavaScript URLs.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
// webview对js注入的协议
public interface MsgJs {
}
