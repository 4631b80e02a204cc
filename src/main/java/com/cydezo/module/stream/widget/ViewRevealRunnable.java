/*
 * Runnable that calls showPopup on its BroadCastSetCroller with the view captured at construction,
 * so showing the popup can be queued rather than done at once.
 */
package com.cydezo.module.stream.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewRevealRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;
    private final View view;

    ViewRevealRunnable(BroadCastSetCroller broadCastSetCroller, View view) {
        this.croller = broadCastSetCroller;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skipped when PatchProxy.proxy reports isSupported true.
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15290, new Class[0], Void.TYPE).isSupported)) {
            this.croller.showPopup(this.view);
        }
    }
}
