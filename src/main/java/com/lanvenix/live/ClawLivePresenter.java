package com.lanvenix.live;

import android.content.Intent;

import com.cydezo.lib.util.JsonUtils;
import com.lanvenix.base.mvp.BasePresenter;
import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.room.RoomChangeListener;
import com.prinonix.lib.sdk.room.WwRoomManager;

/**
 * The claw room: the room it was opened with ("room_info", the room as JSON), whose changes it
 * passes to a view that is a RoomCallbacks.RoomStatusCallback.
 */
public class ClawLivePresenter extends BasePresenter<MvpView> {
    private WwRoom room;

    private final RoomChangeListener roomListener = new RoomChangeListener() {
        @Override
        public void onRoomChanged(WwRoom changed) {
            if (room != null && changed.getId() == room.getId() && view instanceof RoomCallbacks.RoomStatusCallback) {
                ((RoomCallbacks.RoomStatusCallback) view).onRoomUpdated(changed);
            }
        }
    };

    @Override
    public boolean initWithIntent(Intent intent) {
        String json = intent.getStringExtra("room_info");
        room = json == null ? null : JsonUtils.fromJson(json, WwRoom.class);
        return room != null;
    }

    @Override
    public void attachView(MvpView view) {
        super.attachView(view);
        WawaClient.getManager(WwRoomManager.class).regist(roomListener, true);
    }

    @Override
    public void detachView() {
        WawaClient.getManager(WwRoomManager.class).regist(roomListener, false);
        super.detachView();
    }

    public WwRoom getRoom() {
        return room;
    }

    /**
     * Leaves the room (and the machine, when playing).
     */
    public void leaveRoom() {
        WawaClient.getManager(WwGameManager.class).exitRoom();
    }
}
