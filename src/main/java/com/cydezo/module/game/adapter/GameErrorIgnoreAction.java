/*
 * Singleton error callback for download status streams; it hands the throwable to
 * ignoreErrorQuietly, which does nothing.
 */
package com.cydezo.module.game.adapter;

import rx.functions.Action1;

public final class GameErrorIgnoreAction implements Action1 {

	static final Action1 instance = new GameErrorIgnoreAction();

	private GameErrorIgnoreAction() {
	}

	@Override public void call(Object o) {

		GameCenterAdapter.ignoreErrorQuietly((Throwable) o);
	}
}
