/*
 * Response wrapper holding an int code, a message and a nested data record whose current* values
 * are all kept as strings.
 */
package com.dalnolia.live.tv.model;

public class MedalStatusModel {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        /**
         * Starts as an empty string rather than null.
         */
        public String owNickname = "";
        public int uid;
        public String number;
        public String currentOwType;
        public String currentOwLevel;
        public String currentOwId;
        public String currentOwScore;
        public String currentOwLastUpgradeTime;
        public int seven;
        public int today;
        public String owHonorName;
        public boolean gray;
        public boolean wear;
    }
}
