/*
 * Handler callback that forwards every message to its owning fragment's
 * _lambda$new$0$BaseCommFragment and returns that method's answer of whether the message was
 * handled.
 */
package com.cydezo.biz.core.base.fragment;

import android.os.Handler;
import android.os.Message;

public final class CommFragmentHandler implements Handler.Callback {
	private final BaseCommFragment owner;

	CommFragmentHandler(BaseCommFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message message) {
		return owner._lambda$new$0$BaseCommFragment(message);
	}
}
