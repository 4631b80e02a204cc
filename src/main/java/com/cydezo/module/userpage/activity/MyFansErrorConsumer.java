/*
 * Routes an RxJava error to MyFansActivity.onFansError on the activity given at construction,
 * casting the item to Throwable; a patch behind changeQuickRedirect can take over the call
 * instead.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class MyFansErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyFansActivity activity;

    MyFansErrorConsumer(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false,15532,new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if a non-Throwable arrives.
        this.activity.onFansError((Throwable) throwable);
    }
}
