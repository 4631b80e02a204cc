/*
 * Contract for a presenter bound to one view at a time, exposing that view's host.
 */
package com.lanvenix.base.mvp;

import com.cydezo.core.ActivityHost;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView();

    ActivityHost getViewContext();
}
