/*
 * A deferred web view operation with no arguments or result, run through perform.
 */
package com.cydezo.biz_webview;

/**
 * 执行webview操作
 */

public interface WebViewAction {

    void perform();
}
