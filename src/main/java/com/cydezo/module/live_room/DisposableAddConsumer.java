/*
 * RxJava Consumer that passes each Disposable it receives to RoomViewModel.add, so the view model
 * holds the subscription; a patch installed through PatchProxy can take over accept first.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableAddConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomViewModel viewModel;

    DisposableAddConsumer(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // Robust hot-patch redirect
        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 8588, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The raw Consumer accepts Object, so a non-Disposable argument fails here with
        // ClassCastException.
        viewModel.add((Disposable) disposable);
    }

}
