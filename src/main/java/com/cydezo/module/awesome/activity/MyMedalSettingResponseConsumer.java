/*
 * Passes each GeneralResponse from an RxJava stream to MyMedalSettingActivity.onSubmitResult.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class MyMedalSettingResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as this consumer does.
     */
    private final MyMedalSettingActivity activity;

    MyMedalSettingResponseConsumer(MyMedalSettingActivity myMedalSettingActivity) {
        this.activity = myMedalSettingActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6324, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast expects a GeneralResponse. Any other item raises ClassCastException before
            // onSubmitResult runs.
            this.activity.onSubmitResult((GeneralResponse) obj);
        }
    }
}
