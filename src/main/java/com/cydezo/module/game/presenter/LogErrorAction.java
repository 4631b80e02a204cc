/*
 * Shared RxJava 1 error action, held in NOOP, that passes the Throwable to
 * GameCenterPresenter.logDownloadError for logging.
 */
package com.cydezo.module.game.presenter;

import rx.functions.Action1;

public final class LogErrorAction implements Action1 {
    static final Action1 NOOP = new LogErrorAction();

    private LogErrorAction() {
    }

    @Override
    public void call(Object obj) {
        GameCenterPresenter.logDownloadError((Throwable) obj);
    }
}
