package com.cydezo.module.live_room.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the arrow of the noble recharge tip under the anchor whenever the tip is laid out again.
 */
public final class TipsArrowLayoutListener implements View.OnLayoutChangeListener {
    private final TextView tipsView;
    private final ImageView arrowView;
    private final int anchorX;
    private final int tipsWidth;

    TipsArrowLayoutListener(TextView tipsView, ImageView arrowView, int anchorX, int tipsWidth) {
        this.tipsView = tipsView;
        this.arrowView = arrowView;
        this.anchorX = anchorX;
        this.tipsWidth = tipsWidth;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        NobleRechargeTipsPopup.alignArrow(tipsView, arrowView, anchorX, tipsWidth, v,
                left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
