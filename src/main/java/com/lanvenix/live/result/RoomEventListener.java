package com.lanvenix.live.result;

import com.prinonix.lib.sdk.bean.WwCatchResultBean;

/**
 * Told what the player chose on his result: 1 play again, 2 show off the caught doll, 0 leave
 * the machine.
 */
public interface RoomEventListener {
    int ACTION_END = 0;
    int ACTION_AGAIN = 1;
    int ACTION_SHARE = 2;

    void onResultAction(int type, WwCatchResultBean result);
}
