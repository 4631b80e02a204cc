/*
 * Consumer holding a RoomViewModel that forwards each accepted value to add after a cast to
 * Disposable, which throws ClassCastException for other types. A Robust patch reporting
 * isSupported takes over the call and add is skipped.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RoomDisposableAdder12 implements Consumer {
    public static ChangeQuickRedirect changeRedirect;
    private final RoomViewModel viewModel;

    RoomDisposableAdder12(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object p0) {
        if (!PatchProxy.proxy(new Object[]{p0}, this, changeRedirect, false, 8584, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            viewModel.add((Disposable) p0);
        }
    }
}
