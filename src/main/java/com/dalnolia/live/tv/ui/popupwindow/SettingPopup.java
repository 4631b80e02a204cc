package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.widgets.PlaySettingView;

import la.ixlevel.live.widget.CountDownText;

/**
 * The landscape room's play settings panel (danmu, brightness, sleep timer) sliding in at the
 * right edge, half the screen wide. The room reads its sleep countdown to stop it when the timer
 * closes the room.
 */
public class SettingPopup extends PopupWindow {

    private final PlaySettingView settingView;

    public SettingPopup(Activity activity, View anchor) {
        super(activity);
        settingView = new PlaySettingView(activity);
        setContentView(settingView);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels / 2);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The sleep timer's countdown text of the panel, or null before the panel is built. */
    public CountDownText getCountDownText() {
        return (CountDownText) settingView.findViewById(R.id.countText);
    }
}
