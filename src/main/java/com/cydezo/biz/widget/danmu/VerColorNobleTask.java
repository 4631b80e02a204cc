/*
 * Runnable that defers showNobleDanmu on the vertical color danmu view for one socket model, both
 * fixed at construction. The package-private constructor means only this package creates it, and
 * each run repeats the call on whichever thread runs it.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerColorNobleTask implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	private final QMVerColorDanmuView view;
	private final NewDanmuSocketModel model;

	VerColorNobleTask(QMVerColorDanmuView qMVerColorDanmuView, NewDanmuSocketModel danmuSocketModel) {
		this.view = qMVerColorDanmuView;
		this.model = danmuSocketModel;
	}
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5354, new Class[0], Void.TYPE).isSupported) return;
		this.view.showNobleDanmu(this.model);
	}
}
