/*
 * Singleton RxJava error callback that passes a download error to GameCenterAdapter.ignoreError,
 * which discards it.
 */
package com.cydezo.module.game.adapter;

import rx.functions.Action1;

public final class DownloadErrorIgnoreAction implements Action1 {

	static final Action1 instance = new DownloadErrorIgnoreAction();

	private DownloadErrorIgnoreAction() {
	}

	@Override public void call(Object o) {

		GameCenterAdapter.ignoreError((Throwable) o);
	}
}
