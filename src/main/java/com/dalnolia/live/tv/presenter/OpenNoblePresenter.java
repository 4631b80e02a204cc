package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.cydezo.module.awesome.ApiServiceQM;
import com.dalnolia.live.tv.view.OpenNobleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Presenter of the older open-noble screen: loads the noble price list. A failed load reaches the
 * view as a null list.
 */
public class OpenNoblePresenter extends BasePresenter<OpenNobleView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadNoblePrices() {
        disposables.add(ApiFactory.create(ApiServiceQM.class).getNoblePrices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prices -> {
                    if (iView != null) {
                        iView.onPricesLoaded(prices);
                    }
                }, throwable -> {
                    if (iView != null) {
                        iView.onPricesLoaded(null);
                    }
                }));
    }

    @Override
    public void onDestory() {
        super.onDestory();
        disposables.clear();
    }
}
