package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * An anchor's room-manager switch.
 */
public interface IManagerRoomView extends IBaseCommView {

    void changeState(boolean manager_state);
}
