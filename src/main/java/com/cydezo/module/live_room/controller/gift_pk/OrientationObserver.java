/*
 * Room-info observer that showGiftPk registers only while the category id is still 0. It casts
 * each update to NewRoomInfoModel and passes it, with the helper captured at registration, to
 * onOrientationChanged.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.util.OrientationLockHelper;

public final class OrientationObserver implements Observer {

    private final GiftPKController controller;
    private final OrientationLockHelper orientationHelper;

    OrientationObserver(GiftPKController controller, OrientationLockHelper helper) {
        this.controller = controller;
        this.orientationHelper = helper;
    }

    @Override
    public void onChanged(Object o) {
        controller.onOrientationChanged(orientationHelper, (NewRoomInfoModel) o);
    }
}
