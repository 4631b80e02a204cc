package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The anchor certification result.
 */
public interface ICertificationResultView extends IBaseCommView {

    void showData(String result, String resultDes);
}
