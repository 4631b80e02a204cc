package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.GameListModel;
import com.dalnolia.live.tv.view.GameAppListView;

import la.ixlevel.live.http.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the game center's app list for GameAllAppActivity. A list with games goes to showGameList;
 * an empty list or a failed request only ends the loading state.
 */
public class GameAllAppPresenter extends BaseCommPresenter<GameAppListView> {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadData() {
        subscriptions.add(ApiClient.getInstance().fetchAppGames("android")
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

    @Override
    public void onDestory() {
        subscriptions.clear();
        super.onDestory();
    }
}
