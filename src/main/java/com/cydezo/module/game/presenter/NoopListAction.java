/*
 * Shared RxJava 1 action, exposed as NOOP, whose call forwards the list to
 * GameCenterPresenter.noopDownloadList, which does nothing with it.
 */
package com.cydezo.module.game.presenter;

import java.util.List;

import rx.functions.Action1;

public final class NoopListAction implements Action1 {
    static final Action1 NOOP = new NoopListAction();

    private NoopListAction() {
    }

    @Override
    public void call(Object obj) {
        GameCenterPresenter.noopDownloadList((List) obj);
    }
}
