/*
 * Stateless onError handler for the pre-danmu fetch and the viewer's info load. It casts the value
 * to Throwable and has OtherEventPresenter log its message.
 */
package com.cydezo.module.live_room.controller.other_event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

	public static ChangeQuickRedirect changeQuickRedirect;
	static final Consumer LISTENER = new ErrorLogConsumer();

	private ErrorLogConsumer() {
	}

	@Override public void accept(Object object) throws Exception {
		if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11093, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		OtherEventPresenter.logError((Throwable) object);
	}
}
