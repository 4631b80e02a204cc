/*
 * One flag read from the room's live start setup; no logic.
 */
package com.dalnolia.live.tv.model;

public class RoomLiveStartConfig {

    public boolean multiTextures;
}
