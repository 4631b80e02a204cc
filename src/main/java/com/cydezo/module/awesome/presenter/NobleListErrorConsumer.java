/*
 * RxJava error callback for the noble list request: it casts the received object to Throwable and
 * hands it to NobleListPresenter.handleLoadError, unless PatchProxy.proxy takes the call. Because
 * the subscription observes on the main thread, it runs there.
 */
package com.cydezo.module.awesome.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class NobleListErrorConsumer implements Consumer {

    public static ChangeQuickRedirect patchRedirect;

    private final NobleListPresenter presenter;

    NobleListErrorConsumer(NobleListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{ object }, this, patchRedirect, false, 6557, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        presenter.handleLoadError((Throwable) object);
    }
}
