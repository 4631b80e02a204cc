/*
 * Provides a focusable tip popup of fixed size, 162 by 38 dp, inflated from
 * biz_lottery_pop_hor_tip_layout. Outside touches are turned off.
 */
package com.cydezo.biz.lottery.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.cydezo.biz.live.R;
import com.cydezo.lib.util.DensityUtilsAliases;

public class LottoHorTipPop extends PopupWindow {

    public LottoHorTipPop(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View mContentView = layoutInflater.inflate(R.layout.biz_lottery_pop_hor_tip_layout, null);
        setContentView(mContentView);

        setOutsideTouchable(false);
        setFocusable(true);
        // 设置PopUpWindow的背景
        setBackgroundDrawable(new BitmapDrawable());

        // Sizes are converted from dp to pixels so the box keeps the same physical size across
        // screen densities.
        setHeight(DensityUtilsAliases.dp2px(38.0F));
        setWidth(DensityUtilsAliases.dp2px(162.0F));

    }
}
