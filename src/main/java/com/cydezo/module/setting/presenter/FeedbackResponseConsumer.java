/*
 * RxJava success callback for the feedback request; it casts each response to GeneralResponse and
 * lets FeedbackPresenter.onFeedbackResponse pick the success or error handling.
 */
package com.cydezo.module.setting.presenter;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

public
final class FeedbackResponseConsumer implements Consumer {
    private final FeedbackPresenter presenter;

    FeedbackResponseConsumer(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) throws Exception {

        presenter.onFeedbackResponse((GeneralResponse) response);
    }
}
