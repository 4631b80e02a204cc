/*
 * Raw RxJava Consumer that runs when its stream is subscribed and hands the new subscription's
 * Disposable to the add method of the DanmuViewModel it was built with.
 */
package com.cydezo.module.live_room.controller.danmu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DoOnSubscribeConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuViewModel viewModel;

    DoOnSubscribeConsumer(DanmuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 9250, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds only when this is used with doOnSubscribe, whose argument is a
        // Disposable.
        viewModel.add((Disposable) disposable);
    }
}
