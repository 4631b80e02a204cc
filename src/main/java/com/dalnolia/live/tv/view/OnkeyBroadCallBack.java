/*
 * Listener interface with one callback per soft-keyboard visibility change.
 */
package com.dalnolia.live.tv.view;

public interface OnkeyBroadCallBack {
    /**
     * 软键盘弹出
     */
    void keyBroadappear();

    /**
     * 软键盘消失
     */
    void keyBroadDis();
}
