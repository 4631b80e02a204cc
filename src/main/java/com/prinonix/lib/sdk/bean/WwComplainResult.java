package com.prinonix.lib.sdk.bean;

/**
 * The state of a complaint about a game: -1001 when none was filed, otherwise the server's
 * handling state; the reply text once handled.
 */
public class WwComplainResult {
    public static final int STATE_NONE = -1001;

    private int state = STATE_NONE;
    private String reply;

    public int getState() {
        return state;
    }

    public String getReply() {
        return reply;
    }
}
