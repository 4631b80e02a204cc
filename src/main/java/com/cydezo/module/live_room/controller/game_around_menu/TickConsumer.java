/*
 * An RxJava consumer that casts each emitted value to Long and hands it to onShowTimerTick. A
 * non-Long value throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import io.reactivex.functions.Consumer;

public final class TickConsumer implements Consumer {
    private final GameAroundMenuController controller;

    TickConsumer(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object t) throws Exception {
        controller.onShowTimerTick((Long) t);
    }
}
