/*
 * Runnable that defers addDanmu on the vertical color danmu view. The constructor's color argument
 * is stored as type and passed unchanged as addDanmu's second argument, together with the socket
 * model captured alongside it.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerColorTypedTask implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	private final QMVerColorDanmuView view;
	private final NewDanmuSocketModel model;
	private final int type;

	VerColorTypedTask(QMVerColorDanmuView qMVerColorDanmuView, NewDanmuSocketModel danmuSocketModel, int color) {
		this.view = qMVerColorDanmuView;
		this.model = danmuSocketModel;
		this.type = color;
	}
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5355, new Class[0], Void.TYPE).isSupported) return;
		this.view.addDanmu(this.model, this.type);
	}
}
