/*
 * Passes each room info LiveData change to the portal controller, which reloads portals and
 * re-registers the socket handler.
 */
package com.cydezo.module.live_room.controller.portal;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
	private final PortalViewController controller;

	RoomInfoObserver(PortalViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onChanged(Object o) {
		controller.onRoomInfoChanged((NewRoomInfoModel) o);
	}
}
