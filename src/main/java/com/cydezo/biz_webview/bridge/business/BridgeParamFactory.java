/*
 * Builds a BridgeParam pairing a payload with the Responder for its reply, unless a patch supplies
 * the result. Each call makes a new object and stores both references as given, nulls included.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.bridge.callback.Responder;

public class BridgeParamFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> BridgeParam<T> wrap(T bridge, Responder callback) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{bridge, callback}, null, changeQuickRedirect, true, 6122, new Class[]{Object.class, Responder.class}, BridgeParam.class);
        if (ret.isSupported) {
            return (BridgeParam) ret.result;
        }
        BridgeParam<T> param = new BridgeParam<>();
        param.data = bridge;
        param.callback = callback;
        return param;
    }
}
