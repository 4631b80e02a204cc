/*
 * Presenter with no startup work or messages; selectDevote just passes the chosen period flag on
 * to the view's OptState.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.view.IRankView;

/**
 * tab选择
 */
public class RankPresenter extends BaseCommPresenter<IRankView> {
    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public void handMsg(Message msg) {

    }

    /**
     * @param status  true 月  false 周
     */
    public void selectDevote(boolean status) {
        iView.OptState(status);
    }
}
