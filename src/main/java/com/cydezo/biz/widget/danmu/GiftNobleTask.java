/*
 * Runnable that defers showBannerFromTimer for one socket model on a gift view. The view and model
 * are fixed at construction, and the package-private constructor means only code in this package
 * creates it. Each run repeats the same call.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftNobleTask implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	private final QmGiftDanmuView view;
	private final NewDanmuSocketModel model;

	GiftNobleTask(QmGiftDanmuView qmGiftDanmuView, NewDanmuSocketModel danmuSocketModel) {
		this.view = qmGiftDanmuView;
		this.model = danmuSocketModel;
	}
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5372, new Class[0], Void.TYPE).isSupported) return;
		this.view.showBannerFromTimer(this.model);
	}
}
