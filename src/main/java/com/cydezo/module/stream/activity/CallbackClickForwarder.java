/*
 * Click listener that pairs a Responder captured at construction with the clicked view and passes
 * both to the activity's onShareItemClick. Each instance therefore answers through the responder
 * it was built with.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;

public final class CallbackClickForwarder implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;
    private final Responder bridgeCallback;

    CallbackClickForwarder(HorPushStreamActivity activity, Responder bridgeCallback) {
        this.activity = activity;
        this.bridgeCallback = bridgeCallback;
    }

    @Override
    public void onClick(View view) {
        // Only the view goes into PatchProxy's argument array, because the responder is a field
        // here rather than a parameter.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13738, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.onShareItemClick(this.bridgeCallback, view);
    }
}
