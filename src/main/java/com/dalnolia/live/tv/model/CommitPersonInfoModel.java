/*
 * Personal info submit reply: an int code plus sign, params and app_id strings.
 */
package com.dalnolia.live.tv.model;

public class CommitPersonInfoModel {
    public class DataBean{
        public String sign;
        public String params;
        public String app_id;
    }

    public int code;
    public DataBean data;
}
