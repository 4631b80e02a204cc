/*
 * Click listener that opens the first-charge dialog on its controller and passes the clicked view
 * through.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final ActionBaseController view;

    ViewClickListener(ActionBaseController view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8821, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // this.view is the controller field; the parameter view, which shadows it, is the clicked
        // widget handed to showFirstChargeDialog.
        this.view.showFirstChargeDialog(view);
    }
}
