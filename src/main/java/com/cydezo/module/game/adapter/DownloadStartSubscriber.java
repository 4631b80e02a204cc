/*
 * Forwards the value emitted once a download starts to the view holder, which shows a toast and
 * posts a count event.
 */
package com.cydezo.module.game.adapter;

import rx.functions.Action1;

public final class DownloadStartSubscriber implements Action1 {
	private final GameCenterAdapter.GameViewHolder holder;

	DownloadStartSubscriber(GameCenterAdapter.GameViewHolder holder) {
		this.holder = holder;
	}

	@Override public void call(Object o) {

		holder.onDownloadStarted(o);
	}
}
