/*
 * Lifecycle Observer that passes each value it is notified with to
 * GiftListPresenter.onRoomInfoChanged as a NewRoomInfoModel.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class GiftListInfoObserver implements Observer {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftListPresenter presenter;

    GiftListInfoObserver(GiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10389, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Because the Observer is raw, the value is cast: null passes through as null, and any
        // other type throws ClassCastException.
        presenter.onRoomInfoChanged((NewRoomInfoModel) o);
    }
}
