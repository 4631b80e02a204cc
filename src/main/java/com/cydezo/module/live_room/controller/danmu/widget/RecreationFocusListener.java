/*
 * Focus listener that passes the view and its new focus state to onEditFocusChange on the owning
 * RecreationSendDanmuView.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件RecreationSendDanmuView.java的匿名类
 */
public final class RecreationFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect redirectData;
    private final RecreationSendDanmuView owner;

    RecreationFocusListener(RecreationSendDanmuView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View view, boolean focused) {
        // focused travels to the proxy as a Byte of 1 or 0, matched by Boolean.TYPE; a patch
        // handling the call skips the owner.
        if (PatchProxy.proxy(new Object[]{view, new Byte(focused ? (byte) 1 : (byte) 0)}, this, redirectData, false, 9797, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        owner.onEditFocusChange(view, focused);
    }
}
