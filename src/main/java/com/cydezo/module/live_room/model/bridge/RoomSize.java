package com.cydezo.module.live_room.model.bridge;

import android.support.annotation.Keep;

/**
 * Size in dp that a room web page asks for through the "roomResize" bridge call.
 */
@Keep
public class RoomSize {
    public float width;
    public float height;
}
