/*
 * Runs through doOnComplete when a loadPage request completes and calls onLoadComplete to clear
 * the loading flag; it sits before observeOn, so it runs on the thread the repository completes
 * on.
 */
package com.cydezo.module.viewhistory.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Action;

public final class LoadCompleteAction implements Action {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyHistoryViewModel viewModel;

    LoadCompleteAction(MyHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15953, new Class[0], void.class).isSupported) {
            return;
        }
        this.viewModel.onLoadComplete();
    }
}
