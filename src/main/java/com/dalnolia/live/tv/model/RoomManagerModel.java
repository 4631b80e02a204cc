/*
 * Paged response: a string code plus data with an int page number and a list of rooms. Every room
 * field is a string except the int screen.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class RoomManagerModel implements Serializable{

    public String code;
    public Data data;

    /**
     * Data and Room are non-static inner classes, so each needs an enclosing instance.
     */
    public class Data implements Serializable{
        public int pageNb;
        public List<Room> room;

        public class Room implements Serializable{
            public String room_id;
            public String nick;
            public String uid;
            public String thumb;
            public String title;
            public String play_status;
            public String create_at;
            public String last_play_at;
            public int screen;
        }
    }
}
