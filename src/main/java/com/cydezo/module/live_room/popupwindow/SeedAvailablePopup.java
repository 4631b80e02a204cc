/*
 * Shows a fixed 150 by 33 dp non-focusable popup at a screen point and hides it after five seconds
 * or on a tap. show() does not display directly; it posts SeedAvailableShowTask to the anchor
 * view, whose run calls showAtAnchor. showAtAnchor in turn posts SeedAvailableDismissTask with a
 * 5000 ms delay.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module_live_room.R;

public class SeedAvailablePopup extends BasePopupDialog {

    private View anchorView;
    private Context anchorContext;

    private int anchorX;
    private int anchorY;

    private int popupWidth;
    private int popupHeight;

    public SeedAvailablePopup(Context context, View anchorView, int x, int y) {
        super(context, anchorView);
        this.anchorContext = context;
        this.anchorView = anchorView;
        this.anchorX = x;
        this.anchorY = y;

        popupWidth = DensityUtils.dp2px(150.0F);
        popupHeight = DensityUtils.dp2px(33.0F);

        setWidth(popupWidth);
        setHeight(popupHeight);
        setFocusable(false);
    }

    @Override
    public int getContentId() {
        return R.layout.module_live_room_popwindow_seed_available;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isSetBackGround() {
        return false;
    }

    @Override
    public void initView(View contentView) {
        contentView.findViewById(R.id.tv_seed_available_reminder).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_seed_available_reminder) {
            dismiss();
        }
    }

    @Override
    public void show() {
        anchorView.post(new SeedAvailableShowTask(this));
    }

    final void showAtAnchor() {
        if (anchorView == null) {
            return;
        }
        if (anchorContext == null) {
            return;
        }
        // Nothing is shown, and no dismiss is scheduled, unless the context is an Activity that is
        // not finishing.
        if (anchorContext instanceof Activity && !((Activity)anchorContext).isFinishing()) {
            // Centers the popup on anchorX and puts its bottom edge at anchorY. At density 3 the
            // popup is 450 by 99 px, so a point at x 500, y 800 gives offsets 275 and 701.
            int xOffset = anchorX - popupWidth / 2;
            int yOffset = anchorY - popupHeight;

            showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);

            anchorView.postDelayed(new SeedAvailableDismissTask(this), 5000);
        }
    }

    final void dismissIfAlive() {
        // The cast holds because the dismiss task is only posted from showAtAnchor after the
        // Activity check.
        if (!((Activity)anchorContext).isFinishing()) {
            dismiss();
        }
    }
}
