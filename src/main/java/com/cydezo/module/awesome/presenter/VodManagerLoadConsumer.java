/*
 * Success callback for one VOD list request: it keeps the presenter and whether the request was
 * for the first page, and passes the value, cast to VodManagerModel, to onVodsLoaded.
 */
package com.cydezo.module.awesome.presenter;

import com.cydezo.module.awesome.model.VodManagerModel;

import io.reactivex.functions.Consumer;

public final class VodManagerLoadConsumer implements Consumer {
    private final VodManagerPresenter presenter;
    private final boolean refresh;

    VodManagerLoadConsumer(VodManagerPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object s) throws Exception {
        presenter.onVodsLoaded(refresh, (VodManagerModel) s);
    }
}
