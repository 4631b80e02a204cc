/*
 * Runnable that selects a tab on its controller at the index fixed at construction, so each posted
 * instance repeats one specific selection.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewPositionRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ActionBaseController view;
    private final int position;

    ViewPositionRunnable(ActionBaseController view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // position is passed on as stored, with no range check at this point.
        this.view.onTabSelected(this.position);
    }
}
