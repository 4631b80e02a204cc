package com.prinonix.lib.sdk.operate;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.constants.GameOperate;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.net.WwApi;
import com.prinonix.lib.sdk.room.WwRoomManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The claw controls of the user's own game: each press, release or click goes to the server as an
 * operation on the current room's machine (op = the operation's code, action = click, down or
 * up). Nothing is sent unless the user is playing.
 */
public class WwOperateManager implements OperateManager {
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DOWN = "down";
    public static final String ACTION_UP = "up";

    @Override
    public void click(GameOperate operation) {
        click(operation, false);
    }

    @Override
    public void click(GameOperate operation, boolean longPressStart) {
        send(operation, longPressStart ? ACTION_DOWN : ACTION_CLICK);
    }

    @Override
    public void pressDown(GameOperate operation) {
        send(operation, ACTION_DOWN);
    }

    @Override
    public void pressEnd(GameOperate operation) {
        send(operation, ACTION_UP);
    }

    private void send(GameOperate operation, String action) {
        WwRoom room = WawaClient.getManager(WwRoomManager.class).getCurrentRoom();
        if (operation == null || operation == GameOperate.None || room == null
                || !WawaClient.getManager(WwGameManager.class).isPlaying()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("rid", room.getId());
        params.put("op", operation.getCode());
        params.put("action", action);
        WwApi.post("game/operate", params, WwEmptyResponse.class, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
            }
        });
    }
}
