/*
 * ValueProvider whose get returns the controller's room number as a string, read anew on every
 * call rather than captured at construction.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.util.ValueProvider;

public final class ViewCountProvider implements ValueProvider {
    public static ChangeQuickRedirect patchRedirect;
    private final ActionBaseController view;

    ViewCountProvider(ActionBaseController view) {
        this.view = view;
    }

    @Override // com.cydezo.bridge.util.ValueProvider
    public Object get() {
        // If a redirect handles get, its result is returned as is and the controller is never
        // asked.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8824, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.view.getRoomNoString();
    }
}
