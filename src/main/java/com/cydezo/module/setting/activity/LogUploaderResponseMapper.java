/*
 * An RxJava mapping step that turns a GeneralResponse into whatever
 * LogUploaderActivity.flattenListData returns, and it passes a patch's result through instead when
 * a Robust patch is installed.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class LogUploaderResponseMapper implements io.reactivex.functions.Function {

    /**
     * Stateless, so one shared INSTANCE can be reused in every stream.
     */
    static final io.reactivex.functions.Function INSTANCE = new LogUploaderResponseMapper();

    static public ChangeQuickRedirect changeQuickRedirect;

    private LogUploaderResponseMapper() {
    }

    @Override
    public Object apply(Object object) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13354, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            // The patch result is returned untyped as Object, with no cast, because the mapper's
            // output type is Object.
            return result.result;
        } else {
            return LogUploaderActivity.flattenListData((GeneralResponse) object);
        }
    }
}
