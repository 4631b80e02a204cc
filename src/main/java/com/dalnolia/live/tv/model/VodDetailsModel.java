/*
 * Mirrors a video-on-demand detail response as nested public beans. The top level holds code,
 * message and data, and data holds the video itself, its uploader info and the recommendation
 * lists. The video bean carries metadata and a list of hot comments, each with its own commenter
 * bean. Recommended vod and live items share one LiveVodBean type. There is no logic here; every
 * field is assigned directly.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class VodDetailsModel {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public VodBean vod;
        public UserInfoBean userInfo;
        public RecommendBean recommend;

        /**
         * Counts such as views, viewCount and commentCount are separate ints, and nothing here
         * keeps them in step; dates such as createAt and recordAt stay as unparsed strings.
         */
        public static class VodBean {

            public int cateId;
            public String videoId;
            public String thumb;
            public String title;
            public String describe;
            public String createAt;
            public String recordAt;
            public int views;
            public int duration;
            public int sort;
            public int cid;
            public int videoType;
            public int viewCount;
            public int watermark;
            public String snapshot;
            public String waterpng;
            public int commentCount;
            public String firstComment;
            /**
             * Null until assigned, so to a caller that iterates it, a missing comment list differs
             * from an empty one.
             */
            public List<HotCommentsBean> hotComments;

            public static class HotCommentsBean {

                public String textAttr;
                public String content;
                public int id;
                public int sp;
                public int down;
                public int owid;
                public String timeline;
                public int cid;
                public int op;
                public int timeOffset;
                public int uid;
                public String nickname;
                public String createTime;
                public int up;
                /**
                 * The commenter's info uses UserInfoBeanX, a type separate from
                 * DataBean.UserInfoBean, so the two cannot be assigned to each other even though
                 * both hold user fields.
                 */
                public UserInfoBeanX userInfo;

                public static class UserInfoBeanX {

                    public String nickname;
                    public int level;
                    public int medalLevel;
                    public String medalName;
                    public int owid;
                }
            }
        }

        public static class UserInfoBean {

            public String portrait;
            public String nick;
            public int no;
            public int roomId;
            public int fp;
            public int fans;
        }

        public static class RecommendBean {
            /**
             * Both vod and live hold LiveVodBean items, so code that reads one list can read the
             * other with the same type.
             */
            public List<LiveVodBean> vod;
            public List<LiveVodBean> live;

            public static class LiveVodBean {

                public String videoId;
                public String title;
                public int videoType;
                public String createAt;
                public String updateAt;
                /**
                 * Unlike VodBean.views, which is an int, views here is a String, as is totalTime,
                 * so any numeric use needs parsing.
                 */
                public String views;
                public String totalTime;
                public String thumb;
                public String username;
                public int uid;
                public String startTime;
                public String endTime;
                public int screen;
                public int cid;
                public int no;
                public int categoryId;
                public String categorySlug;
                public String categoryName;
                public int countBarrage;
                public int playerType;
                public boolean isLive;

            }
        }
    }
}
