/*
 * Stateless RxJava Function that turns each emitted value into whatever
 * BigAvatarActivity.fetchUploadToken returns for it, with the shared INSTANCE used in place of new
 * copies.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class BigAvatarUrlMapper implements Function {
    public static ChangeQuickRedirect patchRedirect;
    static final Function INSTANCE = new BigAvatarUrlMapper();

    private BigAvatarUrlMapper() {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The incoming value is packed into the argument array so that a patch, if one is
        // installed, sees the same input as the original body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15449, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Upstream must emit Strings: any other type fails this cast with ClassCastException, and
        // that exception, or any thrown by fetchUploadToken, leaves through apply's throws clause
        // into the stream.
        return BigAvatarActivity.fetchUploadToken((String) obj);
    }
}
