/*
 * Captures an envelope and an activity once, in a package-private constructor, so a share can be
 * deferred until run is called; a patch registered in patchRedirect can replace run entirely.
 */
package com.cydezo.biz_webview.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

/**
 * Hands the bridge object and the activity to {@link ShareUtil#doShare} when run.
 */

public final class JsLoadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final Envelope bridge;
    private final Activity activity;

    JsLoadTask(Envelope e, Activity a) {
        bridge = e;
        activity = a;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6124, new Class[0], void.class).isSupported) {
            return;
        }

        ShareUtil.doShare(bridge, activity);


    }
}
