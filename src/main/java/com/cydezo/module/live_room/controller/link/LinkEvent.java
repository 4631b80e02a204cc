package com.cydezo.module.live_room.controller.link;

/**
 * Link broadcast inside the room, posted on EventBus. cmd 1 starts the link view, 3 is a failed
 * start and 4 a left link; 3, 4 and 5 end the link.
 */
public class LinkEvent {
    public final int cmd;

    public LinkEvent(int cmd) {
        this.cmd = cmd;
    }
}
