/*
 * Global-layout listener that gives onLayoutChanged the same location array, offset and anchor
 * view on every layout pass of the observed tree. The array is held by reference, so any writes to
 * it are seen by later calls.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    /**
     * Same array object the caller passed in; it is not copied.
     */
    private final int[] locations;
    private final int offset;
    private final View anchor;

    NewSendBarrageLayoutListener(NewSendBarrageView owner, int[] locations, int offset, View anchor) {
        this.owner = owner;
        this.locations = locations;
        this.offset = offset;
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        // A patch handling this method replaces the owner call for that layout pass.
        if (PatchProxy.proxy(new Object[0], this, redirectData, false, 9735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.onLayoutChanged(locations, offset, anchor);
    }
}
