/*
 * Success callback for a started download; shows the start toast for the saved file name.
 */
package com.cydezo.module.game.adapter;

import rx.functions.Action1;

public final class DownloadStartCallback implements Action1 {
	private final String saveName;

	DownloadStartCallback(String saveName) {
		this.saveName = saveName;
	}

	@Override
	public void call(Object result) {
		DownloadAdapter.ViewHolder2.showDownloadStarted(this.saveName, result);
	}
}
