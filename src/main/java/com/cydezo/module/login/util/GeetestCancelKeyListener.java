package com.cydezo.module.login.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cydezo.module.login.contract.GeetestView;

/**
 * Sends dialog key events to GeetestUtils.handleBackKey, which dismisses the dialog on back and
 * notifies the view.
 */
public final class GeetestCancelKeyListener implements DialogInterface.OnKeyListener {
	private final GeetestView listener;

	/**
	 * Constructor.
	 *
	 * @param listener The {@link GeetestView} which should be notified when
	 *                 the user hits the back button on the open dialog.
	 */
	GeetestCancelKeyListener(final GeetestView listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return GeetestUtils.handleBackKey(listener, dialog, keyCode, event);
	}

}
