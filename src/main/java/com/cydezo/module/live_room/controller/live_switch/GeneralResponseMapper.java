/*
 * A singleton RxJava Function that casts each upstream item to GeneralResponse and returns
 * whatever LiveSwitchViewModel.parseRoomList builds from it. When the patch proxy reports
 * isSupported, the proxy's own result is returned in its place.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class GeneralResponseMapper implements io.reactivex.functions.Function {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is the only instance, because the constructor is private. It is package-visible so code
     * in this package can pass it to a map step.
     */
    static final io.reactivex.functions.Function INSTANCE = new GeneralResponseMapper();

    private GeneralResponseMapper() {}

    @Override
    public Object apply(Object object) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 10844, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return LiveSwitchViewModel.parseRoomList((GeneralResponse) object);
    }
}
