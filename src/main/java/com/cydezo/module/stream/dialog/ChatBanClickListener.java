/*
 * Hands a click on to the owning dialog's onCancelClick with the clicked view, unless the Robust
 * patch proxy reports that it handled the call.
 */
package com.cydezo.module.stream.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatBanClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect quickRedirect;
	private final ChatBanDialog dialog;

	ChatBanClickListener(ChatBanDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// When a patch handles the call, the dialog is not called.
		if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 14839, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		dialog.onCancelClick(view);
	}
}
