/*
 * LinearLayout that can hold a BasePopupDialog and dismisses it, if it is showing, whenever this
 * view receives a configuration change such as a rotation. Nothing is dismissed until setPopWindow
 * has been called.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;

public class RootPopupWindowView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BasePopupDialog popWindow;

    public void setPopWindow(BasePopupDialog popWindow) {
        this.popWindow = popWindow;
    }

    public RootPopupWindowView(Context context) {
        super(context);
    }

    public RootPopupWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootPopupWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 11966, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check lets the view work with no popup set, and isShowing avoids dismissing a
        // popup that is already closed.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Runs after the dismissal so the normal LinearLayout handling of the change still takes
        // place.
        super.onConfigurationChanged(newConfig);
    }
}
