/*
 * Passes each GeneralResponse from an RxJava stream to MyMedalActivity.onDeleteSuccess, together
 * with the UserFansMedalBean captured when the consumer is built.
 */
package com.cydezo.module.awesome.activity;

import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class MyMedalBeanDeleteConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyMedalActivity activity;
    /**
     * This bean is fixed at creation, so every response this consumer handles is reported against
     * this one bean.
     */
    private final UserFansMedalBean medalBean;

    MyMedalBeanDeleteConsumer(MyMedalActivity myMedalActivity, UserFansMedalBean userFansMedalBean) {
        this.activity = myMedalActivity;
        this.medalBean = userFansMedalBean;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6306, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast expects a GeneralResponse. Any other item raises ClassCastException before
            // onDeleteSuccess is called.
            this.activity.onDeleteSuccess(this.medalBean, (GeneralResponse) obj);
        }
    }
}
