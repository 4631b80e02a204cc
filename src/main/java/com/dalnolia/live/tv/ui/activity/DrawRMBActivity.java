/*
 * Shows one line of description text: the base class creates the presenter from getPsClass and
 * inflates getLayoutId, initAllWidget sets the title and caches the text view, and the presenter
 * later pushes the text through showDoc.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.DrawRMBPresenter;
import com.dalnolia.live.tv.view.IDrawRMBView;

public class DrawRMBActivity extends BaseCommActivity<DrawRMBPresenter> implements IDrawRMBView {

    private TextView mTvDes1;

    @Override
    protected Class<DrawRMBPresenter> getPsClass() {
        return DrawRMBPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_rmb;
    }

    @Override
    protected void initAllWidget() {
        getTopbar().setTitle(getResources().getString(R.string.my_anchor_profit));
        mTvDes1 = (TextView) findViewById(R.id.tv_des1);
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Writes into the view cached by initAllWidget, so it relies on that method having run first.
     */
    @Override
    public void showDoc(String doc) {
        mTvDes1.setText(doc);
    }
}
