/*
 * One shared, stateless touch listener whose private constructor blocks other instances; each
 * event goes to the send view's static handler, whose result decides consumption.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.view.MotionEvent;
import android.view.View;

public final class ColorDanmuTouchListener implements View.OnTouchListener {

    static final View.OnTouchListener INSTANCE = new ColorDanmuTouchListener();

    private ColorDanmuTouchListener() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return ColorDanmuSendView.consumeTouch(v, event);
    }
}
