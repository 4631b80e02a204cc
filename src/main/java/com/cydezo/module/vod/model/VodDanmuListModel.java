/*
 * Paged danmu list response: data carries page, totalPage, total, count and the rows, and
 * DanmuFragment compares page with totalPage to decide whether to load more.
 */
package com.cydezo.module.vod.model;

import java.util.List;

public class VodDanmuListModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int page;
        public int totalPage;
        public int total;
        public int count;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public int cid;
            public int owid;
            public int uid;
            public String timeline;
            /**
             * timeOffset minus 5, floored at 0, is what DanmuFragment seeks to when sp is 1.
             */
            public int timeOffset;
            public String content;
            public String textAttr;
            public int sp;
            public String createTime;
            public int up;
            public int down;
            public UserInfoBean userInfo;
            /**
             * Set locally by DanmuFragment.zanOrCanSuc: 1 after an up, 2 after a down, alongside
             * alreadyZan or alreadyCai and the up or down count.
             */
            public int op;
            public boolean alreadyZan;
            public boolean alreadyCai;
            public String nickname;

            public static class UserInfoBean {

                public String nickname;
                public int level;
                public String medalName;
                public int medalLevel;
            }
        }
    }
}
