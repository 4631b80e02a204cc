/*
 * Room and category ids, both as text; no logic.
 */
package com.dalnolia.live.tv.model;

public class PlayerLostFrameConfigBean
{
   public String room_id;
    public String category_id;
}
