package com.lanvenix.detail;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.WwDollBean;

/**
 * A doll's detail page and its presenter.
 */
public interface DollDetailContract {

    interface DollDetailView extends MvpView {
        void showDetail(WwDollBean detail);
    }
}
