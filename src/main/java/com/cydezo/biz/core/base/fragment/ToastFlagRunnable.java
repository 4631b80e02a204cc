/*
 * Runnable that holds a message and flag and, when run, passes both to the owning fragment's
 * _lambda$toast$2$BaseCommFragment, so the call can be queued and made later.
 */
package com.cydezo.biz.core.base.fragment;

public final class ToastFlagRunnable implements Runnable {
	private final BaseCommFragment owner;
	private final String message;
	private final boolean flag;

	ToastFlagRunnable(BaseCommFragment owner, String message, boolean flag) {
		this.owner = owner;
		this.message = message;
		this.flag = flag;
	}

	@Override
	public void run() {
		owner._lambda$toast$2$BaseCommFragment(message, flag);
	}
}
