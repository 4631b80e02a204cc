/*
 * Response shape for an anchor's video list: a code and message envelope around DataBean, which
 * holds the anchor's user state, paging counters, one recommendation and the page's videos with
 * their hot comments. Every type is plain public fields with no behavior, and none is
 * Serializable.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class AnchorVodList {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public UserInfoBean userInfo;
        /**
         * count, page and totalPage are kept as delivered; nothing here checks page against
         * totalPage.
         */
        public int count;
        public int page;
        public int totalPage;
        public RecommendBean recommend;
        public List<ListBean> list;

        public static class UserInfoBean {
            public int status;
            public int uid;
            public String lastPlay;
        }

        public static class RecommendBean {
            /**
             * type sits beside two separate fields, vod and live, either of which may be null.
             */
            public int type;
            public VodBean vod;
            public LiveBean live;

            public static class LiveBean {
                public int uid;
                public String username;
                /**
                 * Integer rather than int, so cateId can be null when absent, while the int fields
                 * default to 0.
                 */
                public Integer cateId;
                public String cate;
                public String title;
                public String thumb;
                public String thumb_webp;
                public int views;
                public String datetime;
                public int playerType;
            }

            public static class VodBean {
                public int screen;
                public String cate;
                public String datetime;
                public int sort;
                public String thumb;
                public String title;
                public String videoId;
                public int videoType;
                public int views;
                /**
                 * uid is a String in VodBean but an int in LiveBean, and commentCount is a String
                 * here but an int in ListBean.
                 */
                public String uid;
                public String username;
                public String commentCount;
                public String thumb_webp;
            }
        }

        public static class ListBean {
            public String videoId;
            public String createAt;
            public String recordAt;
            public String title;
            public String desc;
            public int views;
            public String snapshot;
            public String thumb;
            public String thumb_webp;
            public int screen;
            public int duration;
            public String recordTag;
            public int commentCount;
            public int videoType;
            public int sort;
            /**
             * views and viewCount are two separate ints kept side by side.
             */
            public int viewCount;
            public List<HotCommentsBean> hotComments;

            public static class HotCommentsBean {
                public int id;
                public int owid;
                public String createTime;
                public String content;
                public boolean alreadyZan;
                public int op;
                public int cid;
                public String nickname;
                public int timeOffset;
                public String timeline;
                public String textAttr;
                public int uid;
                public UserInfoBeanX userInfo;
                public int up;
                public boolean alreadyCai;
                public int sp;
                public int down;

                /**
                 * A separate type from DataBean.UserInfoBean despite the similar name, holding
                 * level, medal and nickname fields.
                 */
                public static class UserInfoBeanX {
                    public int level;
                    public String nickname;
                    public String medalName;
                    public int owid;
                    public int medalLevel;
                }
            }
        }
    }
}
