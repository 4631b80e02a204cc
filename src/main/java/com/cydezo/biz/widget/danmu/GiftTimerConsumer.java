/*
 * RxJava Consumer that casts each emitted value to Long and forwards it to the gift view's
 * onShowDelayElapsed. An emission of any other type makes the cast throw ClassCastException from
 * accept.
 */
package com.cydezo.biz.widget.danmu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class GiftTimerConsumer implements Consumer {
	public static ChangeQuickRedirect quickRedirect;
	private final QmGiftDanmuView view;

	GiftTimerConsumer(QmGiftDanmuView qmGiftDanmuView) {
		this.view = qmGiftDanmuView;
	}
	@Override
	public void accept(Object l) throws Exception {
		if (PatchProxy.proxy(new Object[]{l}, this, quickRedirect, false, 5375, new Class[]{Object.class}, Void.TYPE).isSupported) return;
		this.view.onShowDelayElapsed((Long) l);
	}
}
