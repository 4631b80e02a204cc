/*
 * Stateless Function available only as INSTANCE, since the constructor is private. apply casts its
 * input to GeneralResponse and returns RoomViewModel.extractRoomInfo of it, or the patch's result
 * when the Robust PatchProxy check reports isSupported.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class RoomResponseMapper4 implements Function {
    public static ChangeQuickRedirect changeRedirect;
    static final Function INSTANCE = new com.cydezo.module.live_room.RoomResponseMapper4();

    private RoomResponseMapper4() {
    }

    @Override
    public Object apply(Object p0) throws Exception {
        PatchProxyResult patchProxySupported = PatchProxy.proxy(new Object[]{p0}, this, changeRedirect, false, 8578,
                new Class[]{Object.class}, Object.class);
        // An input that is not a GeneralResponse throws ClassCastException.
        return patchProxySupported.isSupported ? patchProxySupported.result : RoomViewModel.extractRoomInfo((GeneralResponse) p0);
    }
}
