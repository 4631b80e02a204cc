/*
 * View contract toggling an offline notice and a progress indicator, each by a separate show and
 * hide call.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface LiveTransitView extends IBaseCommView {

    void showOffNet();
    void hideOffNet();
    void showProgress();
    void hideProgress();
}
