/*
 * Runs through doOnDispose when a loadPage subscription is disposed and calls onDisposed, which
 * clears the loading flag so the next loadPage call can start a request.
 */
package com.cydezo.module.viewhistory.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Action;

public final class DisposeAction implements Action {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyHistoryViewModel viewModel;

    DisposeAction(MyHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15955, new Class[0], void.class).isSupported) {
            return;
        }
        this.viewModel.onDisposed();
    }
}
