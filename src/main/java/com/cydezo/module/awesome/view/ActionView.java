package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.view.BaseView;

/**
 * A titled view with four numbered action callbacks.
 */
public interface ActionView extends BaseView {
    String getTitle();

    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();
}
