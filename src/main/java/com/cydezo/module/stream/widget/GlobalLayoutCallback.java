/*
 * Global-layout listener that, on each layout pass it is notified of, hands its captured view to
 * the static SwitchChooseCroller.checkKeyboardVisibility.
 */
package com.cydezo.module.stream.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and passed on every callback; it is not taken from the layout event.
     */
    private final View view;

    GlobalLayoutCallback(View view) {
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15386, new Class[0], Void.TYPE).isSupported)) {
            SwitchChooseCroller.checkKeyboardVisibility(this.view);
        }
    }
}
