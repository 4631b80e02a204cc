/*
 * Forwards clicks on its view to TakeActivity.startRectify with the clicked view.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RectifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    RectifyClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view is boxed into the argument array; when no Robust patch claims the call,
        // startRectify runs with it.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14029, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.startRectify(view);
        }
    }
}
