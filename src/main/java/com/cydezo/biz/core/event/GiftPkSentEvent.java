package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;

/**
 * A gift PK invitation was sent to user.
 */
public class GiftPkSentEvent {
    public User user;

    public GiftPkSentEvent(User user) {
        this.user = user;
    }
}
