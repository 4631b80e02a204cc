package com.dalnolia.live.tv.model;

/**
 * EventBus message telling the landscape room whether the bottom ad area is taken by a panel
 * (true while the gift bag or a message panel is open).
 */
public class BottomAdState {

    private final boolean msg;

    public BottomAdState(boolean msg) {
        this.msg = msg;
    }

    public boolean isMsg() {
        return msg;
    }
}
