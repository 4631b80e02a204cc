/*
 * Wraps a User in a public mutable field; the convenience constructors build that User from an id
 * and nickname, optionally with nobleman data.
 */
package com.cydezo.biz.usercard.data;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.NoblemanExt;

public class UserHolder {
    public User user;

    public UserHolder(User user) {
        this.user = user;
    }

    public UserHolder(int uid, String nick) {
        this(new User(uid, nick));
    }

    /**
     * Both id-based constructors chain to the single-argument one, so every path ends in the same
     * assignment.
     */
    public UserHolder(int uid, String nick, NoblemanExt nui) {
        this(new User(uid, nick, nui));
    }

}
