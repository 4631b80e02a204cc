package com.cydezo.module.game.presenter;

import java.util.List;

import rx.functions.Func1;

public final class GameDownloadMapper implements Func1 {
    private final GameCenterPresenter presenter;

    GameDownloadMapper(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object obj) {
        return this.presenter.toDownloadBeans((List) obj);
    }
}
