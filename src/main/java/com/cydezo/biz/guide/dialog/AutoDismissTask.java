/*
 * Runnable that GuideDialogHolder posts when it shows its dialog; when run, it closes that dialog
 * through dismissSafely, which leaves it open if the activity is finishing.
 */
package com.cydezo.biz.guide.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AutoDismissTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    private final GuideDialogHolder holder;

    AutoDismissTask(GuideDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        holder.dismissSafely();
    }
}
