package com.cydezo.module.homepage.entity;

import com.dalnolia.live.tv.model.RoomLines;

import java.io.Serializable;

import la.ixlevel.live.models.User;

/**
 * A followed anchor's room as the follow list returns it.
 */
public class FollowRoomInfo implements Serializable {
    public int uid;
    public User user;
    public String title;
    public String thumb;
    public String loveCover;
    public String beautyCover;
    public int categoryId;
    public String categoryName;
    public int playerType;
    public int screen;
    public int landscape;
    public long online;
    public int status;
    public String stream;
    public RoomLines lineInfo;
    public HornSubBean leftSub;
}
