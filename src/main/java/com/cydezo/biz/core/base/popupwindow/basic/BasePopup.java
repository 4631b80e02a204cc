package com.cydezo.biz.core.base.popupwindow.basic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A popup covering the activity's window. The subclass builds its view in onCreatePopupView
 * (inflatePopup helps), which the constructor keeps in popupView; a tap on getDismissClickView
 * closes it, and getShowAnimation (if any) runs on getAnimationView when it is shown.
 */
public abstract class BasePopup {

    protected final Activity mContext;
    protected View popupView;
    private final PopupWindow popupWindow;

    public BasePopup(Activity context) {
        this.mContext = context;
        popupView = onCreatePopupView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        View dismissView = getDismissClickView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
    }

    public abstract View onCreatePopupView();

    public abstract View getAnimationView();

    public abstract Animation getShowAnimation();

    public abstract View getDismissClickView();

    protected View inflatePopup(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View findView(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    public Activity getContext() {
        return mContext;
    }

    public void show() {
        if (mContext.isFinishing()) {
            return;
        }
        View anchor = mContext.getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        Animation animation = getShowAnimation();
        View animationView = getAnimationView();
        if (animation != null && animationView != null) {
            animationView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopup() {
        dismiss();
    }
}
