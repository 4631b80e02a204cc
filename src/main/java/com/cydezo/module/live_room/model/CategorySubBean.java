/*
 * Serializable data model for a category page: lists of tags, rooms and banners, each null until
 * assigned. Tag, LiveRoomInfoBean and CateBanner are inner (non-static) classes, and
 * LinkObjectBean sits inside CateBanner the same way, so every instance keeps a hidden reference
 * to its enclosing object. Creating one by hand needs an outer instance, as in bean.new Tag(name,
 * id). Serializing one also writes the enclosing object, which works only because each enclosing
 * class is Serializable too.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;
import java.util.List;

import la.ixlevel.live.models.User;

public class CategorySubBean implements Serializable {

    public List<Tag> tagList;
    public List<LiveRoomInfoBean> roomList;
    public List<CateBanner> banner;

    public class Tag implements Serializable {

        public String name;
        public int tagId;
        /**
         * Starts false and is not touched by the constructor, so selection is tracked only by
         * whoever sets it.
         */
        public boolean isSelected = false;

        public Tag(String name, int tagId) {
            this.name = name;
            this.tagId = tagId;
        }
    }

    public class LiveRoomInfoBean implements Serializable {
        public int uid;
        public int gender;
        public String nick;
        public String portrait;
        public String position;
        public int cid;
        public int type;
        public String thumb;
        public String beauty_cover;
        public String love_cover;
        public String appGifImg;
        public String video;
        public User user;
        public int follow;
        public int like;
        public String view;
        public int fans;

        public int category_id;
        public String room_tag;
        public long starlight;
        public int rank;
        public String last_thumb;
        public String stream;
        public int isSpecial;
        public boolean play_status;
        public String specialFile;
        public int status;
        public String link;
        public String live_thumb;
        public int screen;
        /**
         * SHOWING and SPECIAL are both 1, and QM and NORMAL are both 0; the field a value is
         * compared with decides which name applies.
         */
        public static final int SHOWING = 1;
        public static final int SPECIAL = 1;
        public static final int QM = 0;
        public static final int NORMAL = 0;
        public int landscape;

        public boolean need_category_name = false; //是否需要显示游戏
        public String category_name;
        public String category_slug;
        public String slug;
        public String no;
        public String title;
    }

    public class CateBanner implements Serializable {
        public LinkObjectBean link_object;
        public String link;
        public String thumb;
        public String uid;
        public String type;
        public String unique_id;
        public String title;

        public class LinkObjectBean implements Serializable {
            public String category_id;
            /**
             * category_id and categoryId are separate fields, as are view and views; filling one
             * leaves the other null.
             */
            public String categoryId;
            /**
             * Unlike LiveRoomInfoBean, ids and flags such as uid, landscape and weight are Strings
             * here while screen is an int, so copying values between the two needs conversion.
             */
            public int screen;
            public String avatar;
            public String cover;
            public String video;
            public boolean hidden;
            public String id;
            public String check;
            public String uid;

            public String title;
            public String category_name;
            public String thumb;
            public String no;
            public String nick;
            public String announcement;
            public String follow;
            public String position;
            public String recommend_image;
            public String status;
            public String intro;
            public String weight;
            public String landscape;

            public String view;
            public String views;
            public String slug;
            public boolean play_status;
            public String play_at;
            public String last_play_at;
            public String maxOnline;
            public String maxViews;
            public String videoQuality;
        }
    }


}
