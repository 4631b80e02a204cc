/*
 * Popup window that shows one inflated layout at a fixed 320dp width and content height.
 */
package com.cydezo.module.money.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.money.R;

public class NobleIntroducePop extends PopupWindow {
    public NobleIntroducePop(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.module_money_pop_noble_diamond_introduce, null);
        setContentView(view);

        setOutsideTouchable(false);

        setFocusable(true);
        // Older Android versions need a background drawable for a focusable popup to close on the
        // back key.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp2px converts 320 density-independent pixels to pixels for this screen.
        setWidth(DensityUtilsAliases.dp2px(320));
    }
}
