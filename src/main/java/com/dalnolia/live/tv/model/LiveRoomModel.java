package com.dalnolia.live.tv.model;

/**
 * A live room of the live lists; the same room data the homepage module reads.
 */
public class LiveRoomModel extends com.cydezo.module.homepage.entity.LiveRoomModel {
}
