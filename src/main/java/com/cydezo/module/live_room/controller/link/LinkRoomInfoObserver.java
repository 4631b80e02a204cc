/*
 * Forwards each room-info value from LiveData into LinkController.setRoomInfo. The cast assumes
 * the LiveData only carries NewRoomInfoModel, and a null value is passed on as null.
 */
package com.cydezo.module.live_room.controller.link;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class LinkRoomInfoObserver implements Observer {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final LinkController controller;

    LinkRoomInfoObserver(LinkController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10814, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }

        controller.setRoomInfo((NewRoomInfoModel) obj);
    }
}
