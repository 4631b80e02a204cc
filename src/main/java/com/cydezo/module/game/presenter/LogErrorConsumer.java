/*
 * Single shared RxJava 2 error consumer, exposed as NOOP, that sends deleteGame failures to
 * GameCenterPresenter.logHistoryError to be logged.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer implements Consumer {
    static final Consumer NOOP = new LogErrorConsumer();

    private LogErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        GameCenterPresenter.logHistoryError((Throwable) obj);
    }
}
