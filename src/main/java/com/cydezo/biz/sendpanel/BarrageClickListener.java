/*
 * Forwards each click to the owning SendBarrageView's openFansMedalPage with the clicked view, so
 * the click logic stays in the owner.
 */
package com.cydezo.biz.sendpanel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageClickListener(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A supported patch result ends the call before the owner sees the click.
        if (PatchProxy.proxy(new Object[]{v}, this, sPatchRedirect, false, 3993, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.openFansMedalPage(v);
    }
}
