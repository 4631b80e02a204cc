/*
 * RxJava success callback for the noble list request: it casts the received object to NobleFunBean
 * and passes it to NobleListPresenter.showNobleList on the main thread, unless PatchProxy.proxy
 * takes the call.
 */
package com.cydezo.module.awesome.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.awesome.model.NobleFunBean;

import io.reactivex.functions.Consumer;

public final class NobleListSuccessConsumer implements Consumer {

    public static ChangeQuickRedirect patchRedirect;

    private final NobleListPresenter presenter;

    NobleListSuccessConsumer(NobleListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{ object }, this, patchRedirect, false, 6556, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        presenter.showNobleList((NobleFunBean) object);
    }
}
