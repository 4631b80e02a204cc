/*
 * Runnable that captures a danmu view, a socket model and a boolean at construction. When run, it
 * passes the model and the flag to the view's showDanmuWithSettings on whichever thread runs it.
 * All three fields are final, so one instance always delivers the same message.
 */
package com.cydezo.biz.widget.danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuBroadcastFlagTask implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	private final QMDanmuView view;
	private final NewDanmuSocketModel model;
	private final boolean flag;

	DanmuBroadcastFlagTask(QMDanmuView danmuView, NewDanmuSocketModel danmuSocketModel, boolean flag) {
		this.view = danmuView;
		this.model = danmuSocketModel;
		this.flag = flag;
	}
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5333, new Class[0], Void.TYPE).isSupported) return;
		this.view.showDanmuWithSettings(this.model, this.flag);
	}
}
