package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.NoblemanExt;

/**
 * A user named in the danmu was tapped; shows that user's card.
 */
public class DanmuStyleEvent {
    public User user;
    public boolean fromRank;

    public DanmuStyleEvent(User user) {
        this.user = user;
    }

    public DanmuStyleEvent(User user, boolean fromRank) {
        this.user = user;
        this.fromRank = fromRank;
    }

    public DanmuStyleEvent(int uid, String nickname) {
        this.user = new User(uid, nickname);
    }

    public DanmuStyleEvent(int uid, String nickname, NoblemanExt nobleman) {
        this.user = new User(uid, nickname, nobleman);
    }
}
