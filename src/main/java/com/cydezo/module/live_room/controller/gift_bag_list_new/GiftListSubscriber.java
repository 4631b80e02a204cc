/*
 * Acts as the source of an RxJava Observable. Each subscription calls
 * GiftListPresenter.emitGiftList with that subscription's emitter, so the presenter controls what
 * is emitted, and whether it completes or errors.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftListSubscriber implements io.reactivex.ObservableOnSubscribe {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftListPresenter presenter;

    GiftListSubscriber(GiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
        // If a patch handles subscribe, emitGiftList is not called and this method emits nothing
        // to the emitter.
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 10392,
                new Class[]{io.reactivex.ObservableEmitter.class}, void.class).isSupported) {
            return;
        }
        presenter.emitGiftList(emitter);
    }
}
