/*
 * Carries a single game id as an event payload.
 */
package com.cydezo.module.game.model.event;

/**
 * Description :添加游戏历史记录
 */

public class AddGameHistoryEvent {

    public int gameId;

    public AddGameHistoryEvent(int gameId) {
        this.gameId = gameId;
    }
}
