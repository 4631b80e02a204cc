/*
 * Response with a string code and the room id and uid of the affected entry.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class RoomManagerDeleteModel implements Serializable {

    public String code;
    public ManagerData data;

    public class ManagerData implements Serializable{
       public String roomId;
       public String uid;
    }

}
