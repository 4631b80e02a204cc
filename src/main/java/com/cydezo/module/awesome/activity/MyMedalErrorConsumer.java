/*
 * Reports each RxJava error to MyMedalActivity.onLoadError. No extra context is attached.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class MyMedalErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as this consumer does.
     */
    private final MyMedalActivity activity;

    MyMedalErrorConsumer(MyMedalActivity myMedalActivity) {
        this.activity = myMedalActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6303, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast expects a Throwable. Any other object raises ClassCastException here.
            this.activity.onLoadError((Throwable) obj);
        }
    }
}
