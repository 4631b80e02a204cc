/*
 * Pairs a presenter that manages the room socket subscription and filters incoming danmu with a
 * view that inflates, shows, hides and positions the landscape danmu layers. The view passes
 * locally sent danmu through forwardDanmu to the presenter's dispatchDanmu, which may call back
 * into showDanmu.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

/**
 * 横屏弹幕 MVP contract interface
 */
public interface GameHorDanmuContract {
    interface ContractPresenter {
        void registerSocket();

        void unregisterSocket();

        void dispatchDanmu(NewDanmuSocketModel model);
    }

    /**
     * getHostActivity must already be usable when the presenter is constructed, since the
     * presenter reads the room view model from it there.
     */
    interface ContractView extends PresenterHost<ContractPresenter> {
        ControllerActivity getHostActivity();

        void showDanmu(NewDanmuSocketModel model);

        void inflateViews();

        void setMenuOffset(int offset);

        void bindAroundMenu(Class<?> clazz);

        void forwardDanmu(NewDanmuSocketModel model);

        void showDanmuViews();

        void hideDanmuViews();
    }
}
