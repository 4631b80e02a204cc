package com.cydezo.biz.lottery.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.cydezo.biz.live.R;
import com.cydezo.lib.util.DensityUtilsAliases;

public class LottoVerTipPop extends PopupWindow {
    public LottoVerTipPop(Context context) {
        super(context);

        // 加载布局
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout size is ignored. That is why the size
        // is set explicitly below, 162 by 38 through DensityUtilsAliases.dp2px.
        final View contentView = inflater.inflate(R.layout.biz_lottery_pop_ver_tip_layout, null);
        setContentView(contentView);

        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setHeight(DensityUtilsAliases.dp2px(38.0f));
        setWidth(DensityUtilsAliases.dp2px(162.0f));
    }
}
