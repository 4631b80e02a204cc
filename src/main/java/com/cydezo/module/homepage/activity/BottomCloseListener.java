/*
 * Turns a CustomValuableBottom dismiss event into a call to HomepageActivity.dismissDialog, the
 * same method DialogDismissListener calls, so both close paths end in one place.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.widget.CustomValuableBottom;

public final class BottomCloseListener implements CustomValuableBottom.DismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    BottomCloseListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293, new Class[0], Void.TYPE).isSupported) {
            // This call is skipped only when the patch hook handled the call.
            this.activity.dismissDialog();
        }
    }
}
