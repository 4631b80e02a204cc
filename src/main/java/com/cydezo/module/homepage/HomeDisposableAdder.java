/*
 * Turns an RxJava Consumer into a hook that casts each value it receives to Disposable and passes
 * it to the HomeViewModel given at construction, through that model's add method.
 */
package com.cydezo.module.homepage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class HomeDisposableAdder implements Consumer {
    public static ChangeQuickRedirect patchRedirect;

    private final HomeViewModel viewModel;

    HomeDisposableAdder(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // When an installed patch reports isSupported, it handles the call and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 7228, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any value that is not a Disposable throws ClassCastException at this cast.
        this.viewModel.add((Disposable) obj);
    }
}
