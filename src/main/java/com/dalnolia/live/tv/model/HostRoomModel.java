/*
 * Serializable paged reply: a string code and a data body with a page number string and items
 * holding uid, nick, avatar and create_at.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class HostRoomModel implements Serializable {

    public String code;
    public HostRoomData data;

    public  class HostRoomData implements Serializable {

        public String pageNb;
        public List<Items> items;

        public  class Items implements  Serializable{
            public String uid;
            public String nick;
            public String avatar;
            public String create_at;
        }
    }

}
