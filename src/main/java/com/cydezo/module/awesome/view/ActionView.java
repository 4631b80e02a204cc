package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.view.BaseView;

/**
 * A view that tells the room id it was opened for, with four numbered action callbacks.
 */
public interface ActionView extends BaseView {
    String getRoomId();

    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();
}
