/*
 * Connection data for a link room, usable only when room name and token are non-empty and a user
 * is present.
 */
package com.cydezo.biz.core.model;

import android.text.TextUtils;

import la.ixlevel.live.models.User;

public class LinkRoomData {
    public String roomName;

    public String token;

    public User user;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(roomName)
                && !TextUtils.isEmpty(token)
                && user != null;
    }

    /**
     * Null-tolerant form: a null room counts as unavailable.
     */
    public static boolean isAvailable(LinkRoomData room) {
        return room != null && room.isAvailable();
    }
}
