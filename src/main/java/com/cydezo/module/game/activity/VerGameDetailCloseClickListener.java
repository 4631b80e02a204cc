/*
 * Click listener that passes the clicked view to onCloseClick on the VerGameDetailWebActivity it
 * was built with, keeping a strong reference to that activity for as long as the view holds this
 * listener.
 */
package com.cydezo.module.game.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerGameDetailCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerGameDetailWebActivity activity;

    VerGameDetailCloseClickListener(VerGameDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6710, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        this.activity.onCloseClick(view);
    }
}
