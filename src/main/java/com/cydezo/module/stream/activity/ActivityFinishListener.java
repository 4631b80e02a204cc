/*
 * Finishes the owning TakeActivity when LiveClosePresenter reports a close; a loaded Robust patch
 * can replace this behaviour.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.barrage.LiveClosePresenter;

public final class ActivityFinishListener implements LiveClosePresenter.OnCloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ActivityFinishListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // PatchProxy reports isSupported true only when a loaded patch handles this method;
        // otherwise finish runs here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14009, new Class[0], Void.TYPE).isSupported) {
            this.activity.finish();
        }
    }
}
