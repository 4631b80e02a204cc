/*
 * Passes each focus change to SendBarrageView.onCommentFocusChange with the same view and flag.
 */
package com.cydezo.biz.sendpanel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageFocusListener(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while Boolean.TYPE
        // describes the parameter; a supported patch skips the owner call.
        if (PatchProxy.proxy(new Object[]{v, hasFocus ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, sPatchRedirect, false, 3990, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.onCommentFocusChange(v, hasFocus);
    }
}
