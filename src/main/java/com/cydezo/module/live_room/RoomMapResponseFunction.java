/*
 * Acts as an RxJava mapping function bound to one RoomViewModel: it casts each value to
 * GeneralResponse and returns what that view model's handleRoomInfo produces, unless a loaded
 * hotfix patch supplies the result.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

public final class RoomMapResponseFunction implements io.reactivex.functions.Function {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomViewModel viewModel;

    RoomMapResponseFunction(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object response) throws java.lang.Exception {
        // Robust hotfix hook: a loaded patch may supply the result instead
        PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8556, new Class[]{Object.class}, java.lang.Object.class);
        if (!result.isSupported) {
            // A value that is not a GeneralResponse makes this cast throw ClassCastException
            // before the view model is called.
            return viewModel.handleRoomInfo((tv.fennevel.api.impl.model.GeneralResponse) response);
        }
        // Reached only when the patch handled the call, so its result replaces the view model's.
        return result.result;
    }
}
