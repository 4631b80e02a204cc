package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;

/**
 * Starts a link with user, of the given link type.
 */
public class CreateLinkEvent {
    public User user;
    public int linkType;

    public CreateLinkEvent(User user, int linkType) {
        this.user = user;
        this.linkType = linkType;
    }
}
