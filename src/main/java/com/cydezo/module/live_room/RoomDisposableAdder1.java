/*
 * Consumer bound to one RoomViewModel. Each accepted value is cast to Disposable, throwing
 * ClassCastException if it is not one, and passed to add. If the Robust PatchProxy check reports
 * isSupported, a patch handles the call instead.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RoomDisposableAdder1 implements Consumer {
    public static ChangeQuickRedirect changeRedirect;
    private final RoomViewModel viewModel;

    RoomDisposableAdder1(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object p0) {
        if (!PatchProxy.proxy(new Object[]{p0}, this, changeRedirect, false, 8567, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            viewModel.add((Disposable) p0);
        }
    }
}
