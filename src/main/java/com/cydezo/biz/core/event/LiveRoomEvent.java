package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;

/**
 * Opens the link room of user, of the given link type.
 */
public class LiveRoomEvent {
    public User user;
    public int linkType;
    public boolean request;

    public LiveRoomEvent(User user, int linkType) {
        this.user = user;
        this.linkType = linkType;
    }
}
