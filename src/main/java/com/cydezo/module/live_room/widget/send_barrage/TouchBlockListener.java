/*
 * A stateless touch listener shared through the single INSTANCE, whose answer comes from
 * NobleSendView.consumeTouch.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TouchBlockListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final static View.OnTouchListener INSTANCE = new TouchBlockListener();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private TouchBlockListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, patchRedirect, false, 12449, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true from onTouch marks the event consumed, so the view's own touch handling
        // then does not run.
        return NobleSendView.consumeTouch(view, motionEvent);
    }
}
