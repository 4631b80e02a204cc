package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A single stateless instance is shared by every view it is set on. Whether the touch is consumed
 * is decided by TrumpetSendView.consumeTouchEvent.
 */
public final class TrumpetTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    static final View.OnTouchListener instance = new TrumpetTouchListener();

    private TrumpetTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 12466, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        // A supported patch result overrides the normal consume decision.
        return proxyResult.isSupported ? (Boolean) proxyResult.result : TrumpetSendView.consumeTouchEvent(v, event);
    }
}
