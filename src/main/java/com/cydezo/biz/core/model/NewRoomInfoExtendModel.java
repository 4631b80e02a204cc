package com.cydezo.biz.core.model;

/**
 * The viewer's extra info about a room; isFollow is 1 when the viewer follows its anchor.
 */
public class NewRoomInfoExtendModel {
    public int isFollow;
}
