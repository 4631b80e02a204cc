/*
 * Declares the empty presenter and view interfaces that pair the claw list screen's MVP classes.
 */
package com.lanvenix.wawalist;

import com.lanvenix.base.mvp.MvpPresenter;
import com.lanvenix.base.mvp.MvpView;

/**
 * 功能描述：抓娃娃容器MVP协议
 */

public interface WawaListContract {

    interface Presenter extends MvpPresenter<View> {

    }

    interface View extends MvpView {

    }

}
