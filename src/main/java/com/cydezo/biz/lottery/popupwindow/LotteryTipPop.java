/*
 * Provides a focusable tip popup inflated from biz_lottery_pop_tips. It sizes itself to its
 * content, and outside touches are turned off.
 */
package com.cydezo.biz.lottery.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydezo.biz.live.R;

public class LotteryTipPop extends PopupWindow {


    public LotteryTipPop(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View mContentView = layoutInflater.inflate(R.layout.biz_lottery_pop_tips, null);
        setContentView(mContentView);

        // Focusable lets the window take key input while shown. A background drawable is set so
        // the window has one even though the inflated layout supplies the visuals.
        setOutsideTouchable(false);
        setFocusable(true);
        // 设置PopUpWindow的背景
        setBackgroundDrawable(new BitmapDrawable());

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
