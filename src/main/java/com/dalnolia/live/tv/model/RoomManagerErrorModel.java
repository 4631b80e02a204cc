/*
 * Error response whose nick and roomId fields each hold a list of strings.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class RoomManagerErrorModel implements Serializable{


    public String code;
    public Error error;

    public class Error implements Serializable{
        public List<String> nick;
        public List<String> roomId;
    }

}
