package com.cydezo.biz.core.event;

/**
 * An action of the live barrage panel, by code.
 */
public class ActionEvent {
    public int action;

    public ActionEvent(int action) {
        this.action = action;
    }
}
