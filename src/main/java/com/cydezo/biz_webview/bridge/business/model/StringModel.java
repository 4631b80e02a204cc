/*
 * Wraps a single message string as its only field.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

/**
 * 这个类最好不要再轻易使用. 最好直接定义明确逻辑的POJO类
 */
@Keep
public class StringModel {
    public String message;
}
