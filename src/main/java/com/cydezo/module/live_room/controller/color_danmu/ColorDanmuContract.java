/*
 * View and presenter contract for the color danmu strip: ColorDanmuController implements the view
 * side and ColorDanmuPresenter the presenter side.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface ColorDanmuContract {
    interface ColorDanmuViewContract extends PresenterHost<ColorDanmuPresenterContract> {
        void showDanmu(NewDanmuSocketModel model);

        /**
         * The flag is the presenter's current across state, which the view passes on to
         * DoubleSingleDanmuView.showDanmu.
         */
        void showDanmuWithFlag(NewDanmuSocketModel model, boolean isOrNeedShowAcross);

        /**
         * The presenter calls this only when the across state becomes true.
         */
        void onAcrossVisibilityChanged(boolean hasAcross);

        void inflateView();

        ControllerActivity getActivity();
    }

    interface ColorDanmuPresenterContract {
        void registerSocket();

        void unregisterSocket();

        void showDanmu(NewDanmuSocketModel model);
    }
}
