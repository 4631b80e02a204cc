/*
 * Contract for opening and closing the hybrid live room's input box.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

/**
 * 混合直播间输入模块。
 */
public interface InputControl {

    void show();

    void hide();
}
