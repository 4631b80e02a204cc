/*
 * Click listener for the inflated content of the plain-layout guide dialog; each click is
 * forwarded to GuideDialogHolder.onViewClicked, which dismisses the dialog.
 */
package com.cydezo.biz.guide.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HolderViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    private final GuideDialogHolder holder;

    HolderViewClickListener(GuideDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch that handles this call replaces the forward.
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 3312, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.onViewClicked(v);
    }
}
