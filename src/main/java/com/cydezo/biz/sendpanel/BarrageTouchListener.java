/*
 * Sends touch events on a view to SendBarrageView.onEditTouch and returns its boolean; under
 * Android's OnTouchListener contract, true marks the event as consumed.
 */
package com.cydezo.biz.sendpanel;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BarrageTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageTouchListener(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A supported patch result is unboxed from Boolean and returned in place of the owner's
        // answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, sPatchRedirect, false, 3999, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return this.owner.onEditTouch(v, event);
        }
    }
}
