/*
 * PopupWindow that shows one drawable in the popup_guide layout, sized to its content and
 * focusable; where it appears is left to the caller's show call.
 */
package com.cydezo.biz.guide.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.guide.R;

/**
 * Description : 引导使用PopupWindow的类
 */

public class GuidePopupWindow extends PopupWindow {
    public static ChangeQuickRedirect quickRedirect;

    public GuidePopupWindow(Context context, @DrawableRes int drawableRes) {
        initView(context, drawableRes);
    }

    private void initView(Context context, @DrawableRes int drawableRes) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(drawableRes)}, this, quickRedirect, false, 3326, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_guide, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.content);
        imageView.setImageResource(drawableRes);

        setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key while open.
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Older PopupWindow versions handle the back key only when a background is set, so one is
        // set here without adding any visible fill of its own.
        this.setBackgroundDrawable(dw);
    }
}
