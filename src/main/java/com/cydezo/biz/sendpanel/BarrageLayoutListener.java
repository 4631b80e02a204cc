/*
 * Global-layout listener that calls SendBarrageView.onKeyboardLayoutChanged on every layout pass
 * of the observed tree. It passes an anchor location array, a vertical offset and an anchor view,
 * all fixed when the listener is built.
 */
package com.cydezo.biz.sendpanel;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;
    /**
     * The constructor keeps this array reference as it is, without copying it. Any later writes
     * the caller makes to the array are therefore visible on subsequent layout passes.
     */
    private final int[] anchorLocation;
    private final int offsetY;
    private final View anchorView;

    BarrageLayoutListener(SendBarrageView owner, int[] anchorLocation, int offsetY, View anchorView) {
        this.owner = owner;
        this.anchorLocation = anchorLocation;
        this.offsetY = offsetY;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, sPatchRedirect, false, 3994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.onKeyboardLayoutChanged(this.anchorLocation, this.offsetY, this.anchorView);
    }
}
