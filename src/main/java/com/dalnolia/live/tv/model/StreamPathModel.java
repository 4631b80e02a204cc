/*
 * Response holding a string code and stream data made up of a server address, a secret key and an
 * ip string.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class StreamPathModel {

    /**
     * code : 0
     * data : {"server":"rtmp://192.168.0.136:5098/niu","secretKey":"<SECRET_KEY>","uip":"192.168.0.136"}
     */


    //    data: {
    //        "server": "推流线路地址",
    //                "secretKey": "推流密钥",
    //                "uip": "ip地址"
    //    }
    public String code;
    public StreamData data;

    /**
     * Only this nested type implements Serializable; the outer class does not.
     */
    public static class StreamData implements Serializable{

        public String server;
        public String secretKey;
        public String uip;


    }
}
