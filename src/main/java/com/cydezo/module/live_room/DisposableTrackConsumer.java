/*
 * RxJava Consumer bound to one RoomViewModel at construction; accept casts its argument to
 * Disposable and registers it with that view model via add.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableTrackConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final and set only by the constructor, so every accepted Disposable goes to the same view
     * model.
     */
    private final RoomViewModel viewModel;

    DisposableTrackConsumer(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // Robust hot-patch redirect
        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 8589, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        viewModel.add((Disposable) disposable);
    }

}
