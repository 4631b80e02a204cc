/*
 * Runnable that holds a message and duration and, when run, passes both to the owning fragment's
 * _lambda$toast$3$BaseCommFragment, so the call can be queued and made later.
 */
package com.cydezo.biz.core.base.fragment;

public final class ToastDurationRunnable implements Runnable {
	private final BaseCommFragment owner;
	private final String message;
	private final int duration;

	ToastDurationRunnable(BaseCommFragment owner, String message, int duration) {
		this.owner = owner;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		owner._lambda$toast$3$BaseCommFragment(message, duration);
	}
}
