/*
 * Shared positive-button listener for the message dialogs OtherEventPresenter shows. It holds no
 * state, so the single LISTENER instance is reused, and each click forwards to
 * OtherEventPresenter.dismissDialog to close the dialog.
 */
package com.cydezo.module.live_room.controller.other_event;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements DialogInterface.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	static final DialogInterface.OnClickListener LISTENER = new DismissClickListener();

	private DismissClickListener() {
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11091, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		OtherEventPresenter.dismissDialog(dialog, which);
	}
}
