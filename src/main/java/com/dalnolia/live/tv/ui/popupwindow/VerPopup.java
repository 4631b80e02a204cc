package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Covers the landscape player while the stream plays on a cast device. Back closes it (the room
 * then shows the portrait cast status).
 */
public class VerPopup extends PopupWindow {

    private final View player;

    public VerPopup(Context context, View player) {
        super(context);
        this.player = player;
        TextView text = new TextView(context);
        text.setText("正在投屏播放");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.BLACK);
        setContentView(text);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setFocusable(false);
    }

    /** Sized to the player and laid over it. */
    public void show() {
        if (player.getWindowToken() == null) {
            return;
        }
        setWidth(player.getWidth());
        setHeight(player.getHeight());
        showAsDropDown(player, 0, -player.getHeight());
    }
}
