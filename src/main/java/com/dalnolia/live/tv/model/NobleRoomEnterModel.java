/*
 * Plain values shown when a noble user enters a room; no logic.
 */
package com.dalnolia.live.tv.model;

public class NobleRoomEnterModel {
    public int level;
    public int nobleLevel;
    public int nobleWeight;
    public String avatar;
    public String nickName;
}
