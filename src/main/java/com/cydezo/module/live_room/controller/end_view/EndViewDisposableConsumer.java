/*
 * RxJava consumer that passes every Disposable it receives to the add method of the view model
 * given at construction. The view model therefore holds the subscription rather than the code that
 * produced it.
 */
package com.cydezo.module.live_room.controller.end_view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class EndViewDisposableConsumer implements Consumer<Disposable> {
    public static ChangeQuickRedirect patchRedirect;
    private final EndViewViewModel viewModel;

        EndViewDisposableConsumer(EndViewViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /**
         * Consume the given value.
         *
         * @param disposable the subscription to keep in the view model
         */
        @Override
        public void accept(Disposable disposable) {
            // When a patch handles the call, the disposable is not added and the view model does
            // not hold it.
            if (PatchProxy.proxy(new Object[]{disposable}, this, patchRedirect, false, 9848, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            viewModel.add(disposable);
        }
}
