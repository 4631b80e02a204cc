/*
 * Stateless touch listener shared through the single INSTANCE; each event goes to the static
 * RecreationSendDanmuView.ignoreTouch, whose result decides whether the touch is consumed.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 文件RecreationSendDanmuView.java的匿名类
 */
public final class RecreationDanmuTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect redirectData;
    /**
     * One shared instance serves every view, since the listener keeps no per-view state.
     */
    static final View.OnTouchListener INSTANCE = new RecreationDanmuTouchListener();

    /**
     * Private so INSTANCE stays the only object.
     */
    private RecreationDanmuTouchListener() {
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The proxy still receives this instance as its target, although the fallback call is
        // static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, redirectData, false, 9812, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return RecreationSendDanmuView.ignoreTouch(view, motionEvent);
    }
}
