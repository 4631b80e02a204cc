package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;

/**
 * The anchor accepted a link-in request from user; position is the link type (1 viewer, 2 anchor), the linkType
 * of the link it starts.
 */
public class AcceptLinkEvent extends CreateLinkEvent {

    public AcceptLinkEvent(User user, int position) {
        super(user, position);
    }
}
