/*
 * An RxJava consumer that casts each emitted value to Long and hands it to onHideTimerTick. A
 * non-Long value throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import io.reactivex.functions.Consumer;

public final class TimerConsumer implements Consumer {
    private final GameAroundMenuController controller;

    TimerConsumer(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object t) throws Exception {
        controller.onHideTimerTick((Long) t);
    }
}
