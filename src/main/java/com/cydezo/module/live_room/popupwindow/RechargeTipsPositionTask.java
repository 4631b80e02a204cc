/*
 * Runnable that showAt posts onto the tip view, carrying a snapshot of its arguments in final
 * fields. By the time the view's queue runs it, the tip has been laid out, so repositionTips can
 * use its real width. The captured layoutParams object is the one showAt already applied.
 */
package com.cydezo.module.live_room.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RechargeTipsPositionTask implements Runnable {
    private final NobleRechargeTipsPopup popup;
    private final int anchorX;
    private final TextView tipsView;
    private final int tipsWidth;
    private final LinearLayout.LayoutParams layoutParams;
    private final View anchorView;
    private final int yPos;
    private final int xOffset;

    RechargeTipsPositionTask(NobleRechargeTipsPopup popup, int anchorX, TextView tipsView,
                             int tipsWidth, LinearLayout.LayoutParams layoutParams,
                             View anchorView,  int yPos, int xOffset) {
        this.popup = popup;
        this.anchorX = anchorX;
        this.tipsView = tipsView;
        this.tipsWidth = tipsWidth;
        this.layoutParams = layoutParams;
        this.anchorView = anchorView;
        this.yPos = yPos;
        this.xOffset = xOffset;
    }

    @Override
    public void run() {
        popup.repositionTips(anchorX, tipsView, tipsWidth, layoutParams, anchorView, yPos, xOffset);
    }
}
