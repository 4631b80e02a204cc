/*
 * Forwards a click on a color swatch to NewColorDanmuAdapter.onColorItemClicked, passing the color
 * bean, its ColorViewHolder and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.DanmuColorConfigModel;

public final class NewColorItemClickListener implements View.OnClickListener {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewColorDanmuAdapter adapter;
    /**
     * Held by reference; RecyclerView may rebind this holder to another color before the click
     * arrives.
     */
    private final NewColorDanmuAdapter.ColorViewHolder holder;
    private final DanmuColorConfigModel.DataBean.ColorsBean color;

    /**
     * The constructor takes color before holder; the fields keep them apart, so the order here
     * must match the callers.
     */
    NewColorItemClickListener(NewColorDanmuAdapter adapter, DanmuColorConfigModel.DataBean.ColorsBean color, NewColorDanmuAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.color = color;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When a patch handles the click, onColorItemClicked is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9579, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The call order is color, holder, view.
        adapter.onColorItemClicked(color, holder, v);
    }
}
