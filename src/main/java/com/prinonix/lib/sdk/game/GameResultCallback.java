package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwCatchResultBean;
import com.prinonix.lib.sdk.bean.danmaku.GameResultMessage;

/**
 * Hears game results: every player's result in the room (onClawResult) and the full result of the
 * current user's own game (onCatchResult).
 */
public interface GameResultCallback {
    void onClawResult(GameResultMessage clawResult);

    void onCatchResult(WwCatchResultBean result);
}
