/*
 * Deferred action that asks TakeActivity to show its beauty popup anchored at the view captured
 * when this runnable was built.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnchorViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    /**
     * Fixed at construction, so the popup anchors to this view however late run is called.
     */
    private final View anchorView;

    AnchorViewRunnable(TakeActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14021, new Class[0], Void.TYPE).isSupported) {
            this.activity.showBeautyPopup(this.anchorView);
        }
    }
}
