/*
 * Click listener for the root of the data-binding guide dialog; each click is forwarded to
 * GuideDialogHolder.onRootClick, which dismisses the dialog.
 */
package com.cydezo.biz.guide.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HolderDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    private final GuideDialogHolder holder;

    HolderDialogClickListener(GuideDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch that handles this call replaces the forward.
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 3314, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.onRootClick(v);
    }
}
