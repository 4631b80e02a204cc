package com.dalnolia.live.tv.model;

/**
 * EventBus message from the landscape noble panel: msg names what was tapped
 * ("hor_entire_noble" to open the noble page, "hor_entire_noble_push" to open the push settings).
 */
public class HorEntireNobleBean {

    private final String msg;

    public HorEntireNobleBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
