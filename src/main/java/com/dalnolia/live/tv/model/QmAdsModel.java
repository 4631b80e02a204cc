/*
 * Response model for launch image ad settings: a code, an error and a data block whose hyphenated
 * JSON keys map to Java names through Gson's SerializedName. Each ad entry keeps its values as
 * strings, carries an ext block with int start and end times, and holds two lists of URLs.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QmAdsModel {

    public int code;
    public String error;
    public DataBean data;

    /**
     * Static nested classes let Gson build these without an outer instance.
     */
    public static class DataBean {

        /**
         * The JSON key contains hyphens, which Java identifiers cannot hold, so the annotation
         * binds the key to this field.
         */
        @SerializedName("android-launch-image-ver")
        public String androidLaunchImageVer;
        public int has_xunfei;
        @SerializedName("android-launch-image")
        public List<AndroidlaunchimageBean> androidLaunchImage;

        public static class AndroidlaunchimageBean {

            public String type;
            public String title;
            public String thumb;
            public String rank;
            public String time;
            public String start_time;
            public String end_time;
            public String link;
            public String prob;
            public String platform;
            public String ad_id;
            public String slotid;
            public String ad_source_mark;
            public ExtBean ext;
            public List<String> impr_url;
            public List<String> click_url;

            /**
             * Leaves slotid and ad_source_mark out of the output and prints the lists through
             * their own toString. ExtBean has no toString override, so ext prints as a class name
             * and hash, or as null.
             */
            @Override
            public String toString() {
                return "AndroidlaunchimageBean{" +
                        "type='" + type + '\'' +
                        ", title='" + title + '\'' +
                        ", thumb='" + thumb + '\'' +
                        ", rank='" + rank + '\'' +
                        ", time='" + time + '\'' +
                        ", start_time='" + start_time + '\'' +
                        ", end_time='" + end_time + '\'' +
                        ", link='" + link + '\'' +
                        ", prob='" + prob + '\'' +
                        ", platform='" + platform + '\'' +
                        ", ad_id='" + ad_id + '\'' +
                        ", ext=" + ext +
                        ", impr_url=" + impr_url +
                        ", click_url=" + click_url +
                        '}';
            }

            public static class ExtBean {
                /**
                 * type : share
                 * start_time : 0
                 * end_time : 0
                 */

                public String type;
                /**
                 * Unlike the string start_time and end_time of the enclosing entry, these are
                 * ints.
                 */
                public int start_time;
                public int end_time;
            }
        }
    }
}
