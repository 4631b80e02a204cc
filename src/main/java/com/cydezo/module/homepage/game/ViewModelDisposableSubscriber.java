/*
 * RxJava consumer that casts each received object to Disposable and passes it to the captured
 * GameViewModel's onTabsSubscribe.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ViewModelDisposableSubscriber implements Consumer {
    public static ChangeQuickRedirect redirect; // robust
    private final GameViewModel viewModel;

    ViewModelDisposableSubscriber(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object it) throws Exception {
        // A supported patch result ends the call here. An exception from onTabsSubscribe is passed
        // on to the caller, as accept declares throws Exception.
        if (PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7749, new Class[]{Object.class}, Void.TYPE).isSupported) { return; }
        viewModel.onTabsSubscribe((Disposable) it);
    }
}
