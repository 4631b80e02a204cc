package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs {@link UserCardDialogDismissTask#execute()}.
 */
public final class UserCardDismissRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wraps the task so it can be used wherever a Runnable is expected.
     */
    private final UserCardDialogDismissTask task;

    UserCardDismissRunnable(UserCardDialogDismissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If a patch handles run, execute is skipped.
        task.execute();
    }
}
