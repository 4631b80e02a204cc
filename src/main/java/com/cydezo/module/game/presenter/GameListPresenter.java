/*
 * Loads the app-game list from ApiServiceSY and hands it to the view. The request is observed on
 * the main thread and consumed by an ApiSubscriber constructed with the BaseViewModel of the
 * view's activity. Its success and failure paths decide between showing the list and showing the
 * loading state.
 */
package com.cydezo.module.game.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.game.ApiServiceSY;
import com.cydezo.module.game.contract.GameListView;
import com.cydezo.module.game.model.GameListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class GameListPresenter extends BasePresenter<GameListView> {
    @Override
    public void initData(Bundle bundle) {

    }

    public void loadGameList() {
        ApiFactory.create(ApiServiceSY.class).getAppGames("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse<GameListModel>) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse<GameListModel> generalResponse) {
                        GameListModel data = generalResponse.data;
                        // Only a non-null list with at least one game is shown; null data, an
                        // empty list and a failed request (onFail) all call showLoading.
                        if (data != null && data.getList().size() > 0) {
                            iView.showGameList(generalResponse.data);
                        } else {
                            iView.showLoading();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        iView.showLoading();
                    }
                });
    }
}
