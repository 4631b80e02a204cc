/*
 * Forwards each global layout pass of the observed view tree to its SoftKeyboardManager, which
 * decides whether the keyboard changed.
 */
package com.cydezo.module.live_room.util;

import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SoftKeyboardManager owner;

    KeyboardLayoutListener(SoftKeyboardManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.onGlobalLayoutChanged();
    }
}
