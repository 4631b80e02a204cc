/*
 * Wraps one game bean so it can be posted as an event.
 */
package com.cydezo.module.game.model.event;

import com.cydezo.module.game.model.GameCenterModel;

/**
 * Description :H5专用的跳转游戏事件
 */

public class H5JumpToH5GameEvent {

    public GameCenterModel.GameBean data;

    public H5JumpToH5GameEvent(GameCenterModel.GameBean data) {
        this.data = data;
    }
}
