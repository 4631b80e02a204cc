/*
 * Sends clicks on the room switcher to LiveSwitchController.onSwitcherClick, which calls sendZan
 * on the heart drawer when that service is present.
 */
package com.cydezo.module.live_room.controller.live_switch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SwitcherClickListener implements View.OnClickListener {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final LiveSwitchController controller;

    SwitcherClickListener(LiveSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10834, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        controller.onSwitcherClick(v);
    }
}
