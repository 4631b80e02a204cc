/*
 * RxJava error callback for the feedback request; it casts each error to Throwable and passes it
 * to FeedbackPresenter.onFeedbackError.
 */
package com.cydezo.module.setting.presenter;

import io.reactivex.functions.Consumer;

public final class FeedbackErrorConsumer implements Consumer {
    private final FeedbackPresenter presenter;

    FeedbackErrorConsumer(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {

        presenter.onFeedbackError((Throwable) throwable);
    }
}
