/*
 * Forwards each click on the portal layout to the controller's onPortalClick, which handles the
 * jump.
 */
package com.cydezo.module.live_room.controller.portal;

import android.view.View;

public final class PortalClickListener implements View.OnClickListener {
	private final PortalViewController controller;

	PortalClickListener(PortalViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onPortalClick(v);
	}
}
