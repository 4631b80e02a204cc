/*
 * Adapts the GuideNoticeDialog dismiss callback to HomepageActivity.dismissDialog, the same target
 * BottomCloseListener uses, so closing either kind of dialog runs one handler.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.dialog.GuideNoticeDialog;

public final class DialogDismissListener implements GuideNoticeDialog.DismissCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    DialogDismissListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292, new Class[0], Void.TYPE).isSupported) {
            // This call is not reached when the patch hook has handled the call.
            this.activity.dismissDialog();
        }
    }
}
