package com.dalnolia.live.tv.adapter;

import android.content.Context;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.module.stream.adapter.StreamDanmuAdapter;

import java.util.List;

/**
 * The danmu list adapter of the older room screens: the stream danmu adapter, plus the id of the
 * room whose danmu it shows (set when the room is known and when BROAD_SET_ROOM_ID_TO_DANMU
 * arrives).
 */
public class DanmuAdapter extends StreamDanmuAdapter {
    private int roomId;

    public DanmuAdapter(List<NewDanmuSocketModel> models, Context context) {
        super(models, context);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /** Same as {@link #setRoomId(int)}; the name the danmu broadcast uses. */
    public void setDanmuRoomId(int roomId) {
        setRoomId(roomId);
    }

    public int getRoomId() {
        return roomId;
    }
}
