/*
 * Turns each interval tick into a DanmuManager.dispatchDanmu call. It carries the list that one
 * replay was started with, so every tick indexes into that fixed list.
 */
package com.cydezo.module.live_room.controller.other_event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class DanmuDispatchConsumer implements io.reactivex.functions.Consumer {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final DanmuManager danmuManager;
	private final List danmuList;

	DanmuDispatchConsumer(DanmuManager danmuManager, List list) {
		this.danmuManager = danmuManager;
		this.danmuList = list;
	}

	@Override public void accept(Object object) throws Exception {
		// If PatchProxy reports the call as handled, its result stands and the body below is
		// skipped.
		if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11101, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		// The tick is a Long counting up from 0, and it is used directly as the list index.
		danmuManager.dispatchDanmu(this.danmuList, (Long) object);
	}
}
