/*
 * Loads the noble function list for a given type and hands it to the NobleFunView. loadNobleList
 * subscribes with NobleListSuccessConsumer and NobleListErrorConsumer, which call back into
 * showNobleList or handleLoadError on the main thread.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.model.NobleFunBean;
import com.cydezo.module.awesome.view.NobleFunView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

public class NobleListPresenter extends BasePresenter<NobleFunView> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The log tag comes from the runtime class, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * No setup is needed here; loading starts only when loadNobleList is called.
     */
    @Override
    public void initData(Bundle saveInstanceState) {

    }

    /**
     * The disposable is registered through an ApiMigrater built around the view, and results
     * switch to the main thread before either consumer runs.
     */
    public void loadNobleList(int type) {
        if (PatchProxy.proxy(new Object[]{ type }, this, patchRedirect, false, 6555, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        (new ApiMigrater(iView)).addDisposable(ApiFactory.getService(ApiServiceQM.class)
                .getNobleFunInfo(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NobleListSuccessConsumer(this), new NobleListErrorConsumer(this)));
    }

    final void showNobleList(NobleFunBean nobleFunBean) throws Exception {
        List<NobleFunBean.ListBean> nobleList = nobleFunBean.getList();
        iView.showNobleFunList(nobleList);
    }

    /**
     * Failures are only logged, and the view is not told.
     */
    final void handleLoadError(Throwable throwable) throws Exception {
        Logger.e(tag, throwable);
    }
}
