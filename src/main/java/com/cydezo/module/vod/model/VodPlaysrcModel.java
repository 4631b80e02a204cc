/*
 * Response with a code, message and a data block holding cid, videoId and two lists, list and
 * txdwk, of name/type/src entries.
 */
package com.cydezo.module.vod.model;

import java.util.List;

public class VodPlaysrcModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int cid;
        public String videoId;
        public List<ListBean> list;
        public List<ListBean> txdwk;

        public static class ListBean {

            public String name;
            public int type;
            public String src;
        }
    }
}
