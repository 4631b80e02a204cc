/*
 * Map step for UserCardViewMode.getRoomInfoExtend: one shared, stateless instance turns each
 * GeneralResponse into its NewRoomInfoExtendModel, and a null data field becomes an exception that
 * reaches the subscriber as onError.
 */
package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Maps a room info response to its model via {@link UserCardViewMode#extractRoomInfoExtend(GeneralResponse)}.
 */
public final class RoomInfoExtendMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Function INSTANCE = new RoomInfoExtendMapper();

    private RoomInfoExtendMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5079, new Class[]{Object.class}, Object.class);
        // A supported PatchProxy result replaces the extraction; otherwise a non-GeneralResponse
        // input throws ClassCastException.
        return proxy.isSupported ? proxy.result : UserCardViewMode.extractRoomInfoExtend(((GeneralResponse) response));
    }
}
