/*
 * Toolbar action listener that forwards each tap to the activity's onSelectImageClick, which
 * requests storage permission and then opens the image picker. It holds the activity passed at
 * construction for its whole lifetime.
 */
package com.cydezo.biz.anchor.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CoverConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AnchorCoverConfirmActivity activity;

    CoverConfirmClickListener(AnchorCoverConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2367, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onSelectImageClick(view);
    }
}
