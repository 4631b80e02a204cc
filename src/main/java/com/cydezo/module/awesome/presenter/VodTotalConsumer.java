/*
 * Success callback for the total-count request; it casts the emitted value to VodManagerModel and
 * hands it to its VodTotalPresenter's onTotalLoaded.
 */
package com.cydezo.module.awesome.presenter;

import com.cydezo.module.awesome.model.VodManagerModel;

import io.reactivex.functions.Consumer;

public final class VodTotalConsumer implements Consumer {
    private final VodTotalPresenter presenter;

    VodTotalConsumer(VodTotalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        presenter.onTotalLoaded((VodManagerModel) o);
    }
}
