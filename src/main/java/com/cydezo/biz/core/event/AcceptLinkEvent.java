package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;

/**
 * The anchor accepted a link-in request from user; position is the link type (1 or 2).
 */
public class AcceptLinkEvent {
    public User user;
    public int position;

    public AcceptLinkEvent(User user, int position) {
        this.user = user;
        this.position = position;
    }
}
