/*
 * Gson model for app ad settings: a carousel list, a launch-image version string and a
 * launch-image list, each bound to a hyphenated JSON key. AppAdsVPImgModel describes one carousel
 * slide with an optional linked room object. AppStartImgModel describes one launch image with its
 * start and end times and other display fields, and unlike the carousel types it is Serializable.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppAdsModel {
    //app的VP图片列表
    @SerializedName("android-focus")
    public List<AppAdsVPImgModel> app_focus;

    /**
     * Hyphenated JSON keys cannot be Java identifiers, so the annotation maps each key onto a
     * field.
     */
    @SerializedName("android-launch-image-ver")
    public String androidStartVersion;

    @SerializedName("android-launch-image")
    public List<AppStartImgModel>androidstart;

    //vp数据
    public static class AppAdsVPImgModel {

        public class LinkObjectBean {
            public String id;
            public String slug;
            public String nick;
            public String avatar;
            public String video;
            public String cover;
            public String status;
            public String title;
            public String announcement;
            public String weight;
            public String recommend_image;
            public String intro;
            public String follow;
            public String uid;
            public String last_play_at;
            public String position;
            public String categoryId;
            /**
             * The model keeps both categoryId and category_id, so JSON that uses either spelling
             * fills a field.
             */
            public String category_id;
            public String category_name;
            public String maxOnline;
            public String maxViews;
            public String check;
            public String view;
            public boolean hidden;
            public String play_at;
            public boolean play_status;
            public String videoQuality;
            public String landscape;
            public int screen;
            public String views;
            public String thumb;
        }

        public LinkObjectBean link_object;
        public String slotid;
        public String title;
        public String thumb;
        public String link;
        public String type;
        public String rank;
        public String bannerAds;
        public String exposeUrl;
        public String deepLink;
        public String uid;
    }

    //开屏图数据
    public static class AppStartImgModel implements Serializable{
        public String title;
        public String thumb;
        public String link;
        /**
         * JSON end_time and start_time bind to these camel-case fields, and like every value here
         * they stay as strings.
         */
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("start_time")
        public String startTime;
        public String type;
        public String rank;
        public String prob;
        public String time;
        public String deepLink;
        public String exposeUrl;
    }

}
