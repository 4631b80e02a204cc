/*
 * A stateless RxJava Function kept as one shared instance. apply casts its input to
 * GeneralResponse and returns RoomViewModel.extractOnlineUsers for it, unless a patch in
 * redirectPatch handles the call first.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class RoomInfoMapper implements Function {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * The private constructor keeps this the only instance, so callers reuse it rather than
     * building new mappers.
     */
    static final Function instance = new RoomInfoMapper();
    private RoomInfoMapper() {
    }
    
    @Override
    public Object apply(Object obj) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, redirectPatch, false, 8546, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return RoomViewModel.extractOnlineUsers((GeneralResponse) obj);
    }
}
