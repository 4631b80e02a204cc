/*
 * Click handler for one color swatch. It keeps the adapter, the color entry and the holder
 * captured when the swatch was bound, and hands all three to the adapter's onColorClick, which
 * updates the selection and broadcasts the chosen attributes.
 */
package com.cydezo.biz.sendpanel.danmu.adapter;

import android.view.View;

import com.cydezo.biz.core.model.DanmuColorConfigModel;

public final class ColorClickListener implements View.OnClickListener {
    private final ColorDanmuAdapter adapter;
    private final DanmuColorConfigModel.DataBean.ColorsBean colorBean;
    private final ColorDanmuAdapter.ImageColorHolder holder;
    ColorClickListener(ColorDanmuAdapter adapter, DanmuColorConfigModel.DataBean.ColorsBean colorBean, ColorDanmuAdapter.ImageColorHolder holder) {
        this.adapter = adapter;
        this.colorBean = colorBean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.onColorClick(colorBean, holder, view);
    }
}
