/*
 * Rx mapping step that looks up the fixed int type in each emitted List through the static
 * findRecordInList. The result of that lookup becomes the next emission.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.functions.Func1;

public final class IntListMapper implements Func1<Object, Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once at construction, so the same type is used for every list this mapper sees.
     */
    private final int type;

    IntListMapper(int type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6091, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // The raw List cast leaves element types unchecked; an item that is not a List throws
        // ClassCastException.
        return GameCenterBridge.findRecordInList(type, (List) list);
    }
}
