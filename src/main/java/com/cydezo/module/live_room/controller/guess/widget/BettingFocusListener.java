/*
 * Forwards each focus change to the static GuessBettingView.onEditorFocusChange through one shared
 * instance kept in a package field, which any editor in this package can reuse.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BettingFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The betting editor focus listener instance.
     */
    static final View.OnFocusChangeListener instance = new BettingFocusListener();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private BettingFocusListener() {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // If a redirect in changeQuickRedirect takes this call, the forward is skipped. hasFocus
        // is passed to it boxed as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10612, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GuessBettingView.onEditorFocusChange(view, hasFocus);
    }
}
