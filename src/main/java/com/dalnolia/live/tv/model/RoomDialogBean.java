/*
 * Serializable holder for a string no, a nickname and an int room id.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class RoomDialogBean implements Serializable{
    public String no;
    public String nickname;
    public int roomId;
}
