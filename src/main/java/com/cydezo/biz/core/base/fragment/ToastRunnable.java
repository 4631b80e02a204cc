/*
 * Runnable that keeps a message and, when run, passes it to the static
 * BaseCommFragment._lambda$toast$1$BaseCommFragment.
 */
package com.cydezo.biz.core.base.fragment;

public final class ToastRunnable implements Runnable {
	private final String message;

	ToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		BaseCommFragment._lambda$toast$1$BaseCommFragment(message);
	}
}
