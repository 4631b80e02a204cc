package com.lanvenix.integral;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.WwMallModel;

import java.util.List;

/**
 * The points mall and its presenter.
 */
public interface IntegralContract {

    interface ExchangeView extends MvpView {
        /**
         * A page of goods; replace starts the list over.
         */
        void showItems(List<WwMallModel> list, boolean replace);

        void stopRefresh();

        void onLoadStart();

        void onLoadComplete();
    }
}
