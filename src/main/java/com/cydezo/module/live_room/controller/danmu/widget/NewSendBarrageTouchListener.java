/*
 * Touch listener that lets onCommentTouch on the owning NewSendBarrageView decide each event;
 * returning true marks the touch consumed, so the view's own handling stops.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    NewSendBarrageTouchListener(NewSendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A patched version returns its own Boolean, unboxed below, in place of the owner's
        // answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, redirectData, false, 9740, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return owner.onCommentTouch(view, motionEvent);
    }
}
