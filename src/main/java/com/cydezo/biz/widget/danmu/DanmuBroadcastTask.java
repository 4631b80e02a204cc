/*
 * Runnable that defers one showDanmu call. It captures a view and a socket model at construction
 * and hands that model to the view when run, on whichever thread runs it. Its package-private
 * constructor limits creation to this package.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuBroadcastTask implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	private final QMDanmuView view;
	private final NewDanmuSocketModel model;

	DanmuBroadcastTask(QMDanmuView danmuView, NewDanmuSocketModel danmuSocketModel) {
		this.view = danmuView;
		this.model = danmuSocketModel;
	}
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5332, new Class[0], Void.TYPE).isSupported) return;
		this.view.showDanmu(this.model);
	}
}
