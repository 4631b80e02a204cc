/*
 * Stateless success handler for the pre-danmu fetch. It passes the fetched list to
 * OtherEventPresenter.startDanmuPolling, which starts the timed replay in DanmuManager.
 */
package com.cydezo.module.live_room.controller.other_event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PreDanmuListConsumer implements Consumer {

	public static ChangeQuickRedirect changeQuickRedirect;
	static final Consumer LISTENER = new PreDanmuListConsumer();

	private PreDanmuListConsumer() {
	}

	@Override public void accept(Object object) throws Exception {
		if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11092, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		OtherEventPresenter.startDanmuPolling((List) object);
	}
}
