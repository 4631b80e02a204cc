package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.cydezo.module.awesome.ApiServiceQM;
import com.dalnolia.live.tv.model.NobleFunBean;
import com.dalnolia.live.tv.view.NobleFunView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Presenter of the older my-noble screen: loads the privileges of a noble level. A failed load
 * leaves the shown privileges as they are.
 */
public class MyNoblePresenter extends BasePresenter<NobleFunView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadNobleFuns(final int level) {
        disposables.add(ApiFactory.create(ApiServiceQM.class).getNobleFunInfo(level)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (iView == null || info == null || info.getList() == null) {
                        return;
                    }
                    List<NobleFunBean.ListBean> funs = new ArrayList<>();
                    for (com.cydezo.module.awesome.model.NobleFunBean.ListBean item : info.getList()) {
                        funs.add(NobleFunBean.ListBean.of(item.getTitle(), null, item.getIcon(), level));
                    }
                    iView.showNobleFuns(funs);
                }, throwable -> {
                }));
    }

    @Override
    public void onDestory() {
        super.onDestory();
        disposables.clear();
    }
}
