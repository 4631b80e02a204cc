/*
 * Activity tied to DisplayFacePresenter by its type, whose overrides return null as the presenter
 * class and 0 as the layout id, with empty setup and click handling.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.presenter.DisplayFacePresenter;

public class DisPlayFaceActivity extends BaseCommActivity<DisplayFacePresenter> {

    @Override
    protected Class<DisplayFacePresenter> getPsClass() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initAllWidget() {

    }

    @Override
    protected void clickView(View v) {

    }
}
