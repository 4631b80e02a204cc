/*
 * A touch listener that passes each event and its view to the LiveTopController's handleTouch and
 * returns that method's boolean. Under Android's OnTouchListener contract, true marks the event as
 * consumed.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LiveTopTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopController view;

    LiveTopTouchListener(LiveTopController liveTopController) {
        this.view = liveTopController;
    }

    @Override
    public boolean onTouch(View view2, MotionEvent motionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view2, motionEvent}, this, patchRedirect, false, 10890, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            // The patched result arrives boxed and is unboxed to the boolean that onTouch must
            // return.
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return this.view.handleTouch(view2, motionEvent);
    }
}
