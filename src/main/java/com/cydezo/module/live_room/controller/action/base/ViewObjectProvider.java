/*
 * ValueProvider whose get returns the controller's category id string, queried on each call rather
 * than cached. It has the same shape as the room-number provider in this package.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.util.ValueProvider;

public final class ViewObjectProvider implements ValueProvider {
    public static ChangeQuickRedirect patchRedirect;
    private final ActionBaseController view;

    ViewObjectProvider(ActionBaseController view) {
        this.view = view;
    }

    @Override // com.cydezo.bridge.util.ValueProvider
    public Object get() {
        // When a redirect handles get, its result is returned in place of the category id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8823, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.view.getCategoryIdString();
    }
}
