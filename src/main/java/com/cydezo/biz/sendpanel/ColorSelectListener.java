/*
 * Bridges the color adapter's selection callback to SendBarrageView.updatePriceText and passes the
 * selected flag straight through.
 */
package com.cydezo.biz.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.sendpanel.danmu.adapter.ColorDanmuAdapter;

public final class ColorSelectListener implements ColorDanmuAdapter.ColorSelectionListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    ColorSelectListener(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        // The flag is boxed as a byte of 1 or 0 for the argument array; a supported patch returns
        // before the price text is updated.
        if (PatchProxy.proxy(new Object[]{selected ? (byte) 1 : (byte) 0}, this, sPatchRedirect, false, 4002, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.updatePriceText(selected);
    }
}
