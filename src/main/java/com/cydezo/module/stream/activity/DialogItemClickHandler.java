/*
 * Click handler bound to one BottomDialog and one Responder; each click hands both, with the
 * clicked view, to TakeActivity.onShareClick.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.bridge.callback.Responder;

public final class DialogItemClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * dialog and responder are captured once, so every click through this handler refers to the
     * same dialog and callback.
     */
    private final BottomDialog dialog;
    private final TakeActivity activity;
    private final Responder responder;

    DialogItemClickHandler(TakeActivity activity, Responder responder, BottomDialog dialog) {
        this.activity = activity;
        this.responder = responder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14031, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Argument order differs from the constructor: responder first, then dialog, then the
            // clicked view.
            this.activity.onShareClick(this.responder, this.dialog, view);
        }
    }
}
