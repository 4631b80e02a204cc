package com.cydezo.module.live_room.model;

import java.util.List;

/**
 * Recommendations shown when a room has ended: the anchor's replays or other live rooms.
 */
public class VodShowingRecModel {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public UserInfoBean userInfo;
        public List<ListBean> list;

        public static class UserInfoBean {
            public String lastPlay;
        }

        public static class ListBean {
            // 2 replay, otherwise live
            public int type;
            public int uid;
            public int no;
            public String title;
            public String thumb;
            public String username;
            public int cateId;
            public String cate;
            public int playerType;
            // 1 short video, otherwise a replay
            public int videoType;
            public String videoId;
            public String datetime;
            public int views;
            public int commentCount;
            // 0 landscape, otherwise portrait
            public int screen;
        }
    }
}
