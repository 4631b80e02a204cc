/*
 * Forwards each LiveData change to the controller's setCompactMode, casting the raw value to
 * Boolean. A value of any other type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.arch.lifecycle.Observer;

public final class BooleanObserver implements Observer {
    private final BaseGiftAcrossController view;

    BooleanObserver(BaseGiftAcrossController view) {
        this.view = view;
    }

    @Override
    public void onChanged(Object o) {
        view.setCompactMode((Boolean) o);
    }
}
