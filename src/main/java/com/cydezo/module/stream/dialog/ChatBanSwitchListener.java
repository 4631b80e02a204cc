/*
 * Adapts the switch presenter's toggle callback to the owning dialog by passing the new opened
 * state to updateOpened, unless the Robust patch proxy handles the call first.
 */
package com.cydezo.module.stream.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.switcher.StreamSwitchPresenter;

public final class ChatBanSwitchListener implements StreamSwitchPresenter.Listener {

	public static ChangeQuickRedirect quickRedirect;
	private final ChatBanDialog dialog;

	ChatBanSwitchListener(ChatBanDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onToggle(boolean opened) {
		// The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes to the patch
		// proxy.
		if (PatchProxy.proxy(new Object[]{new Byte(opened ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14840,
				new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		dialog.updateOpened(opened);
	}

}
