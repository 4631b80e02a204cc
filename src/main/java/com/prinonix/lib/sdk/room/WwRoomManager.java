package com.prinonix.lib.sdk.room;

import com.google.gson.reflect.TypeToken;
import com.prinonix.lib.proto.gateway.RoomUpdateNotify;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwDollBean;
import com.prinonix.lib.sdk.bean.WwDollItemData;
import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.game.ViewerChangerListener;
import com.prinonix.lib.sdk.net.WwApi;
import com.prinonix.lib.sdk.socket.WwGateway;
import com.squareup.wire.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rooms: lists and details over HTTP, and the room the user is in (set by the game manager on
 * entering), whose online count follows the gateway's room updates.
 */
public class WwRoomManager implements RoomManager {
    private final CopyOnWriteArrayList<RoomChangeListener> roomListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ViewerChangerListener> viewerListeners = new CopyOnWriteArrayList<>();
    private volatile WwRoom currentRoom;

    public WwRoomManager() {
        WwGateway.getInstance().addListener(new WwGateway.Listener() {
            @Override
            public void onMessage(Message message) {
                WwRoom room = currentRoom;
                if (message instanceof RoomUpdateNotify && room != null) {
                    RoomUpdateNotify n = (RoomUpdateNotify) message;
                    if (n.roomId != null && n.roomId == room.getId() && n.liveData != null && n.liveData.online != null) {
                        room.setOnline(n.liveData.online);
                        for (RoomChangeListener listener : roomListeners) {
                            listener.onRoomChanged(room);
                        }
                    }
                }
            }
        });
    }

    /**
     * The room the user is in, null outside a room.
     */
    public WwRoom getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(WwRoom room) {
        currentRoom = room;
    }

    @Override
    public void regist(RoomChangeListener listener, boolean regist) {
        if (regist) {
            roomListeners.addIfAbsent(listener);
        } else {
            roomListeners.remove(listener);
        }
    }

    @Override
    public void quickStart(DataCallback<WwRoom> callback) {
        WwApi.get("room/quick", null, WwRoom.class, callback);
    }

    @Override
    public void requestServerTime(DataCallback<String> callback) {
        WwApi.get("server/time", null, String.class, callback);
    }

    @Override
    public void requestRoomInfo(int rid, DataCallback<WwRoom> callback) {
        WwApi.get("room/info", params("rid", rid), WwRoom.class, callback);
    }

    @Override
    public void requestRoomList(int page, DataCallback<List<WwRoom>> callback) {
        WwApi.get("room/list", params("page", page), new TypeToken<List<WwRoom>>() {
        }.getType(), callback);
    }

    @Override
    public void requestWawaDetail(int wawaId, DataCallback<WwDollBean> callback) {
        WwApi.get("doll/detail", params("wawaId", wawaId), WwDollBean.class, callback);
    }

    @Override
    public void requestCatchHistory(int rid, int page, DataCallback<List<WwDollItemData>> callback) {
        Map<String, Object> params = params("rid", rid);
        params.put("page", page);
        WwApi.get("room/catch/history", params, new TypeToken<List<WwDollItemData>>() {
        }.getType(), callback);
    }

    @Override
    public void requestViewer(final int page) {
        WwRoom room = currentRoom;
        if (room == null) {
            return;
        }
        Map<String, Object> params = params("rid", room.getId());
        params.put("page", page);
        WwApi.get("room/viewers", params, new TypeToken<WwListData<WwUser>>() {
        }.getType(), new DataCallback<WwListData<WwUser>>() {
            @Override
            public void onSuccess(WwListData<WwUser> data) {
                for (ViewerChangerListener listener : viewerListeners) {
                    listener.onViewerChange(data, page);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                for (ViewerChangerListener listener : viewerListeners) {
                    listener.onError(code, e);
                }
            }
        });
    }

    @Override
    public void regist(ViewerChangerListener listener, boolean regist) {
        if (regist) {
            viewerListeners.addIfAbsent(listener);
        } else {
            viewerListeners.remove(listener);
        }
    }

    static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
