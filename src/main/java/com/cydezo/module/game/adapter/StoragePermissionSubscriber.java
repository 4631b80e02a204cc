/*
 * RxJava 2 consumer that passes the storage permission result to the holder, which then starts the
 * download or warns the user.
 */
package com.cydezo.module.game.adapter;

import io.reactivex.functions.Consumer;

public final class StoragePermissionSubscriber implements Consumer {
	private final GameCenterAdapter.GameViewHolder holder;

	StoragePermissionSubscriber(GameCenterAdapter.GameViewHolder holder) {
		this.holder = holder;
	}

	@Override public void accept(Object o) throws Exception {

		holder.onPermissionResult((Boolean) o);
	}
}
