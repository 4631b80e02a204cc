/*
 * Acts as a stateless RxJava mapping function that casts each value to GeneralResponse and returns
 * what the static RoomViewModel.extractUserInfo gives for it, unless a loaded hotfix patch
 * supplies the result.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

public final class GeneralResponseUnwrapper implements io.reactivex.functions.Function {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared instance serves every caller, and the private constructor stops others from being
     * made; sharing works because the class keeps no per-instance state.
     */
    static final io.reactivex.functions.Function INSTANCE = new GeneralResponseUnwrapper();

    private GeneralResponseUnwrapper() {
    }

    @Override
    public Object apply(Object response) throws java.lang.Exception {
        // Robust hotfix hook: a loaded patch may supply the result instead
        PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8548, new Class[]{Object.class}, java.lang.Object.class);
        if (!result.isSupported) {
            return RoomViewModel.extractUserInfo((tv.fennevel.api.impl.model.GeneralResponse) response);
        }
        // Reached only when the patch handled the call, so its result takes the place of
        // extractUserInfo's.
        return result.result;
    }
}
