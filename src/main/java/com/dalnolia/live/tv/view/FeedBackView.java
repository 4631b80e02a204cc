package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The feedback screen as NewFeedBackActivity names it: the text typed in.
 */
public interface FeedBackView extends IBaseCommView {

    String getFeedbackContent();
}
