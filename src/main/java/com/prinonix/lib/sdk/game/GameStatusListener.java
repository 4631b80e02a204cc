package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;

/**
 * Hears the current user's game status, the machine's state and the errors of game requests.
 */
public interface GameStatusListener {
    void onStatusChange(GameStatus status);

    void onStageChange(GameState state);

    void onErr(int code, String reason);
}
