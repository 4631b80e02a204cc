/*
 * Consumer that hands every Disposable it is given to the owning RoomViewModel through add, while
 * letting a hot patch intercept accept before that happens.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableRegisterConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomViewModel viewModel;

    DisposableRegisterConsumer(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // Robust hot-patch redirect
        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 8590, new Class[]{Object.class}, void.class).isSupported) {
            // A supported result means the patch already ran in place of this body, so the add
            // below is skipped.
            return;
        }
        viewModel.add((Disposable) disposable);
    }
}
