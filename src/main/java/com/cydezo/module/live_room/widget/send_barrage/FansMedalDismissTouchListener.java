/*
 * One shared touch listener that forwards each event to the medal send view's static handler for
 * the has-medal state; that handler's result decides consumption.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.view.MotionEvent;
import android.view.View;

public final class FansMedalDismissTouchListener implements View.OnTouchListener {

    static final View.OnTouchListener INSTANCE = new FansMedalDismissTouchListener();

    private FansMedalDismissTouchListener() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return FansMedalSendView.consumeHasMedalTouch(v, event);
    }
}
