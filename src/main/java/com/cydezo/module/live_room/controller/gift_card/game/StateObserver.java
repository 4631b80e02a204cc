/*
 * Forwards each enter-room state change to the game gift card controller.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import android.arch.lifecycle.Observer;

public final class StateObserver implements Observer {

    private final GameGiftCardController controller;

    StateObserver(GameGiftCardController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object arg) {
        // The cast means the observed LiveData must carry Boolean values.
        controller.onGameEnteredChanged((Boolean) arg);
    }
}
