package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Full-screen gesture guide of the landscape room: up to three pictures side by side (left,
 * centre, right), each with its caption, over a dimmed screen. Any tap closes it.
 */
public class GuidePopup extends PopupWindow {

    private final Activity activity;
    private final View anchor;
    private final LinearLayout content;

    public GuidePopup(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Which of the three parts show, their pictures (-1 for none) and captions.
     */
    public void setGuide(boolean showLeft, boolean showCenter, boolean showRight,
                         int leftRes, int centerRes, int rightRes,
                         String leftText, String centerText, String rightText) {
        content.removeAllViews();
        if (showLeft) {
            addPart(leftRes, leftText);
        }
        if (showCenter) {
            addPart(centerRes, centerText);
        }
        if (showRight) {
            addPart(rightRes, rightText);
        }
    }

    private void addPart(int imageRes, String text) {
        LinearLayout part = new LinearLayout(activity);
        part.setOrientation(LinearLayout.VERTICAL);
        part.setGravity(Gravity.CENTER);
        if (imageRes != -1) {
            ImageView image = new ImageView(activity);
            image.setImageResource(imageRes);
            part.addView(image);
        }
        if (!TextUtils.isEmpty(text)) {
            TextView caption = new TextView(activity);
            caption.setText(text);
            caption.setTextColor(Color.WHITE);
            caption.setGravity(Gravity.CENTER);
            part.addView(caption);
        }
        content.addView(part, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows over the whole screen unless the room is closing.
     */
    public void show() {
        if (activity.isFinishing() || anchor == null) {
            return;
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
