/*
 * Contract for one game session: entering and leaving a room, starting play, registering status
 * and result listeners, and querying the play, player, waiting and catch state.
 */
package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.user.UserInfoProvider;

public interface GameManager {
    void regist(GameStatusListener listener, boolean regist);

    void regist(GameResultCallback listener, boolean regist);

    void startGame();

    void exitRoom();

    void enterRoom(WwRoom simpleRoomInfo);

    boolean isPlaying();

    boolean isGameOnline();

    boolean isPlayer();

    boolean isCatchSuccess();

    UserInfoProvider.UserInfo getPlayerUserInfo();

    boolean isWaiting();
}
