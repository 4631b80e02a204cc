package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.GameListModel;
import com.dalnolia.live.tv.view.GameAllH5View;

import la.ixlevel.live.http.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the game center's H5 list for GameAllH5Activity and records opened games in the user's
 * game history.
 */
public class GameAllH5Presenter extends BaseCommPresenter<GameAllH5View> {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    /** A list with games goes to showGameList; an empty list or a failure only ends the loading. */
    public void loadGames() {
        subscriptions.add(ApiClient.getInstance().fetchH5Games("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    GameListModel data = response == null ? null : response.getData();
                    if (response != null && response.isSuccessful() && data != null && data.getList().size() > 0) {
                        iView.showGameList(data);
                    } else {
                        iView.dismissLoading();
                    }
                }, e -> iView.dismissLoading()));
    }

    /** Reports an opened game; the answer is not shown. */
    public void reportGameOpen(int gameId) {
        subscriptions.add(ApiClient.getInstance().addGameHistory(gameId)
                .subscribe(response -> { }, e -> { }));
    }

    @Override
    public void onDestory() {
        subscriptions.clear();
        super.onDestory();
    }
}
