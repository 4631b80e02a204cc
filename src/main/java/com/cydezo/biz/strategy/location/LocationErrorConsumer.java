/*
 * Passes a failure from the location-permission request on to LocationHelper.onPermissionError,
 * which logs it and reports the location as unavailable; when a Robust patch claims accept, the
 * patch runs instead.
 */
package com.cydezo.biz.strategy.location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class LocationErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LocationHelper owner;

    LocationErrorConsumer(LocationHelper owner) {
        this.owner = owner;
    }

    public void accept(Object value) throws Exception {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4856, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onPermissionError((Throwable) value);
    }
}
