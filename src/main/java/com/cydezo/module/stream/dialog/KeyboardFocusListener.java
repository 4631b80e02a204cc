/*
 * Sends focus changes of the dialog's title field to GiftPkApplyDialog.onTitleFocusChanged, which
 * shows or hides the keyboard and clears leftover hint text.
 */
package com.cydezo.module.stream.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect quickRedirect;
    private final GiftPkApplyDialog dialog;

    KeyboardFocusListener(GiftPkApplyDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus reaches the patch proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                14820, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        dialog.onTitleFocusChanged(view, hasFocus);
    }
}
