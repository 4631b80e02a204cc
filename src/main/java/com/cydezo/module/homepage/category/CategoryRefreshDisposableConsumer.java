/*
 * Registers each Disposable it receives with the CategoryViewModel given at construction, going
 * through the patch check first.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class CategoryRefreshDisposableConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryViewModel viewModel;

    CategoryRefreshDisposableConsumer(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7435, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is unchecked at compile time, so passing anything other than a Disposable fails
        // here at runtime.
        viewModel.add((Disposable) obj);
    }
}
