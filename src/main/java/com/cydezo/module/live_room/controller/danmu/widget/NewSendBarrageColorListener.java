/*
 * Adapter callback that tells the owning NewSendBarrageView whether a color is selected, so the
 * view can update its price text.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.danmu.adapter.NewColorDanmuAdapter;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageColorListener implements NewColorDanmuAdapter.OnColorSelectedListener {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    NewSendBarrageColorListener(NewSendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        // The flag is boxed as a Byte of 1 or 0 for the proxy, while the Class array still
        // declares Boolean.TYPE, so the argument and type arrays stay in step with the method
        // signature.
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, redirectData, false, 9743, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        owner.updatePriceText(selected);
    }
}
