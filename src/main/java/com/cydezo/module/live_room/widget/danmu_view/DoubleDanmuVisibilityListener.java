/*
 * Click listener for a colour danmu view that passes the click source and the visible flag
 * unchanged to the double view's onSecondDanmuClick. It holds only the double view it was built
 * with.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DoubleDanmuVisibilityListener implements ColorDanmuView.DanmuClickListener {

    private final DoubleSingleDanmuView doubleView;

    DoubleDanmuVisibilityListener(DoubleSingleDanmuView doubleView) {
        this.doubleView = doubleView;
    }

    @Override
    public void onDanmuClicked(int from, boolean visible) {
        // The flag goes to the proxy as byte 1 or 0; if the proxy handles the call,
        // onSecondDanmuClick is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12252, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        doubleView.onSecondDanmuClick(from, visible);
    }

    public static ChangeQuickRedirect patchRedirect;
}
