package com.cydezo.biz.core.event;

import la.ixlevel.live.models.User;

/**
 * The balance is too low for what the user tried to send.
 */
public class BalanceNotEnoughEvent {
    public User user;

    public BalanceNotEnoughEvent() {
    }

    public BalanceNotEnoughEvent(User user) {
        this.user = user;
    }
}
