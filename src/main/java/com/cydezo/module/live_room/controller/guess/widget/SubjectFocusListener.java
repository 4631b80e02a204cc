/*
 * Forwards each focus change to the static GuessSubjectView.hideWhenUnfocused through one shared
 * instance kept in a package field, which editors in this package can reuse.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubjectFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The subject editor focus listener instance.
     */
    static final View.OnFocusChangeListener instance = new SubjectFocusListener();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private SubjectFocusListener() {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A redirect in changeQuickRedirect that takes this call skips the forward. hasFocus is
        // passed to it boxed as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10646, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GuessSubjectView.hideWhenUnfocused(view, hasFocus);
    }
}
