/*
 * Presenter for the game danmu screen, selected by GameDanmuController's @Presenter annotation.
 * All list handling is inherited from BaseDanmuListPresenter.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import android.support.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;

public class GameDanmuListPresenter extends BaseDanmuListPresenter<GameDanmuContract.GameDanmuView> implements GameDanmuContract.GameDanmuPresenter {


    public GameDanmuListPresenter(@NonNull GameDanmuContract.GameDanmuView controller) {
        super(controller);
    }
}
