/*
 * Callback contract with four argument-free void events: show, hide, send and clear.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

public interface SendBarrageCallback {
    void onShow();

    void onHide();

    void onSend();

    void onClear();
}
