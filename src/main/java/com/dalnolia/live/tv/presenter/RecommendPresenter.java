/*
 * Presenter typed to MainTabsSplashView through BaseCommPresenter; its message handler and
 * initData hook take no action.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.view.MainTabsSplashView;

public class RecommendPresenter extends BaseCommPresenter<MainTabsSplashView>{


    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }
}
