/*
 * Receives the grant result of the location-permission request and hands it, cast to Boolean, to
 * LocationHelper.onPermissionResult; when a Robust patch claims accept, the patch runs in its
 * place.
 */
package com.cydezo.biz.strategy.location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class LocationPermissionConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LocationHelper owner;

    LocationPermissionConsumer(LocationHelper owner) {
        this.owner = owner;
    }

    public void accept(Object value) throws Exception {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4855, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onPermissionResult((Boolean) value);
    }
}
