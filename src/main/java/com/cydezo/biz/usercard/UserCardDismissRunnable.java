package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dismisses the {@link UserCardDialog} it was built with.
 */
public final class UserCardDismissRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wraps the dialog so its dismissal can be used wherever a Runnable is expected.
     */
    private final UserCardDialog dialog;

    UserCardDismissRunnable(UserCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If a patch handles run, dismiss is skipped.
        dialog.dismiss();
    }
}
