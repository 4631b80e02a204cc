/*
 * Passes a tap to LiveTopPresenter2.onInviteClick together with the BottomDialog this listener was
 * built with, so the presenter receives that exact dialog instance.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;

public final class BottomDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopPresenter2 panel;
    /**
     * Bound once at construction, so every click from this listener reports the same dialog along
     * with the tapped view.
     */
    private final BottomDialog dialog;

    BottomDialogClickListener(LiveTopPresenter2 panel, BottomDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 14454, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        panel.onInviteClick(dialog, v);
    }
}
