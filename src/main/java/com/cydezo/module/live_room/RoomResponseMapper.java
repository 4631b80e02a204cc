/*
 * An RxJava Function that converts a GeneralResponse into room info by passing it to
 * RoomViewModel.extractRoomInfoNoCache. It holds no state, so the private constructor limits it to
 * the single shared INSTANCE. Any input that is not a GeneralResponse fails the cast, and a Robust
 * patch may supply the result instead.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class RoomResponseMapper implements Function {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final Function INSTANCE = new RoomResponseMapper();

    private RoomResponseMapper() { }

    @Override
    public Object apply(Object t) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8593, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return RoomViewModel.extractRoomInfoNoCache((GeneralResponse) t);
        }
    }
}
