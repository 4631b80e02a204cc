/*
 * Wraps the pop_noble_diamond_introduce layout in a focusable PopupWindow whose height follows its
 * content while its width is fixed.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DimenUtil;

public class NobleIntroducePop extends PopupWindow {

    public NobleIntroducePop(Context ctx) {
        super(ctx);
        final View rootView = LayoutInflater.from(ctx).inflate(
                R.layout.pop_noble_diamond_introduce, null);

        setContentView(rootView);
        setOutsideTouchable(false);
        setFocusable(true);

        setBackgroundDrawable(new BitmapDrawable());

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the height, the width ignores the content and is whatever DimenUtil.dp2px(320f)
        // returns.
        setWidth(DimenUtil.dp2px(320f));

    }


}
