package com.cydezo.module.live_room.model;

/**
 * One activity entry of the room's "more" panel; activity_kind 1 opens a web page, 2 an activity link.
 */
public class MoreActivityBean {
    public String title;
    public String pic;
    public int activity_kind;
    public String link;
}
