/*
 * Infers whether the soft keyboard is showing from changes in this layout's own height. A shrink
 * larger than a threshold of about 202 dp counts as shown, and a growth of the same size counts as
 * hidden. The result is stored in keyboardShown and reported to an optional listener as
 * KEYBOARD_SHOW or KEYBOARD_HIDE. While the keyboard is counted as shown, each touch down sends
 * the "ACTION_HOR_LIVE_VER_CLICK_TOP" broadcast.
 */
package com.obrora;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.utils.DimenUtils;

import com.cydezo.lib.util.log.Logger;

/**
 * 通过监听尺寸变化，观察键盘显示和消失事件
 */

public class KeyboardLinearLayout extends LinearLayout {

    public final static int KEYBOARD_SHOW = 1;
    public final static int KEYBOARD_HIDE = 2;
    private int minHeight;
    private boolean keyboardShown;
    private KeyboardStatusListener statusListener;
    /**
     * Created on the constructing thread, normally the UI thread, where the size checks are then
     * posted.
     */
    private Handler handler = new Handler();

    public KeyboardLinearLayout(Context context) {
        super(context);
        // The threshold is skipped in the layout editor, so minHeight stays 0 there.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        // The threshold is 202 dp in pixels, for example about 606 px at density 3, so smaller
        // height changes such as a toolbar appearing leave the state unchanged.
        minHeight = DimenUtils.dpToPx(202.0F);
        Logger.log("min_height:" + minHeight);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log("_h:" + h + "_oldh:" + oldh);
        // Posting defers the check and the listener call until after the current layout pass
        // instead of running them inside onSizeChanged.
        handler.post(() -> {
            // For example, with a 606 px threshold, a drop from 1800 to 1000 (800) means shown,
            // growth back to 1800 means hidden, and a 300 px change matches neither branch.
            if ((oldh - h) > minHeight) {
                keyboardShown = true;
                if (statusListener != null) {
                    statusListener.onStatusChanged(KEYBOARD_SHOW);
                }
            } else if ((h - oldh) > minHeight) {
                keyboardShown = false;
                if (statusListener != null) {
                    statusListener.onStatusChanged(KEYBOARD_HIDE);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN while shown triggers the broadcast. The event is still dispatched
        // normally afterward.
        if (keyboardShown && ev.getAction() == MotionEvent.ACTION_DOWN) {
            BroadcastSender.send("ACTION_HOR_LIVE_VER_CLICK_TOP");
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setStatusListener(KeyboardStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface KeyboardStatusListener {
        void onStatusChanged(int status);
    }
}
