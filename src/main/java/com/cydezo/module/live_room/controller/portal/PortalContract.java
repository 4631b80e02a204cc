/*
 * Splits the portal feature into a presenter, which loads portals and manages socket registration,
 * and a view, which queues and shows them, exposes the activity, watches room info and binds the
 * big-action view.
 */
package com.cydezo.module.live_room.controller.portal;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.LinkedList;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface PortalContract {
	interface PortalPresenterApi {
		void loadPortalList();
		void registerSocketHandler();
		void unregisterSocketHandler();
	}

	interface PortalView extends PresenterHost<PortalPresenterApi> {
		/**
		 * With addToEnd true the given portals are appended to the view's queue; with false only
		 * the current queue head is shown.
		 */
		void showPortals(LinkedList<PortalListResponse.PortalResponse> portals, boolean addToEnd);
		boolean isPortalShowing();
		ControllerActivity getActivity();
		void observeRoomInfo();
		<V extends BaseActivityContract.BaseActivityView> void bindBigActionView(Class<V> vClass);
	}
}
