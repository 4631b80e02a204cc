/*
 * An RxJava Consumer that casts each value it receives to Disposable and hands it to the
 * RoomViewModel given at construction through that model's add method. A value that is not a
 * Disposable throws ClassCastException, and a Robust patch may take over the call.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RoomDisposableConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomViewModel viewModel;

    RoomDisposableConsumer(RoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 8594, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        viewModel.add((Disposable) disposable);
    }
}
