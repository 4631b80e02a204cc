/*
 * Forwards each status event from a download observable to its view holder's onDownloadEvent,
 * casting the untyped value to DownloadEvent.
 */
package com.cydezo.module.game.adapter;

import com.cydezo.lib.rxdownload.entity.DownloadEvent;

import rx.functions.Action1;

public final class DownloadEventSubscriber implements Action1 {
	private final GameCenterAdapter.GameViewHolder holder;

	DownloadEventSubscriber(GameCenterAdapter.GameViewHolder holder) {
		this.holder = holder;
	}

	@Override public void call(Object o) {

		holder.onDownloadEvent((DownloadEvent) o);
	}
}
