/*
 * RxJava consumer that receives a Disposable, typically from a subscribe hook, and hands it to the
 * captured GameViewModel through add.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ViewModelDisposableAdder implements Consumer {
    public static ChangeQuickRedirect redirect; // robust
    private final GameViewModel viewModel;

    ViewModelDisposableAdder(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object it) {
        if (PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7745, new Class[]{Object.class}, Void.TYPE).isSupported) { return; }
        // An argument of any other type throws ClassCastException at this cast.
        viewModel.add((Disposable) it);
    }
}
