/*
 * An RxJava Function bound to one RoomViewModel. apply casts each input to GeneralResponse and
 * returns that view model's mapLiveRoomData result; a patch in redirectPatch can supply the result
 * instead.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class RoomResponseMapper8 implements Function {
    public static ChangeQuickRedirect redirectPatch;
    private final RoomViewModel viewModel;
    RoomResponseMapper8(RoomViewModel roomViewModel) {
        this.viewModel = roomViewModel;
    }
    
    @Override
    public Object apply(Object obj) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, redirectPatch, false, 8595, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An input that is not a GeneralResponse throws ClassCastException, which RxJava operators
        // pass downstream as an error.
        return this.viewModel.mapLiveRoomData((GeneralResponse) obj);
    }
}
