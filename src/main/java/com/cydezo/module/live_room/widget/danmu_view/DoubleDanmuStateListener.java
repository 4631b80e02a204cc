/*
 * Click listener for a colour danmu view that forwards the click source and the open flag
 * unchanged to the double view's onFirstDanmuClick. The double view is bound once, at
 * construction.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DoubleDanmuStateListener implements ColorDanmuView.DanmuClickListener {

    private final DoubleSingleDanmuView doubleView;

    DoubleDanmuStateListener(DoubleSingleDanmuView doubleView) {
        this.doubleView = doubleView;
    }

    @Override
    public void onDanmuClicked(int from, boolean open) {
        // The boolean is boxed as a byte, 1 or 0, for the proxy call; a handled result skips the
        // forwarding.
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Byte(open ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12253, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        doubleView.onFirstDanmuClick(from, open);
    }

    public static ChangeQuickRedirect patchRedirect;
}
