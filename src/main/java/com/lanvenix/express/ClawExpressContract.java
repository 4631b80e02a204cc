package com.lanvenix.express;

import android.os.Bundle;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.WwExpressInfo;

/**
 * The shipping details sheet and its presenter; the order comes in the view's arguments.
 */
public interface ClawExpressContract {

    interface ExpressView extends MvpView {
        void showExpress(WwExpressInfo express);

        Bundle getArguments();
    }
}
