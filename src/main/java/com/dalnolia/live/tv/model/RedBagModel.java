/*
 * Serializable record of ids, room and sender details, all kept as strings. RedbagSeedModel holds
 * a list of these.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class RedBagModel implements Serializable {

       public String  id;
       public String  seed;
       public String to;
       public String from;
       public String room_id;
       public String room_slug;
       public String sender_uid;
       public String sender_nick;
       public String sender_avatar;
}
