/*
 * Names the presenter and view types for the game danmu screen, binding the view to
 * GameDanmuPresenter; neither adds members.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;

public interface GameDanmuContract extends DanmuContract {
    interface GameDanmuPresenter extends DanmuPresenter2 {
    }

    interface GameDanmuView extends DanmuView<GameDanmuPresenter> {
    }
}
