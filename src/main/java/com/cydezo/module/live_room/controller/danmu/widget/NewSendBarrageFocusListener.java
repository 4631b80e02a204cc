/*
 * Focus listener that passes the view and its new focus state to onCommentFocusChange on the
 * owning NewSendBarrageView, so the owner reacts to gaining and losing focus.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    NewSendBarrageFocusListener(NewSendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus travels to the proxy as a Byte of 1 or 0; a patch handling the call skips the
        // owner.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, redirectData, false, 9731, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        owner.onCommentFocusChange(view,hasFocus);
    }
}
