package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * A list screen's loading, error and empty states.
 */
public interface IBaseDataShowView extends IBaseCommView {

    void showLoading();

    void showNetworkFailed();

    void showServerError();

    void showEmptyData(String btnHint, String emptyHint, boolean show, int imgResId);

    void showEmptyResult(String btnHint, String emptyHint, boolean show, int imgResId);
}
