/*
 * Wraps the pop_lotto_hor_tip_layout layout in a focusable PopupWindow of fixed size; apart from
 * the inflated layout it is set up the same way as LottoVerTipPop.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DimenUtil;

public class LottoHorTipPop extends PopupWindow {

    public LottoHorTipPop(Context ctx) {
        super(ctx);
        final View rootView = LayoutInflater.from(ctx).inflate(
                R.layout.pop_lotto_hor_tip_layout, null);

        setContentView(rootView);
        setOutsideTouchable(false);
        setFocusable(true);

        setBackgroundDrawable(new BitmapDrawable());

        // Height and width are the values DimenUtil.dp2px returns for 38 and 162, so the window
        // ignores the size of its content.
        setHeight(DimenUtil.dp2px(38f));
        setWidth(DimenUtil.dp2px(162f));
    }


}
