/*
 * Success callback for a single video operation: it holds the presenter, the video id and the
 * status to display, and forwards them with the response, cast to GeneralResponse, to
 * onVodUpdated.
 */
package com.cydezo.module.awesome.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class VodOperationConsumer implements Consumer {
    private final VodManagerPresenter presenter;
    private final int vodId;
    private final int status;

    VodOperationConsumer(VodManagerPresenter presenter, int vodId, int status) {
        this.presenter = presenter;
        this.vodId = vodId;
        this.status = status;
    }

    @Override
    public void accept(Object o) throws Exception {
        presenter.onVodUpdated(vodId, status, (GeneralResponse) o);
    }
}
