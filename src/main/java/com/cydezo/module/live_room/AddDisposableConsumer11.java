/*
 * Acts as an RxJava consumer that casts each received value to a Disposable and passes it to the
 * room view model's add method, unless a loaded hotfix patch handles the call first.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;

import io.reactivex.functions.Consumer;

public final class AddDisposableConsumer11 implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomViewModel viewModel;

    AddDisposableConsumer11(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // Robust hotfix hook: a loaded patch may take over this call
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 8559, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A value that is not a Disposable makes this cast throw ClassCastException before add
            // runs.
            viewModel.add((io.reactivex.disposables.Disposable) disposable);
        }
    }
}
