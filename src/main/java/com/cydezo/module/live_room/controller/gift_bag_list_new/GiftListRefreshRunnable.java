/*
 * Packs the arguments for GiftListPresenter.fetchGiftConfig, so the fetch can be scheduled and run
 * later. The room info and both flags are fixed when the runnable is built.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class GiftListRefreshRunnable implements Runnable {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftListPresenter presenter;
    private final NewRoomInfoModel roomInfo;
    /**
     * Both flags are stored and forwarded unchanged, and fetchGiftConfig decides what they do.
     */
    private final boolean isFirstLoad;
    private final boolean isForce;

    GiftListRefreshRunnable(GiftListPresenter presenter, NewRoomInfoModel roomInfo, boolean isFirstLoad, boolean isForce) {
        this.presenter = presenter;
        this.roomInfo = roomInfo;
        this.isFirstLoad = isFirstLoad;
        this.isForce = isForce;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10391, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The argument order matches the constructor (roomInfo, isFirstLoad, isForce); swapping
        // the two booleans would still compile.
        presenter.fetchGiftConfig(roomInfo, isFirstLoad, isForce);
    }
}
