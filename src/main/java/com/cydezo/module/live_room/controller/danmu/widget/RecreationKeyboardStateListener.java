/*
 * Keyboard listener that passes the keyboard's visibility and height to adjustForKeyboard on the
 * owning RecreationSendDanmuView, so the view can reposition itself.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.cydezo.module.live_room.util.SoftKeyboardManager;

/**
 * 文件RecreationSendDanmuView.java的匿名类
 */
public final class RecreationKeyboardStateListener implements SoftKeyboardManager.KeyboardListener {
    public static ChangeQuickRedirect redirectData;
    private final RecreationSendDanmuView owner;

    RecreationKeyboardStateListener(RecreationSendDanmuView owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int height) {
        // The boolean goes in as a Byte of 1 or 0 and the height as an Integer, matching
        // Boolean.TYPE and Integer.TYPE; a patch handling the call skips the owner.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Integer(height)}, this, redirectData, false, 9808, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        owner.adjustForKeyboard(visible, height);
    }
}
