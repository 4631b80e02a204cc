/*
 * Click listener that forwards the clicked view to the activity's onPreviewClick.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThirdClickForwarder implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    ThirdClickForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a loaded patch handles this click, onPreviewClick is not called from here.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13736, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.onPreviewClick(view);
    }
}
