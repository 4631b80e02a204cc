/*
 * Mutable wrapper that holds one gateway User in a public field.
 */
package com.cydezo.biz.giftpk.user;

import la.ixlevel.live.proto.gateway.User;

public class UserHolder {
    public User user;

    public UserHolder(User u) {
        this.user = u;
    }
}
