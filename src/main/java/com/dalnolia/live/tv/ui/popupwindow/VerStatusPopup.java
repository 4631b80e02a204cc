package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Portrait cast status: a bar of the player's height over the player saying the stream plays on
 * the cast device. Not shown once the room is closing.
 */
public class VerStatusPopup extends PopupWindow {

    private final Activity activity;
    private final View player;

    public VerStatusPopup(Activity activity, Context context, View player, int height) {
        super(context);
        this.activity = activity;
        this.player = player;
        TextView text = new TextView(context);
        text.setText("正在投屏播放");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setFocusable(false);
    }

    public void show() {
        if (activity.isFinishing() || player.getWindowToken() == null || isShowing()) {
            return;
        }
        showAsDropDown(player, 0, -player.getHeight());
    }
}
