/*
 * Carries one boolean as an event payload; true means select all.
 */
package com.cydezo.module.game.model.event;

/**
 * 描述：客户端全选游戏事件 <br>
 */
public class DownloadGameSelectEvent {
    public boolean isSelectAll;

    public DownloadGameSelectEvent(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }
}
