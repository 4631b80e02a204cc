/*
 * RxJava consumer that hands each received object, cast to Disposable, to CategoryViewModel.add,
 * so the view model holds that subscription.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class CategoryLoadDisposableConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryViewModel viewModel;

    CategoryLoadDisposableConsumer(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7432, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-Disposable value throws ClassCastException, because the raw Consumer type performs
        // no check of its own.
        viewModel.add((Disposable) obj);
    }
}
