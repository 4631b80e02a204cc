/*
 * Pairs a manager notification captured at construction with the value the observer later
 * receives. onChanged casts that value to RoomJoinResp and passes both to the presenter's
 * updateManagerState. Whatever this observes must deliver RoomJoinResp values, or the cast throws
 * ClassCastException.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.RoomJoinResp;

public final class ManagerJoinObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BaseDanmuListPresenter presenter;
    private final ManagerNotify managerNotify;

    ManagerJoinObserver(BaseDanmuListPresenter presenter, ManagerNotify managerNotify) {
        this.presenter = presenter;
        this.managerNotify = managerNotify;
    }

    @Override
    public void onChanged(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9644, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value passes the cast and reaches updateManagerState as null.
        presenter.updateManagerState(managerNotify, (RoomJoinResp) response);
    }
}
