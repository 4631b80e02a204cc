package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The anchor profit screen.
 */
public interface IAnchorProfitView extends IBaseCommView {

    void showData(String coin, String cash, String withdrawcontent, String myProfitContent);

    void showError();
}
