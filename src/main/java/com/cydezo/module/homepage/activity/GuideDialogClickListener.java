/*
 * Click listener that binds a CenterCloseDialog at construction and, on each click, passes that
 * dialog and the clicked View to HomepageActivity.onPrizeReceived, unless the patch hook handled
 * the call.
 */
package com.cydezo.module.homepage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.guide.dialog.CenterCloseDialog;

public final class GuideDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;
    /**
     * The dialog is fixed for the life of this listener, so a different dialog needs a new
     * listener.
     */
    private final CenterCloseDialog dialog;

    GuideDialogClickListener(HomepageActivity activity, CenterCloseDialog centerCloseDialog) {
        this.activity = activity;
        this.dialog = centerCloseDialog;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7295, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onPrizeReceived(this.dialog, view);
        }
    }
}
