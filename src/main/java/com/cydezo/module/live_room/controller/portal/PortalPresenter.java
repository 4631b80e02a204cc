/*
 * Gets portals from two sources and turns both into PortalResponse items for the view's queue: the
 * RoomViewModel's portal list request and pushed PortalSendNotify socket messages. The constructor
 * takes the activity-scoped RoomViewModel from the view's activity, so the activity must exist
 * when the presenter is created. The view calls registerSocketHandler when room info arrives,
 * keyed by the current room id, and calls unregisterSocketHandler when it is destroyed.
 */
package com.cydezo.module.live_room.controller.portal;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.LinkedList;

import la.ixlevel.live.proto.gateway.PortalSendNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class PortalPresenter extends LifecyclePresenter<PortalContract.PortalView> implements PortalContract.PortalPresenterApi {
	private final String logTag = getClass().getSimpleName();
	private RoomViewModel roomViewModel;

	PortalPresenter(@NonNull PortalContract.PortalView controller) {
		super(controller);
		roomViewModel = ViewModelProviders.of(controller.getActivity()).get(RoomViewModel.class);
	}

	@Override
	public void loadPortalList() {
		roomViewModel.loadPortalList().subscribe(new ApiSubscriber() {
			@Override
			public void onSuccess(@NonNull Object o) {
				// The unchecked cast assumes the request emits a LinkedList of PortalResponse; any
				// other type throws ClassCastException here.
				LinkedList<PortalListResponse.PortalResponse> portals = (LinkedList<PortalListResponse.PortalResponse>) o;
				handlePortals(portals);
			}

			@Override
			public void onFail(Throwable e) {
				super.onFail(e);
				Logger.e(logTag, e);
			}

			private void handlePortals(@NonNull LinkedList<PortalListResponse.PortalResponse> portals) {
				// The big-action view may not be registered as a service, so every use of it below
				// is null-checked.
				BigActionContract.BigActionView opView = view.getActivity().getService(BigActionContract.BigActionView.class);
				// A non-empty list is queued at the end and the big-action web content hidden; an
				// empty list lets the big-action view show itself instead. In both cases it then
				// gets the room and category ids.
				if (portals.size() > 0) {
					view.showPortals(portals, true);
					if (opView != null) {
						opView.hideWeb();
					}
				} else {
					if (opView != null) opView.onShow();
				}
				if (opView != null) opView.onBigActionPosition(roomViewModel.getRoomId(), roomViewModel.getCategoryId());
			}
		});
	}

	@Override
	public void registerSocketHandler() {
		// Registers this presenter, whose @CallHandlerMethod methods receive socket messages,
		// under the current room id.
		SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
	}

	@Override
	public void unregisterSocketHandler() {
		SocketThreadController.getInstance().unregisterHandler(this);
	}

	/**
	 * Builds one PortalResponse from a pushed notice and appends it to the view's queue, dropping
	 * it if its anchor is the current room.
	 */
	@CallHandlerMethod
	public void onMessage(PortalSendNotify notify) {
		if (notify == null) return;
		PortalListResponse.PortalResponse response = new PortalListResponse.PortalResponse();
		PortalListResponse.PortalResponse.Anchor anchor = new PortalListResponse.PortalResponse.Anchor();
		// Null boxed numbers become 0 rather than throwing on unboxing; the same applies to the
		// time fields below.
		anchor.uid = notify.anchor.uid == null ? 0 : notify.anchor.uid;
		anchor.nickname = notify.anchor.nickname;
		response.anchor = anchor;
		PortalListResponse.PortalResponse.User user = new PortalListResponse.PortalResponse.User();
		user.uid = notify.user.uid == null ? 0 : notify.user.uid;
		user.nickname = notify.user.nickname;
		response.user = user;

		response.expireTime = notify.expireTime == null ? 0 : notify.expireTime;
		response.dateline = notify.dateline == null ? 0 : notify.dateline;
		response.showTime = notify.showTime == null ? 0 : notify.showTime;
		response.landscape = notify.landscape;
		response.playerType = notify.playerType;
		response.text = notify.text;

        // skip portals that lead to the current room
        if (response.anchor.uid == roomViewModel.getRoomId()) return;

        // A one-item list lets the push take the same showPortals path as a loaded list.
        LinkedList<PortalListResponse.PortalResponse> portals = new LinkedList<>();
        portals.add(response);
		// 提前调用 hideWeb()
		BigActionContract.BigActionView opView = view.getActivity().getService(BigActionContract.BigActionView.class);
		if (opView != null) opView.hideWeb();
        view.showPortals(portals, true);
	}
}
