/*
 * Passes each GeneralResponse from an RxJava stream to MyMedalActivity.onMedalsLoaded.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class MyMedalResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as this consumer does.
     */
    private final MyMedalActivity activity;

    MyMedalResponseConsumer(MyMedalActivity myMedalActivity) {
        this.activity = myMedalActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6302, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast expects a GeneralResponse. Any other item raises ClassCastException before
            // onMedalsLoaded runs.
            this.activity.onMedalsLoaded((GeneralResponse) obj);
        }
    }
}
