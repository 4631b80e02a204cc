/*
 * A RecyclerView that can drop move events: while eventEnabled is false, ACTION_MOVE is not
 * dispatched and is reported as unhandled. Down, up and all other actions still pass through
 * normally.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView {
    private boolean eventEnabled = true;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is filtered, so down and up events keep flowing and taps can still
        // reach children while dragging is blocked.
        if (ev.getAction() ==  MotionEvent.ACTION_MOVE) {
            return eventEnabled && super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
