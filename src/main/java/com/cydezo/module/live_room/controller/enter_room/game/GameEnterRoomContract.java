/*
 * Contract for the game-room join prompt: its view and presenter types extend the shared
 * enter-room contract and add nothing.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import com.cydezo.module.live_room.controller.enter_room.base.EnterRoomContract;

/**
 * 游戏直播间进入提示
 */

public interface GameEnterRoomContract {
    interface View2 extends EnterRoomContract.View2<Presenter2> {

    }

    interface Presenter2 extends EnterRoomContract.Presenter2 {

    }
}
