/*
 * Carries one bound item's position, fallback color list and color bean, and on a click hands them
 * to the owning adapter's onColorSelected, which does all the selection work.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.DanmuColorConfigModel;

public final class ColorItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final ColorDanmuSendAdapter owner;
    private final int position;
    private final String[] colors;
    private final DanmuColorConfigModel.DataBean.ColorsBean colorBean;

    /**
     * Package-private constructor, created on each bind in ColorDanmuSendAdapter.
     */
    ColorItemClickListener(ColorDanmuSendAdapter adapter, int pos, String[] colorlist, DanmuColorConfigModel.DataBean.ColorsBean sdColorsBean) {
        this.owner = adapter;
        this.position = pos;
        colors = colorlist;
        colorBean = sdColorsBean;
    }

    @Override
    public void onClick(View view) {
        // When the patchRedirect redirect handles the call, the click is not forwarded.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12443, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selection depends only on the values captured at bind time.
        this.owner.onColorSelected(this.position, this.colors, this.colorBean, view);
    }
}
