/*
 * Casts each emitted item to GeneralResponse and passes it to
 * BindingForeignMobileActivity.navigateToFinish.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 BindingForeignMobileActivity 处理
 */
public final class BindingForeignMobileResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BindingForeignMobileActivity activity;

    BindingForeignMobileResponseConsumer(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // If a patch handles the item, navigateToFinish is not called for it.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12859, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // A ClassCastException from an item that is not a GeneralResponse propagates out of
        // accept, which is declared to throw Exception.
        activity.navigateToFinish((GeneralResponse) it);
    }
}
