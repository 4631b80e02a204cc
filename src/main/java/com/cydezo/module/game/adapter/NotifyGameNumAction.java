/*
 * Singleton callback that posts a NotifyGameNumEvent on the EventBus each time the cancel
 * observable emits a value.
 */
package com.cydezo.module.game.adapter;

import rx.functions.Action1;

public final class NotifyGameNumAction implements Action1 {

	static final Action1 instance = new NotifyGameNumAction();

	private NotifyGameNumAction() {
	}

	@Override public void call(Object o) {

		GameCenterAdapter.postNotifyGameNum(o);
	}
}
