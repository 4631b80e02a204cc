/*
 * Casts each emitted item to GeneralResponse and passes it to MyStarLightActivity.showRichInfo.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 MyStarLightActivity 处理
 */
public final class StarLightResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every response goes to this same activity.
     */
    private final MyStarLightActivity activity;

    StarLightResponseConsumer(MyStarLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // If a patch handles the item, showRichInfo does not run.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12988, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Any other item type fails the cast with ClassCastException, which propagates out of
        // accept.
        activity.showRichInfo((GeneralResponse) o);
    }
}
