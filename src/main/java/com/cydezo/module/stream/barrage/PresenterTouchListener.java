/*
 * Routes touch events to CameraPreviewController.onDragTouch and returns its boolean. Under
 * View.OnTouchListener, true marks the event as consumed, so the view's own touch handling does
 * not run.
 */
package com.cydezo.module.stream.barrage;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PresenterTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;

    PresenterTouchListener(CameraPreviewController controller) {
        this.controller = controller;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // With a supported patch, the patch's result is cast to Boolean, unboxed and returned
        // without asking the controller.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 14391, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return this.controller.onDragTouch(view, event);
    }
}
