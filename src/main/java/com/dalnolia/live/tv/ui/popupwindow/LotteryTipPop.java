/*
 * Wraps the pop_lottery_tips layout in a focusable PopupWindow that takes its size from the
 * content; callers build it and show it themselves.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.R;

public class LotteryTipPop extends PopupWindow {

    public LotteryTipPop(Context ctx) {
        super(ctx);
        final View rootView = LayoutInflater.from(ctx).inflate(
                R.layout.pop_lottery_tips, null);

        setContentView(rootView);
        setOutsideTouchable(false);
        setFocusable(true);

        // A BitmapDrawable with no bitmap gives the window a non-null background that draws
        // nothing.
        setBackgroundDrawable(new BitmapDrawable());

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
