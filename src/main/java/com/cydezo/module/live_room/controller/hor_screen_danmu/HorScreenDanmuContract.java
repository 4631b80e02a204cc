/*
 * Declares the horizontal danmu view, which HorScreenDanmuController implements, and its
 * presenter, which HorDanmuPresenter implements. The view forwards its own messages through
 * dispatchDanmu to onDanmuReceived, and the presenter calls showDanmu back.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface HorScreenDanmuContract {

    interface HorDanmuContractView extends PresenterHost<HorDanmuContractPresenter> {
        ControllerActivity getActivity();

        void showDanmu(NewDanmuSocketModel newDanmuSocketModel);

        void inflateViews();

        void dispatchDanmu(NewDanmuSocketModel newDanmuSocketModel);

        void showLayout();

        void hideLayout();
    }

    interface HorDanmuContractPresenter {

        void register();

        void unregister();

        void onDanmuReceived(NewDanmuSocketModel newDanmuSocketModel);

    }
}
