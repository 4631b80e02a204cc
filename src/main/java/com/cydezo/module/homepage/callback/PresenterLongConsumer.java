/*
 * RxJava Consumer bound to one presenter that casts each emitted value to Long and forwards it to
 * onUploadPushIdDelay. A non-Long emission throws ClassCastException from accept, and a supported
 * PatchProxy result returns before the call.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class PresenterLongConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final HomePagePresenter presenter;

    PresenterLongConsumer(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8103, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.presenter.onUploadPushIdDelay((Long) obj);
    }
}
