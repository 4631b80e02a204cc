/*
 * Response shape with a code, message and a data block holding cid, screen, title, thumb, videoId
 * and a list of name/type/src entries.
 */
package com.cydezo.module.vod.model;

import java.util.List;

public class VodAutoPlayModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int cid;
        public int screen;
        public String title;
        public String thumb;
        public String videoId;
        public List<ListBean> list;

        public static class ListBean {

            public String name;
            public int type;
            public String src;
        }
    }
}
