package com.prinonix.lib.sdk.game;

import com.prinonix.lib.proto.gateway.ClawResult;
import com.prinonix.lib.proto.gateway.RoomData;
import com.prinonix.lib.proto.gateway.RoomJoinReq;
import com.prinonix.lib.proto.gateway.RoomLeaveReq;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.danmaku.GameResultMessage;
import com.prinonix.lib.sdk.bean.danmaku.RoomDataMessage;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.net.WwApi;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.socket.WwGateway;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.squareup.wire.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * The game in the room the user is in. The machine's state and its player come from the gateway's
 * room data; results from its claw results. The user's own game: start asks the server (status
 * Waiting) and becomes Playing once the room data names him the player of a playing machine,
 * Confirm once the claw drops, and Over with his result (then Idle).
 */
public class WwGameManager implements GameManager {
    private final CopyOnWriteArrayList<GameStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<GameResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    private volatile WwRoom room;
    private volatile GameState state = GameState.Idle;
    private volatile GameStatus status = GameStatus.Idle;
    private volatile UserInfoProvider.UserInfo player;
    private volatile boolean catchSuccess;

    public WwGameManager() {
        WwGateway.getInstance().addListener(new WwGateway.Listener() {
            @Override
            public void onMessage(Message message) {
                if (message instanceof RoomData) {
                    onRoomData((RoomData) message);
                } else if (message instanceof ClawResult) {
                    onClawResult((ClawResult) message);
                }
            }
        });
    }

    private static boolean isMe(UserInfoProvider.UserInfo user) {
        return user != null && UserInfoCache.isLoggedIn() && user.getWUid() == UserInfoCache.getUserId();
    }

    private void onRoomData(RoomData data) {
        WwRoom current = room;
        if (current == null || data.rid == null || data.rid != current.getId()) {
            return;
        }
        RoomDataMessage message = new RoomDataMessage();
        message.convert(data);
        state = GameState.valueOf(message.getState());
        current.setState(state.getCode());
        player = message.getUserInfo();
        for (GameStatusListener listener : statusListeners) {
            listener.onStageChange(state);
        }
        if (isMe(player)) {
            if (state == GameState.Playing && status == GameStatus.Waiting) {
                setStatus(GameStatus.Playing);
            } else if (state == GameState.Claw && status == GameStatus.Playing) {
                setStatus(GameStatus.Confirm);
            }
        }
    }

    private void onClawResult(ClawResult result) {
        WwRoom current = room;
        if (current == null || result.rid == null || result.rid != current.getId()) {
            return;
        }
        GameResultMessage message = new GameResultMessage();
        message.convert(result);
        for (GameResultCallback callback : resultCallbacks) {
            callback.onClawResult(message);
        }
        if (isMe(message.getUserInfo()) && status != GameStatus.Idle) {
            catchSuccess = message.getStatus() == 1;
            WwApi.get("game/result", params(current.getId()), WwCatchResultBean.class, new DataCallback<WwCatchResultBean>() {
                @Override
                public void onSuccess(WwCatchResultBean data) {
                    if (data != null) {
                        for (GameResultCallback callback : resultCallbacks) {
                            callback.onCatchResult(data);
                        }
                    }
                }
            });
            setStatus(GameStatus.Over);
            setStatus(GameStatus.Idle);
        }
    }

    private void setStatus(GameStatus newStatus) {
        status = newStatus;
        for (GameStatusListener listener : statusListeners) {
            listener.onStatusChange(newStatus);
        }
    }

    private void error(int code, Throwable e) {
        String reason = e == null || e.getMessage() == null ? "" : e.getMessage();
        for (GameStatusListener listener : statusListeners) {
            listener.onErr(code, reason);
        }
    }

    private static Map<String, Object> params(int rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", rid);
        return params;
    }

    @Override
    public void regist(GameStatusListener listener, boolean regist) {
        if (regist) {
            statusListeners.addIfAbsent(listener);
        } else {
            statusListeners.remove(listener);
        }
    }

    @Override
    public void regist(GameResultCallback listener, boolean regist) {
        if (regist) {
            resultCallbacks.addIfAbsent(listener);
        } else {
            resultCallbacks.remove(listener);
        }
    }

    @Override
    public void startGame() {
        requestStartGame();
    }

    /**
     * Asks the server for the machine (costs the doll's coins); the game starts when the room data
     * names this user the player.
     */
    public void requestStartGame() {
        WwRoom current = room;
        if (current == null || status == GameStatus.Waiting || status == GameStatus.Playing) {
            return;
        }
        catchSuccess = false;
        setStatus(GameStatus.Waiting);
        WwApi.post("game/start", params(current.getId()), WwEmptyResponse.class, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                setStatus(GameStatus.Idle);
                error(code, e);
            }
        });
    }

    /**
     * Gives the machine up after a result instead of playing again.
     */
    public void requestEndGame() {
        WwRoom current = room;
        if (current == null) {
            return;
        }
        WwApi.post("game/end", params(current.getId()), WwEmptyResponse.class, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                setStatus(GameStatus.Idle);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                error(code, e);
            }
        });
    }

    @Override
    public void exitRoom() {
        WwRoom current = room;
        if (current != null) {
            WwGateway.getInstance().send(new RoomLeaveReq(current.getId()));
        }
        room = null;
        player = null;
        state = GameState.Idle;
        status = GameStatus.Idle;
        WawaClient.getManager(WwRoomManager.class).setCurrentRoom(null);
    }

    @Override
    public void enterRoom(WwRoom simpleRoomInfo) {
        room = simpleRoomInfo;
        state = GameState.valueOf(simpleRoomInfo.getState());
        status = GameStatus.Idle;
        player = null;
        WawaClient.getManager(WwRoomManager.class).setCurrentRoom(simpleRoomInfo);
        WwGateway.getInstance().send(new RoomJoinReq.RoomJoinReqBuilder().setRoomId(simpleRoomInfo.getId()).build());
    }

    @Override
    public boolean isPlaying() {
        return status == GameStatus.Playing;
    }

    /**
     * True while someone plays the machine.
     */
    @Override
    public boolean isGameOnline() {
        return state == GameState.Waiting || state == GameState.Playing || state == GameState.Moving
                || state == GameState.Claw;
    }

    @Override
    public boolean isPlayer() {
        return isGameOnline() && isMe(player);
    }

    @Override
    public boolean isCatchSuccess() {
        return catchSuccess;
    }

    @Override
    public UserInfoProvider.UserInfo getPlayerUserInfo() {
        return player;
    }

    @Override
    public boolean isWaiting() {
        return status == GameStatus.Waiting;
    }
}
