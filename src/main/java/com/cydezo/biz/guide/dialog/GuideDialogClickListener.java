/*
 * Forwards a click on the view it is attached to into CashBackNoticeDialog.onToggleClick, passing
 * the clicked view through.
 */
package com.cydezo.biz.guide.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GuideDialogClickListener implements View.OnClickListener {

    private final CashBackNoticeDialog handler;

    GuideDialogClickListener(final CashBackNoticeDialog handler) {
        this.handler = handler;
    }

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public void onClick(final View view) {
        // A supported Robust proxy result replaces the forward, so the dialog never sees this
        // click.
        if (PatchProxy.proxy(new Object[]{view},this,quickRedirect,false,3323,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        handler.onToggleClick(view);
    }
}
