/*
 * Defers GiftListPresenter.saveGiftCache until the runnable is run. The gift list and room info
 * are bound at construction, so the call uses the references captured then, whatever the presenter
 * holds by the time it runs.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

import java.util.List;

public final class GiftListLoadRunnable implements Runnable {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftListPresenter presenter;
    /**
     * This is a raw List, stored and forwarded as is; the runnable neither copies it nor checks
     * it.
     */
    private final List gifts;
    private final NewRoomInfoModel roomInfo;

    GiftListLoadRunnable(GiftListPresenter presenter, List gifts, NewRoomInfoModel roomInfo) {
        this.presenter = presenter;
        this.gifts = gifts;
        this.roomInfo = roomInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10390, new Class[0],
                void.class).isSupported) {
            return;
        }
        presenter.saveGiftCache(gifts, roomInfo);
    }
}
