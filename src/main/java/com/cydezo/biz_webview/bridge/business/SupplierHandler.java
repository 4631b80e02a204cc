/*
 * A stateless single-instance ValueProvider. Its get returns whatever JsBridgeHandlers.nullValue()
 * yields, unless a patch supplies the result.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.util.ValueProvider;

final class SupplierHandler implements ValueProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class is initialised; the private constructor keeps it the only instance.
     */
    static final ValueProvider INSTANCE = new SupplierHandler();

    private SupplierHandler() {
    }

    @Override
    public Object get() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6006, new Class[0], Object.class);
        return ret.isSupported ? ret.result : JsBridgeHandlers.nullValue();
    }
}
