/*
 * Holds a final reference to the gift view and takes no model. A queued instance therefore keeps
 * that view reachable until it runs or leaves its queue, and running it again repeats the same
 * call.
 */
package com.cydezo.biz.widget.danmu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that calls the view's onBannerFinishedA on whichever thread executes it.
 */
public final class GiftClearTask implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	private final QmGiftDanmuView view;

	GiftClearTask(QmGiftDanmuView qmGiftDanmuView) {
		this.view = qmGiftDanmuView;
	}
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5373, new Class[0], Void.TYPE).isSupported) return;
		this.view.onBannerFinishedA();
	}
}
