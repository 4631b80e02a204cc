/*
 * Callbacks a network-reminder dialog fires when it shows and on each button press.
 */
package com.cydezo.biz.strategy.wspx;

public interface NetworkRemindListener {
    void onShow();
    void onCancelClick();
    void onContinueClick();
    void onGotoWebView();
}
