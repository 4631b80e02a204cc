/*
 * Single-method callback that is invoked with no arguments when an action occurs.
 */
package com.cydezo.biz.widget.gift;

public interface ActionCallback {
    void onAction();
}
