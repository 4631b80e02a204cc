package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.boradcast.BroadcastListener;

/**
 * A RelativeLayout that takes app broadcasts from a receiver its subclass registers, handing each
 * to onBroadcastReceived.
 */
public class ReceiveRelativeLayout extends RelativeLayout implements BroadcastListener {

    public ReceiveRelativeLayout(Context context) {
        super(context);
    }

    public ReceiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        onBroadcastReceived(action, intent);
    }

    public void onBroadcastReceived(String action, Intent intent) {
    }
}
