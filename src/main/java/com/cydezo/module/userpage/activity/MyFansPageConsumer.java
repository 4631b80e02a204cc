/*
 * Success callback that keeps the activity and the int position it was built with, and forwards
 * that position, with the item cast to GeneralResponse, to MyFansActivity.onFansLoaded. Because
 * position is fixed per instance, each subscription reports the value of its own request.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class MyFansPageConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyFansActivity activity;
    private final int position;

    MyFansPageConsumer(MyFansActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Object t0) throws Exception {
        if (PatchProxy.proxy(new Object[]{t0}, this, changeQuickRedirect, false,15531,new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onFansLoaded(this.position, (GeneralResponse) t0);
    }
}
