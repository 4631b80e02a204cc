/*
 * Issues two requests for a game-type screen: an addHistory call keyed by type, and an H5 game
 * list that is passed to the GameListCallback view. Both observe on the main thread and use an
 * ApiSubscriber constructed with the BaseViewModel of the view's activity, which must be a
 * FragmentActivity.
 */
package com.cydezo.module.game.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.game.ApiServiceSY;
import com.cydezo.module.game.contract.GameListCallback;
import com.cydezo.module.game.model.GameListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class GameTypePresenter extends BasePresenter<GameListCallback> {


    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Both handlers are empty, so this method does nothing with the response or the error; only
     * the request itself has an effect.
     */
    public void loadGameListByType(int type) {
        ApiFactory.create(ApiServiceSY.class).addHistory(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse<Object>) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse<Object> generalResponse) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
    }

    public void loadGameList() {
        ApiFactory.create(ApiServiceSY.class).getH5Games("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse<GameListModel>) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse<GameListModel> generalResponse) {
                        GameListModel data = generalResponse.data;
                        // A non-empty list goes to onListLoaded; null data, an empty list or a
                        // failed request calls loadGames instead, so a response with 0 games takes
                        // the loadGames path.
                        if (data != null && data.getList().size() > 0) {
                            iView.onListLoaded(generalResponse.data);
                        } else {
                            iView.loadGames();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        iView.loadGames();
                    }
                });
    }
}
