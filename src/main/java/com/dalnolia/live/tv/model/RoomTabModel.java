/*
 * Serializable holder pairing a code string with a list of tab entries.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

/**
 * TabModel
 */
public class RoomTabModel implements Serializable{
    public String code;
    public List<TabsModel> data;
}
