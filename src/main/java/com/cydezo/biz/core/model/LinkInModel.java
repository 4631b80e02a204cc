package com.cydezo.biz.core.model;

import la.ixlevel.live.models.User;

/**
 * A link-in request (user and link type), as the current code names it; the same model as
 * la.ixlevel.live.models.LinkInModel.
 */
public class LinkInModel extends la.ixlevel.live.models.LinkInModel {
    public LinkInModel(User user, int type) {
        super(user, type);
    }
}
