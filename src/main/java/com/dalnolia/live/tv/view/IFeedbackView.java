package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The feedback screen (FeedbackPresenter): the text typed in.
 */
public interface IFeedbackView extends IBaseCommView {

    String getFeedContent();
}
