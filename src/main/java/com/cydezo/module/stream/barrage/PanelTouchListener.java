/*
 * Delegates every touch on its view to LiveTopPresenter2.onPanelTouch and returns that method's
 * boolean. Android uses that boolean to decide whether the event was consumed.
 */
package com.cydezo.module.stream.barrage;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PanelTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopPresenter2 panel;

    PanelTouchListener(LiveTopPresenter2 panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 14453, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        // A patch that handles the call supplies its own boolean result, unboxed here, in place of
        // the presenter's.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return panel.onPanelTouch(v, event);
    }
}
