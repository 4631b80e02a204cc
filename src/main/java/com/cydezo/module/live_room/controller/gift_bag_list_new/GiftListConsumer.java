/*
 * RxJava Consumer that hands each emitted item to GiftListPresenter.onGiftListEmitted as a List.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements the raw Consumer type, so accept receives an Object and has to cast it.
 */
public final class GiftListConsumer implements Consumer {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftListPresenter presenter;

    GiftListConsumer(GiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object gifts) throws Exception {
        if (PatchProxy.proxy(new Object[]{gifts}, this, changeQuickRedirect, false, 10393, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // This is an unchecked cast: a non-List item throws ClassCastException here, while null
        // passes through as null.
        presenter.onGiftListEmitted((List) gifts);
    }
}
