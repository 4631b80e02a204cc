/*
 * Stateless RxJava Consumer, shared through one static instance, that casts each emission to
 * GeneralResponse and passes it to the static HomePagePresenter.onIpQueryResponse. A value of
 * another type makes the cast throw ClassCastException out of accept. A supported PatchProxy
 * result skips the call.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GeneralResponseConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    static final Consumer instance = new GeneralResponseConsumer();

    private GeneralResponseConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8111, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        HomePagePresenter.onIpQueryResponse((GeneralResponse) obj);
    }
}
