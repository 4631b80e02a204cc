package com.cydezo.module.live_room.model;

/**
 * The link-mic state of the current user in a voice room.
 */
public class LinkUserStatus {
    public int status;
}
