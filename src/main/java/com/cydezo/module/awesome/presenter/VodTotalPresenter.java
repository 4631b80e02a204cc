/*
 * Requests one page of the VOD list only to read its total count, then asks a TabSwitchView to
 * select a tab based on that count.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.view.TabSwitchView;
import com.cydezo.module.awesome.model.VodManagerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

public class VodTotalPresenter extends BasePresenter<TabSwitchView> {

    @Override
    public void initData(Bundle savedInstanceState) {
        loadTotalCount(1);
    }

    public void loadTotalCount(int page) {
        new ApiMigrater(iView)
            .addDisposable(ApiFactory.create(ApiServiceQM.class)
                .getVodManagerList(3, page, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VodTotalConsumer(this), VodTotalErrorConsumer.INSTANCE)
            );
    }

    final void onTotalLoaded(VodManagerModel vodDetail) throws Exception {
        // Unlike the list handler, this check needs no list, only code 0 and non-null data.
        if (vodDetail != null && vodDetail.code ==0 && vodDetail.data != null) {
            iView.selectTab(vodDetail.data.totalCount);
        }
    }

    static final void onLoadError(Throwable error) throws Exception {

    }

}
